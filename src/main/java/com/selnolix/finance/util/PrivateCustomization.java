/*
 * Decides whether the configured user string matches any entry in a product's order list, where
 * only product 1 has an entry.
 */
package com.selnolix.finance.util;

public class PrivateCustomization {
	

	
	public static boolean isVip(int product_id){
		boolean ret=false;

		String cur_user_mobile = Config.param.tomoney_user;
		PrivateCustomizationOrder o = getOrder(product_id);
		for( int i=0; i<o.phonemd5.length; i++){
			if(cur_user_mobile.equals(o.phonemd5[i])){
				ret=true;
				break;
			}
		}
		return ret;
	}
	
	static PrivateCustomizationOrder getOrder(int product_id){
		switch(product_id){
		case 1:
			return new PrivateCustomizationOrder(1,"",new String[]{"1CFAF421ED179092EF49FE8E6D8B9449"},100);
		}
		// Any other id gets an empty list, so isVip returns false.
		return new PrivateCustomizationOrder(0,"null",new String[]{  },0);
	}
}
