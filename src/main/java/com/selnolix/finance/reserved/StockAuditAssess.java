/*
 * Maps the stockauditassess table, which stores one assessment text per audit id, and creates it.
 */
package com.selnolix.finance.reserved;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;

public class StockAuditAssess {
	public int 		auditid;
	public String	assess;
	
	/**
	 * Loads the first row for the audit id; if no row exists, the reads after moveToFirst throw.
	 */
	public StockAuditAssess(int auditid){

		Cursor cursor = getRows("auditid="+auditid,null);
		cursor.moveToFirst();
		this.auditid = cursor.getInt(0);
		assess = cursor.getString(1);
		cursor.close();				
	}
	
	public static Cursor getRows(String where,String orderBy){
		Cursor cursor = DBTool.query("stockauditassess", 
				getColumnString(), 
				where, null, null, null, orderBy);
		return cursor;
	}	
	
	public static String[] getColumnString(){
		return new String[]{"auditid","assess"};		
	}	
	
	/**
	 * auditid has no key or unique constraint, so several rows may share one id, and the
	 * constructor reads only the first.
	 */
	public static void createDatabase(){
		DBTool.execute(new StringBuilder()
		.append("CREATE TABLE stockauditassess(")
		.append("auditid int,")
		.append("assess varchar(128)")
		.append(");")
		.toString()		);	
	}	
	
}
