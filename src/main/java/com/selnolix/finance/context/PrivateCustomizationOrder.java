/*
 * Holds one order's id, text, list of matching user values and price, all set by the constructor.
 */
package com.selnolix.finance.context;

class PrivateCustomizationOrder {
	public PrivateCustomizationOrder(int orderid, String name, String[] md5, int price) {
		id = orderid;
		content = name;
		phonemd5 = md5;
		sum = price;
	}
	public int id;
	public String content;
	public String[] phonemd5;
	public int sum;//订单金额
}
