/*
 * Evection subclass whose isIndustry reports whether the inherited type equals 3.
 */
package com.selnolix.finance.reserved;

import com.selnolix.finance.model.Evection;

public class Industry extends Evection{
	public Industry(){
		super();
	}
	
	public Industry(int id){
		super(id);
	}
	
	public boolean isIndustry(){
		return type == 3;
	}

}
