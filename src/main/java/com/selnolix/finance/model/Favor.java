/*
 * Stores log entries that tie an item, a friend, a date and text together, optionally linked to an
 * Audit row that carries an amount. insert can also create that Audit and a new friend, and it
 * removes the Audit again if creating the friend fails. modifyContent and delete also act on the
 * linked Audit. Methods return an empty string on success and a message otherwise.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;

import java.util.Date;

// 记一笔日志

public class Favor
{
	public static final String table_name = "favor";// 日志表

	public int id; 						// PRIMARY KEY AUTOINCREMENT,
	public int auditid = 0; 	// 账务号(金额)
	public int kmid; 				// 科目编号
	public int friendid;	 	// 好友id号
	public Date date = null; 				// 日志日期
	public String content; 					// 内容

	public Audit audit; // 记一笔的金额部分

	/**
	 * If no favor row has this id, the id is taken as an Audit id, giving a standalone Audit view
	 * with id 0. audit is always set, to an empty Audit when auditid is 0.
	 */
	public Favor(int aid)
	{
		Cursor cursor = getRows("id=" + aid, null);
		
		if(cursor.moveToFirst())
		{
			id = cursor.getInt(0);
			auditid = cursor.getInt(1);
			kmid = cursor.getInt(2);
			friendid = cursor.getInt(3);
			date = new Date(cursor.getLong(4));
			content = cursor.getString(5);
		}
		else auditid = aid;  //独立的Audit
			
		cursor.close();
		if (auditid > 0)
			audit = new Audit(auditid);
		else
			audit = new Audit();
		
	}
	
	// 转义 SQL 字符串中的单引号
	private static String escape(String s)
	{
		return s == null ? null : s.replace("'", "''");
	}
	
	/**
	 * Finds the log entry linked to a given Audit id through DBTool.getColumnInt.
	 */
	public static int getIdByAuditid(int auditid)
	{
		return DBTool.getColumnInt(Favor.table_name, "auditid="+auditid,  "id");
	}

	public static String insert(int kmid, int friendid, int vid0, int currency,
			Date date, String friend, String content)
	{
		String s;
		int auditid = 0;
		
		if(friendid < 1 && friend.length()==0) return "好友名称不能为空!";
		
		// An amount (vid0 > 0) creates the Audit first. Its id is read back as the largest id in
		// the audit table right after the insert.
		if(vid0 > 0)
		{
			s = Audit.insert(kmid, vid0, currency, date, content);
			if (s != "") return s;
			auditid = DBTool.getMaxId("audit"); 
		}
		
		// A friendid below 1 means a new friend given by name. If creating the friend fails, the
		// Audit made above is force-deleted so no amount is left without its entry.
		if(friendid < 1)
		{
			if(friend.length()==0) return "好友名称不能为空!";
			s = Friend.insert(friend, "", "");
			if (s != "")
			{
				if (auditid > 0) new Audit(auditid).deleteWithForce();
				return s;
			}
			friendid = DBTool.getMaxId("friend"); 
		}
		
		// The date is stored as epoch milliseconds from Date.getTime.
		DBTool.execute("insert into " + table_name + " values(null," + auditid + 
									"," + kmid + 
									"," + friendid + 
									"," + date.getTime() + 
									",'" + escape(content) + "');");
		return "";
	}
	
	public String modify(int kmid, int friendid, Date date, String content)
	{
		DBTool.execute("update " + table_name + " set" + " kmid=" + kmid + ",friendid=" + friendid + ",date=" + date.getTime() + 
				",content='" + escape(content) + "' where id="+id);
		return "";
	}
	
	//有Audit的情况
	public String modify(int friendid, int vid0, int currency, Date date, String content)
	{
		// Updates the linked Audit first, keeping its own kmid. The favor row is written only if
		// that update succeeds, and its kmid is never changed here.
		String s = audit.modify(audit.kmid, vid0, currency, date, content); 
		if(s != "") return s;
		
		DBTool.execute("update " + table_name + " set" + " friendid=" + friendid + ",date=" + date.getTime() + 
				",content='" + escape(content) + "' where id="+id);
		return "";
	}
	
	public String modifyContent(String content)
	{
		// Updates the cached field, the favor row, and the linked Audit's content when one exists.
		this.content = content;
		DBTool.execute("update " + table_name + " set" + " content='" + escape(content) + "' where id="+id);
		if(auditid > 0) DBTool.execute("update " + "audit"  + " set" + " content='" + escape(content) + "' where id="+auditid);
		return "";
	}

	public static String delete(int aid)
	{
		// Because the constructor falls back to treating aid as an Audit id, this also removes a
		// standalone Audit.
		Favor ft = new Favor(aid);
		
		return ft.delete();
	}
	
	public String delete()
	{
		DBTool.execute("delete from " + table_name + " where id=" + id);
		// Force-deletes the linked Audit after the favor row and returns that call's result.
		if(auditid > 0) return audit.deleteWithForce();
		else return "";
	}
	
	public static Cursor getRows(String sql, String orderby)
	{
		return DBTool.query(table_name, getColumnString(), sql, null, null, null, orderby);
	}

	public static String[] getColumnString()
	{
		String[] as =
		{ "id", 	// PRIMARY KEY,
			"auditid", // 账务号
			"kmid", // 科目编号
			"friendid", // 好友id号
			"date", // 日志日期
			"content" }; // 内容
		return as;
	}
	
	public static void createDatabase()
	{
		String s = "CREATE TABLE "
				+ table_name + "(" 			+ "id "	 + "integer PRIMARY KEY AUTOINCREMENT" 
				+ ",auditid int" 				+ ",kmid int" 
				+ ",friendid int" 			+ ",date integer" + ",content varchar(64)" + ");";
		DBTool.execute(s);
		
		// A descending date index, matching the date column stored in milliseconds.
		s = "CREATE INDEX "+table_name+"_date ON " + table_name + "(date DESC)";
		DBTool.execute(s);
	}

}
