/*
 * Maps rows of the auditlabel link table, which pairs an audit id with a label id, and creates
 * that table.
 */
package com.selnolix.finance.reserved;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;

public class AuditLabel {
	public int auditid;
	public int labelid;

	/**
	 * Loads the pair that matches both ids; if no row matches, moveToFirst fails and the getInt
	 * reads throw.
	 */
	public AuditLabel(int auditid,int labelid) {
		Cursor cursor = getRows("auditid="+auditid+" and labelid=" + labelid,null);
		cursor.moveToFirst();
		this.auditid = cursor.getInt(0);
		this.labelid = cursor.getInt(1);
		cursor.close();				
	}
	
	
	/**
	 * The where text is passed through to DBTool.query as is, and the caller closes the returned
	 * cursor.
	 */
	public static Cursor getRows(String where,String orderBy){
		Cursor cursor = DBTool.query("auditlabel", 
				getColumnString(), 
				where, null, null, null, orderBy);
		return cursor;
	}
	
	public static String[] getColumnString(){
		return new String[]{"auditid","labelid"};		
	}
	
	public static void createDatabase(){
		DBTool.execute(new StringBuilder()
		.append("CREATE TABLE auditlabel(")
		.append("auditid int,")
		.append("labelid int")
		.append(");")
		.toString()
		);		
	}

}
