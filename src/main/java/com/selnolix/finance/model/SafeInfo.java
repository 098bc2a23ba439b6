/*
 * Maps rows of the safeinfo table, which links a title and content to a safe id, and can create
 * that table. The constructor loads the row with the given id and reads its columns by the
 * positions listed in getColumnString.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;

public class SafeInfo {
	public int id;
	public int safeid;
	public String title;
	public String content;
	/**
	 * The row must exist, because its values are read right after moveToFirst without any check.
	 */
	public SafeInfo(int id) {
		Cursor cur = getRows("id=" + id, null);
		cur.moveToFirst();
		this.id = cur.getInt(0);
		this.safeid = cur.getInt(1);
		this.title = cur.getString(2);
		this.content = cur.getString(3);
		cur.close();
	}

	public static Cursor getRows(String where, String orderby) {
		return DBTool.query("safeinfo", getColumnString(), where, null, null,
				null, orderby);
	}

	public static String[] getColumnString() {
		return new String[] { "id", "safeid", "title", "content" };
	}

    /*
     * 创建数据库
     */
	public static void createDatabase() {
		String sql = "CREATE TABLE safeinfo(id integer PRIMARY KEY AUTOINCREMENT,safeid int,title varchar(16),content varchar(16));";
		DBTool.execute(sql);
	}
}
