/*
 * Plain holder of four public fields that the constructor assigns, storing the passed array
 * itself.
 */
package com.selnolix.finance.util;

class PrivateCustomizationOrder {
	public int id;
	public String content;
	public String[] phonemd5;
	public int sum;
	public PrivateCustomizationOrder(int id, String content, String[] phonemd5,
			int sum) {
		this.id = id;
		this.content = content;
		this.phonemd5 = phonemd5;
		this.sum = sum;
	}
	
}
