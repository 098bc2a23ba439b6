/*
 * Manages rows of the currency table, each holding a display name, a flag (0 active, -1 removed),
 * a rank for display order, a rate, an ISO code and a symbol. createDatabase seeds the table and
 * ranks rows by id. insert adds a currency from java.util.Currency or reactivates a removed one,
 * and delete only marks it removed. moveUp and moveDown reorder by swapping rank with the nearest
 * active neighbour.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.view.FormActivity;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class JCurrency {
	public final static String table_name = "currency";
	
	public int id;
	public String name;
	public int flag;
	public int rank;
	public double rate;
	public String code;
	public String symbol;

	public JCurrency(){
	}
	
	public JCurrency(int orderId){
		// Any id below 1 is treated as row 1, the first seeded row.
		if(orderId < 1) orderId = 1;
		
		Cursor cursor = getRows("id=" + orderId, null);
		
		if(cursor.moveToFirst()){
			reset(cursor);
		}else{
			// When no row exists, id stays 0 and rate stays 0.0; only the text fields get a
			// placeholder.
			symbol = "元";
			code = "元";
			name = "元";
		}
		
		cursor.close();
	}
		
	/**
	 * Reads by column index in getColumnString order.
	 */
	void reset(Cursor cursor){
		id = cursor.getInt(0);
		name = cursor.getString(1);
		flag = cursor.getInt(2);
		rank = cursor.getInt(3);
		rate = cursor.getDouble(4);
		code = cursor.getString(5);
		symbol = cursor.getString(6);
	}
	
	/**
	 * If the code is active, it returns a message. If it is marked removed, the row is
	 * reactivated. Otherwise the name and symbol come from Currency.getInstance, which throws
	 * IllegalArgumentException for an unknown code.
	 */
	public static String insert(String code){
		
		if(DBTool.getRecordCount(table_name, "code='" + code + "' and flag=0") == 1)
			return "此币种已经存在！";
		else if(DBTool.getRecordCount(table_name, "code='" + code + "' and flag=-1") == 1){
			DBTool.execute("update " + table_name + " set flag=0 where code='" + code + "'");
		}else{
			Currency currency = Currency.getInstance(code);
			DBTool.execute("insert into " + table_name + " values(null,'" + currency.getDisplayName() + "',0,0,'1.0000','"
						+ code + "','" + currency.getSymbol() + "');");
			// Sets rank to the new id to place the row in the display order.
			DBTool.execute("update " + table_name + " set rank=id where code='" + code + "'");
		}
		
		return "";
	}
	
	/**
	 * Swaps rank with the active row of the next higher rank. With rank 3 and the next active rank
	 * 5, this row gets 5 and that row gets 3. It returns false when nothing ranks higher. The
	 * in-memory rank is not updated, so reload the row before moving it again.
	 */
	public boolean moveDown(){
		Cursor cursor = DBTool.query(table_name, getColumnString(), "flag=0 and rank>" + this.rank, null, null, null, "rank");
		if(cursor.getCount() == 0) {
			cursor.close();
			return false;
		}else{
			cursor.moveToFirst();
			int rank1 = cursor.getInt(3);
			int id1 = cursor.getInt(0);
			cursor.close();
			
			DBTool.execute("update " + table_name + " set rank=" + rank1 + " where id=" + this.id);
			DBTool.execute("update " + table_name + " set rank=" + this.rank + " where id=" + id1);
		}
		return true;
	}
	
	/**
	 * Mirrors moveDown toward lower ranks, taking the nearest one through the descending order.
	 */
	public boolean moveUp(){
		Cursor cursor = DBTool.query(table_name, getColumnString(), "flag=0 and rank<" + this.rank, null, null, null, "rank desc");
		if(cursor.getCount() == 0) {
			cursor.close();
			return false;
		} else{
			cursor.moveToFirst();
			int rank1 = cursor.getInt(3);
			int id1 = cursor.getInt(0);
			cursor.close();
			
			DBTool.execute("update " + table_name + " set rank=" + rank1 + " where id=" + this.id);
			DBTool.execute("update " + table_name + " set rank=" + this.rank + " where id=" + id1);
		}
		return true;
	}

	/**
	 * Keeps the row so that insert can reactivate it by code.
	 */
	public String delete(){
		DBTool.execute("update " + table_name + " set flag=-1 where id="+this.id);
		
		return "";
	}

	/**
	 * Lists active currencies except row 1, reusing one object for every row. The names and ids
	 * lists stay parallel by index.
	 */
	public static FormActivity.SpinnerData getCurrencyList(){	
		List<Integer> ids = new ArrayList<Integer>();
		List<String> names = new ArrayList<String>();
		
		Cursor cursor = getRows("flag=0 and id>1",null);
		
		JCurrency c = new JCurrency();
		
		while(cursor.moveToNext()){
			c.reset(cursor);
			names.add(c.name + " " + c.symbol + " " + c.code);
			ids.add(c.id);
		}
		
		cursor.close();
			
		return new FormActivity.SpinnerData(names, ids);
	}
	
	/**
	 * Lists every currency the JVM knows as code-name-symbol, with no ids, in the set's iteration
	 * order.
	 */
	public static FormActivity.SpinnerData getAvailableCurrencyList(){
		List<String> names = new ArrayList<String>();
		
		Set<Currency> currencies = Currency.getAvailableCurrencies();
		Iterator<Currency> iter = currencies.iterator();
		while(iter.hasNext()){
			Currency obj = iter.next();
			names.add(obj.getCurrencyCode() + "-" + obj.getDisplayName() + "-" + obj.getSymbol());
		}
		
		return new FormActivity.SpinnerData(names, null); 
	}

	public static Cursor getRows(String whereClause, String orderBy){
		return DBTool.query(table_name, getColumnString(), whereClause, null, null, null, orderBy);
	}
	
	public static String[] getColumnString(){
		return new String[]{"id","name", "flag", "rank", "rate", "code", "symbol"};
	}
	
	public static void initData(){
		DBTool.execute("insert into " + table_name + " values(null,'人民币',0,0,'1.0000','CNY','¥');");
		DBTool.execute("insert into " + table_name + " values(null,'美元',0,0,'6.2175','USD','$');");
		DBTool.execute("insert into " + table_name + " values(null,'港元',0,0,'0.8021','HKD','HK$');");
		DBTool.execute("insert into " + table_name + " values(null,'欧元',0,0,'8.4282','EUR','€');");
		DBTool.execute("insert into " + table_name + " values(null,'韩圆',0,0,'0.006108','KRW','￦');");
		DBTool.execute("insert into " + table_name + " values(null,'日元',0,0,'0.06108','JPY','JP¥');");
		DBTool.execute("insert into " + table_name + " values(null,'英镑',0,0,'10.5328','GBP','£');");
		DBTool.execute("insert into " + table_name + " values(null,'澳大利亚元',0,0,'5.8529','AUD','AU$');");
		DBTool.execute("insert into " + table_name + " values(null,'加拿大元',0,0,'5.7278','CAD','CA$');");
		DBTool.execute("insert into " + table_name + " values(null,'俄国卢布',0,0,'0.1809','RUB','RUB');");
		DBTool.execute("insert into " + table_name + " values(null,'新台币',0,0,'0.2073','TWD','NT$');");
		DBTool.execute("insert into " + table_name + " values(null,'新加坡元',0,0,'4.9816','SGD','SGD');");
		DBTool.execute("insert into " + table_name + " values(null,'澳门元',0,0,'0.77918','MOP','MOP');");
		DBTool.execute("insert into " + table_name + " values(null,'泰铢',0,0,'0.1917','THB','฿');");
		// Ranking by id makes the first display order follow insertion order.
		DBTool.execute("update " + table_name + " set rank=id");
	}

	public static void createDatabase(){
		DBTool.execute("CREATE TABLE " + table_name + "(id integer PRIMARY KEY AUTOINCREMENT, name varchar(16),flag smallint,rank int,rate real,code varchar(12),symbol varchar(8));");
		
		initData();
	}
}
