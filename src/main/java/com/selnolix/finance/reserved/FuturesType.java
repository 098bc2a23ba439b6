/*
 * Maps one futures type row (account, name, rank, flag) and creates the futurestype table; the
 * constructor reads the columns by position in getColumnString order.
 */
package com.selnolix.finance.reserved;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;

public class FuturesType {
	public int id = 0;
	public short accountid;
	public String name;
	public int rank;
	public short flag;

	
	/**
	 * The row must exist; with an empty cursor the reads after moveToFirst throw.
	 */
	public FuturesType(int id) {
		Cursor cursor = getRows("id="+id,null);
		cursor.moveToFirst();
		this.id = cursor.getInt(0);
		accountid = cursor.getShort(1);
		name = cursor.getString(2);
		rank = cursor.getInt(3);
		flag = cursor.getShort(4);

		cursor.close();				
	}
	
	
	public static Cursor getRows(String where,String orderBy){
		Cursor cursor = DBTool.query("futurestype", 
				getColumnString(), 
				where, null, null, null, orderBy);
		return cursor;
	}
	
	public static String[] getColumnString(){
		return new String[]{"id","accountid","name","rank","flag"};		
	}
	
	public static void createDatabase(){
		DBTool.execute(new StringBuilder()
		.append("CREATE TABLE futurestype(")
		.append("id integer PRIMARY KEY AUTOINCREMENT,")
		.append("accountid int,")
		.append("name varchar(16),rank int,")
		.append("flag smallint")
		.append(");")
		.toString()
		);		
	}
}
