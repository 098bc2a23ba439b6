/*
 * Maps one installment plan row from the installment table, read by column position in
 * getColumnString order, and creates that table. The plan records a total sum, a term count with a
 * per-term amount, a differing term with its amount, and the current term.
 */
package com.selnolix.finance.reserved;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;

import java.util.Date;

public class Installment {
	
		public int id;
		public int type;
    	public int depositid;
    	public int vid;
    	public int sum;
    	public int term; 
    	public int termsum;
    	public int diffterm;
    	public int difftermsum;
    	public int curterm;		
		public Date real_date = null;
		
		
		/**
		 * The row must exist; if the cursor is empty, the reads after moveToFirst throw.
		 */
		public Installment(int id) {
			Cursor cursor = getRows("id="+id,null);
			cursor.moveToFirst();
			this.id = cursor.getInt(0);
			type = cursor.getInt(1);
			depositid = cursor.getInt(2);
			vid = cursor.getInt(3); 
			sum = cursor.getInt(4);
			term = cursor.getInt(5);
			termsum = cursor.getInt(6);
			diffterm = cursor.getInt(7);
			difftermsum = cursor.getInt(8);
			curterm = cursor.getInt(9);
			// The date column, at index 10, is read as a long of milliseconds into real_date.
			real_date = new Date(cursor.getLong(10));
			cursor.close();				
		}
		
		
		public static Cursor getRows(String where,String orderBy){
			Cursor cursor = DBTool.query("installment", 
					getColumnString(), 
					where, null, null, null, orderBy);
			return cursor;
		}
		
		public static String[] getColumnString(){
			// This order must match the constructor's index reads; for example, curterm is 9 and
			// date is 10.
			return new String[]{"id","type","depositid","vid","sum","term","termsum","diffterm","difftermsum","curterm","date"};		
		}
		
		public static void createDatabase(){
			DBTool.execute(new StringBuilder()
			.append("CREATE TABLE installment(")
			.append("id integer PRIMARY KEY AUTOINCREMENT,")
			.append("type int,")
			.append("depositid int,")
			.append("vid int,")
			.append("sum int,")
			.append("term int,")
			.append("termsum int,")
			.append("diffterm int,")
			.append("difftermsum int,")
			.append("curterm int,")
			.append("date integer")
			.append(");")
			.toString() 
			);		
		}
}
