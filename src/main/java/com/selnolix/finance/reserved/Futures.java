/*
 * Maps one futures holding row, keyed by its id, and creates the futures table. The constructor
 * reads the row by column position in getColumnString order.
 */
package com.selnolix.finance.reserved;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;

import java.util.Date;

public class Futures {
	public int id = 0;
	public short accountid;
	public int futuresid;
	public long amount;
	public long curprice;
	public long cost;
	public long income;
	public Date real_date = null;
	public short flag;


	/**
	 * Relies on a matching row existing; if none does, the cursor reads after moveToFirst throw.
	 */
	public Futures(int id) {
		Cursor cursor = getRows("id="+id,null);
		cursor.moveToFirst();
		this.id = cursor.getInt(0);
		accountid = cursor.getShort(1);
		futuresid = cursor.getInt(2);
		// amount, curprice, cost and income are declared varchar in the table, but they are read
		// back here with getLong.
		amount = cursor.getLong(3);
		curprice = cursor.getLong(4);
		cost = cursor.getLong(5);
		income = cursor.getLong(6);
		// The date column is read as a long and taken as milliseconds for Date.
		real_date = new Date(cursor.getLong(7));
		flag = cursor.getShort(8);
		cursor.close();				
	}
	
	
	public static Cursor getRows(String where,String orderBy){
		Cursor cursor = DBTool.query("futures", 
				getColumnString(), 
				where, null, null, null, orderBy);
		return cursor;
	}
	
	public static String[] getColumnString(){
		// The "date" column feeds the real_date field; its position 7 must stay in step with the
		// constructor.
		return new String[]{"id","accountid","futuresid","amount","curprice","cost","income","date","flag"};		
	}
	
	public static void createDatabase(){
		DBTool.execute(new StringBuilder()
		.append("CREATE TABLE futures(")
		.append("id integer PRIMARY KEY AUTOINCREMENT,")
		.append("accountid int,")
		.append("futuresid int, amount varchar(16), curprice varchar(16),")
		.append("cost varchar(16),income varchar(16), ")
		.append("date int,")
		.append("flag smallint")
		.append(");")
		.toString()
		);		
	}	

}
