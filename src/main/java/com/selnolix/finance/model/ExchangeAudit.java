/*
 * Stores currency-exchange pairings, each row linking two ids, cnvid and fcvid, with a rate passed
 * in as text. A lookup by one id matches either column and reads only the first matching row.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;

public class ExchangeAudit
{
	// 兑换汇率表
	public static final String table_name = "exchangeaudit";
	public int cnvid;
	public int fcvid;
	public String rate;
	
	public ExchangeAudit(Cursor cur)
	{
		reset(cur);		
	}
	
	/**
	 * Rewinds to the first row before reading, so the object reflects the cursor's first row
	 * whatever its position; columns follow getColumnString.
	 */
	public void reset(Cursor cur)
	{
		cur.moveToFirst();
		cnvid = cur.getInt(0);
		fcvid = cur.getInt(1);
		rate = cur.getString(2);
	}
	
	/**
	 * Returns the other side of the pair: for a row (5, 9), vid 5 gives 9 and vid 9 gives 5. It
	 * expects at least one matching row.
	 */
	public static int getOpponentVid(int vid)
	{
		int ret;
		Cursor cursor = getRows("cnvid=" + vid + " or fcvid=" + vid, null);
		cursor.moveToFirst();
		ExchangeAudit ea = new ExchangeAudit(cursor);
		cursor.close();
		
		if(ea.cnvid == vid) ret =  ea.fcvid;
		else ret = ea.cnvid;
		
		return ret;
	}

	public static ExchangeAudit getByVid(int vid)
	{	
		Cursor cursor = getRows("cnvid=" + vid + " or fcvid=" + vid, null);
		cursor.moveToFirst();
		ExchangeAudit ea = new ExchangeAudit(cursor);
		cursor.close();
		return ea;
	}
	
	public static void insert(int cnvid, int fcvid, String rate)
	{
		// 转义单引号
		String safeRate = rate == null ? null : rate.replace("'", "''");
		String sql = "insert into " + table_name + " values(" + cnvid + "," + fcvid + ",'" + safeRate +"');";
		DBTool.execute(sql);
	}
	
	public static void delete(int cnvid, int fcvid)
	{
		// Removes a pair only when both ids match in their stored columns.
		DBTool.execute("delete from " + table_name + " where cnvid=" + cnvid + " and fcvid=" + fcvid);
	}
	
	public static Cursor getRows(String sql, String orderby)
	{
		return DBTool.query(table_name, getColumnString(), sql, null, null, null, orderby);
	}
	
	public static String[] getColumnString()
	{
		String[] as =
		{ "cnvid",	
		  "fcvid",
		  "rate",
		};
		return as;
	}

	public static void createDatabase()
	{
		String s = "CREATE TABLE " + table_name + "(" + "cnvid int"
		+ ",fcvid int" + ",rate int" + ");";
		DBTool.execute(s);
	}
}
