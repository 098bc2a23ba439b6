/*
 * Links audits to labels through a table with two int columns and no key, so the same pair can be
 * stored more than once. The constructor reads one stored pair back into its fields.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;

public class AuditLabel {

	static public final String table_name = "auditlabel";

	static public String[] getColumnString() {
		return new String[] { "auditid", "labelid" };
	}

	static public Cursor getRows(String where, String order) {
		return DBTool.query(AuditLabel.table_name, getColumnString(), where,
				null, null, null, order);
	}

	static public void createDatabase() {
		DBTool.execute("CREATE TABLE " + AuditLabel.table_name
				+ "(auditid int,labelid int);");// 标签
	}

	public AuditLabel(int auditid, int labelid) {
		Cursor rs = AuditLabel.getRows("auditid=" + auditid + " and labelid="
				+ labelid, null);
		// The pair must already exist, because the cursor is read without checking whether a row
		// was found.
		rs.moveToFirst();
		
		this.auditid = rs.getInt(0);
		this.labelid = rs.getInt(1);

		rs.close();
	}

	public int auditid;
	public int labelid;

}
