/*
 * Keeps one summary row per account and item in the investprofit table, holding total bought,
 * total sold and the open and close dates. Rows are written by the static insert and removed by
 * account and item pair. They are read by id or by that pair. Helpers turn the totals into a
 * rounded profit rate and resolve the item's display name through the type of its InvestAccount.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;

import java.util.Date;

public class InvestProfit {
	public final static String table_name = "investprofit";
	
	public int id = 0;
	public short accountid = 0;
	public int stockid = 0;         //股票id
	public long buysum = 0;             //总买入       	
	public long sellsum = 0;            //总卖出
	public Date buy_date = null;
	public Date sell_date = null;
	
	public InvestProfit(){
	}
	
	/**
	 * When no row matches, id is set to the request, the sums stay 0 and both dates become now.
	 */
	public InvestProfit(int orderId){
		Cursor cursor = DBTool.query(table_name, getColumnString(), "id=" + orderId, null, null, null, null);
    	if(cursor.moveToFirst()){
    		reset(cursor);
    	}else{
    		id = orderId;
    		buy_date = new Date();
    		sell_date = new Date();
    	}
		cursor.close();
	}
	
	/**
	 * A matching row must exist; reset reads from the first row without checking.
	 */
	public InvestProfit(int accountId, int stockId){
		Cursor cursor = DBTool.query(table_name, getColumnString(), "accountid=" + accountId + " and stockid=" + stockId, null, null, null, null);
		cursor.moveToFirst();
		reset(cursor);
		cursor.close();
	}
	
	public void reset(Cursor cursor){
		id = cursor.getInt(0);
		accountid = cursor.getShort(1);
		stockid = cursor.getInt(2);
		buysum = cursor.getLong(3);
		sellsum = cursor.getLong(4);
		buy_date = new Date(cursor.getLong(5));
		sell_date = new Date(cursor.getLong(6));
	}
	
	/**
	 * Breaking even counts as income.
	 */
	public boolean isIncome(){
		return sellsum >= buysum;
	}
	
	/**
	 * Returns the id of the first matching row, or 0 when there is none.
	 */
	public static int getByStock(int accountId, int stockId){
		Cursor cursor = DBTool.query(table_name, getColumnString(), "accountid=" + accountId + " and stockid=" + stockId, null, null, null, null);
		cursor.moveToFirst();
		int i = cursor.isAfterLast() ? 0 : cursor.getInt(0);
		cursor.close();
		
		return i;
	}
	
	/**
	 * Scans audit rows by date and reads the type from column 1. It returns false as soon as a buy
	 * type appears after any sell type. For example, buy, buy, sell, sell gives true, and buy,
	 * sell, buy gives false.
	 */
	public boolean isSingleBuyThenSell(){
		boolean sellhasbeenbuy = true;     //单次的初始状态是没有卖出也没有买入，可以视为卖出已经买入
		
		Cursor cursor = DBTool.query(InvestAudit.table_name, InvestAudit.getColumnString(), "accountid="+this.accountid+" and stockid="+this.stockid, null, null, null, "date asc");
		while(cursor.moveToNext()){
			switch(cursor.getInt(1)){
			// 买入类型
			case 33:
			case 1:
				if(sellhasbeenbuy) break;
				else{
					cursor.close();
					return false;
				}
			// 卖出类型
			case 20:
			case 2:
				sellhasbeenbuy = false;
				break;
			}
		}
		
		cursor.close();
		return true;
	}
	
	/**
	 * Returns the raw id and account text when either is not positive. Otherwise it picks the name
	 * source by account type, with OTHER reading InvestCommon and unknown types using the
	 * account's own name.
	 */
	public String getName(){
		if(this.id <= 0 || this.accountid <= 0)
			return this.id + " " + this.accountid;
		else{
			InvestAccount ia = new InvestAccount(this.accountid);
			switch(ia.type){
			case InvestType.STOCK:
				return new Stock(this.stockid).name;
			case InvestType.FUNDS:
				return new Funds(this.stockid).name;
			case InvestType.BOND:
				return new Bond(this.stockid).name;
			case InvestType.OTHER:
				return new InvestCommon(this.stockid).name;
			default:
				return ia.name;
			}
		}
	}

	/**
	 * Uses an explicit column list, so column order does not matter here. Both dates must be
	 * non-null.
	 */
	public static String insert(int accountid, int stockid, long buysum, long sellsum, Date buy_date, Date sell_date){
		StringBuffer sql = new StringBuffer("insert into ");
		sql.append(table_name).append("(id,accountid,stockid,buysum,sellsum,buydate,selldate) values(null,");
		sql.append(accountid).append(",").append(stockid).append(",").append(buysum).append(",").append(sellsum);
		sql.append(",").append(buy_date.getTime()).append(",").append(sell_date.getTime()).append(");");
		DBTool.execute(sql.toString());
		return "";
	}

	public String delete(){
		InvestProfit.delete(this.accountid, this.stockid);
		return "";
	}

	/**
	 * Removes every row for the pair, not only the first.
	 */
	public static void delete(int accountid, int stockid){
		StringBuffer sql = new StringBuffer("delete from ");
		sql.append(table_name).append(" where accountid=").append(accountid).append(" and stockid=").append(stockid);
		DBTool.execute(sql.toString());
	}
	
	public int getProfitRate(){	
		return getProfitRate(this.buysum, this.sellsum);
	}
	
	/**
	 * Returns the profit in hundredths of a percent, rounded half up on the extra digit. Buy 3 and
	 * sell 5 give 66666.67; its remainder mod 10 is 6.67, so 5 is added, and dividing by 10 gives
	 * 6667, that is 66.67%. For losses the remainder is negative, so the cast just truncates
	 * toward zero.
	 */
	public static int getProfitRate(long buy, long sell){
		double profitrate = (sell - buy) * 100000.0 / buy;
		double r2 = profitrate % 10;
		if(r2 >= 5) profitrate += 5;
			
		return (int)(profitrate / 10);
	}
	
	/**
	 * Expects accountid in column 1 and stockid in column 2, as in getColumnString.
	 */
	public static String getStockName(Cursor cursor){
		return getStockName(cursor.getShort(1), cursor.getInt(2));
	}
	public static String getStockName(int accountId, int stockId){
		String name;
		InvestAccount ia = new InvestAccount(accountId);
		switch(ia.type){
		case InvestType.STOCK:
			name = new Stock(stockId).name;
			break;
		case InvestType.FUNDS:
			name = new Funds(stockId).name;
			break;
		case InvestType.BOND:
			name = new Bond(stockId).name;
			break;
		case InvestType.OTHER:
			name = new InvestCommon(stockId).name;
			break;
		default:
			name = ia.name;
		}
		return name;
	}

	public static Cursor getRows(String selection, String orderBy){
		return DBTool.query(table_name, getColumnString(), selection, null, null, null, orderBy);
	}

	public static String[] getColumnString(){
		return new String[]{"id","accountid","stockid", "buysum", "sellsum", "buydate", "selldate"};
	}

	public static void createDatabase(){
		DBTool.execute("CREATE TABLE " + table_name + "(id integer PRIMARY KEY AUTOINCREMENT,accountid int,stockid int,buysum int,sellsum int,buydate int,selldate int);");
	}
}
