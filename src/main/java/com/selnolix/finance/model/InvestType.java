/*
 * Integer codes for investment account types, compared with InvestAccount.type in InvestProfit's
 * name lookups.
 */
package com.selnolix.finance.model;

public class InvestType {
	final public static int MAX_INVEST_TYPE_NUMBER = 16;	
	final public static int INSURANCE = 1;
	final public static int BOND = 2;
	final public static int FUNDS = 3;
	final public static int STOCK = 4;
	final public static int OTHER = 7;
	final public static int CURRENCY_FUNDS = 8;
	final public static int ASSET = Integer.MAX_VALUE;

}
