/*
 * Looks up a value per short id in a static map that getRate fills on its first call.
 */
package com.selnolix.finance.util;

import java.util.HashMap;

public class InterestRate {
	
	public static final short STOCK_TRADE_FEE 			= 23;
	
	public static HashMap<Short, Integer> rate_list 	= new HashMap<Short, Integer>();
	
	public static short getRate(int id){
		// Defaults load only while the public map is empty.
		if( rate_list.size()==0){
			rate_list.put((short)1,25);
			rate_list.put((short)2,125);
			rate_list.put((short)3,145);
			rate_list.put((short)4,165);
			rate_list.put((short)5,215);
			rate_list.put((short)6,260);
			rate_list.put((short)7,265);
			
			rate_list.put((short)13,125);
			rate_list.put((short)14,145);
			rate_list.put((short)15,145);
			
			rate_list.put((short)18,435);
			rate_list.put((short)19,435);
			rate_list.put((short)20,475);
			rate_list.put((short)21,475);
			rate_list.put((short)22,490);
			
			rate_list.put(STOCK_TRADE_FEE,10);
		}
		
		// Absent ids make get return null, so shortValue throws NullPointerException; getRate(23)
		// returns 10.
		return rate_list.get((short) id).shortValue();
	}
	
	
}
