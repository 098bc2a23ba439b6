/*
 * Checks whether the runtime user value matches any entry in a hard-coded order's list; any id
 * other than 1 gets an empty order, so isVip returns false for it.
 */
package com.selnolix.finance.context;

public class PrivateCustomization {
	static PrivateCustomizationOrder getOrder(int orderid) {
		switch(orderid) {
				case 1: return new PrivateCustomizationOrder(1,"",  new String[]{"1CFAF421ED179092EF49FE8E6D8B9449"}, 100);
		}
		return new PrivateCustomizationOrder(0,"null",  new String[]{}, 0);
	}
	public static boolean isVip(int orderid) {
		String phonemd5 = RuntimeInfo.param.tomoney_user;
		PrivateCustomizationOrder order = getOrder(orderid);
		for(int i=0; i<order.phonemd5.length; i++) {
			if(phonemd5.equals(order.phonemd5[i]))
				return true;
		}
		return false;
	}
}
