/*
 * Stores dated free-text analyses per stock code in the stockanalysis table. StockPool looks up an
 * entry by code and day, then either modifies it or inserts a new one, so a code normally gets one
 * entry per day.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;

import java.util.Date;

public class StockAnalysis {

	public static final String table_name = "stockanalysis";
	
	public int id;
	public String code;
	public String analysis;//分析
	public String assess;//评估
	public Date date=null;
	
	/**
	 * Expects a row with this id to exist; the cursor is read without checking for an empty
	 * result.
	 */
	public StockAnalysis(int id){
		
		Cursor c = getRows("id="+id, null);
		c.moveToFirst();
		this.id = c.getInt(0);
		code = c.getString(1);
		analysis = c.getString(2);
		assess = c.getString(3);
		date = new Date(c.getLong(4));
		c.close();
	}
	
	public static String insert(String code, String analysis, Date date){
		
		StringBuffer s = new StringBuffer("insert into ");
		s.append(table_name).append(" values(null,'");
		s.append(escape(code)).append("','");
		s.append(escape(analysis)).append("','");
		// assess is stored as an empty string, and no method in this class changes it.
		s.append("',");//assess
		s.append(date.getTime());
		s.append(");");
		DBTool.execute(s.toString());
		
		return "";
	}
	
	public String modify(String newanalysis){
		
		analysis = newanalysis;
		DBTool.execute("update "+table_name+" set "
				+"analysis='"+escape(analysis)
				+"' "
				+" where "
				+"id="+id);
		return "";
	}
	
	public static int getStockAnalysisIdByDate(String code, Date date){
		
		// The day window is half-open: it starts at midnight and excludes the next midnight, so an
		// entry stamped exactly at the next midnight belongs to the next day.
		long dateBegin = FDate.getTimeOfZero(date);
		long dateEnd = dateBegin+60*60*24*1000;
		int result = DBTool.getColumnInt(StockAnalysis.table_name, "code='"+escape(code)+"'"
				+" and date>="+dateBegin+" and date<"+dateEnd, "id");
		return result;
		
	}

	//转义单引号，避免破坏SQL语句
	private static String escape(String s){
		return s==null ? null : s.replace("'", "''");
	}

	public static Cursor getRows(String condition, String order){
		return DBTool.query(table_name, getColumnString(), condition, null, null, null, order);
		
	}
	
	public static String[] getColumnString(){
		return new String[]{
			"id",//0
			"code",//1
			"analysis",//2
			"assess",//3
			"date",//4
		};
	}
	
	public static void createDatabase(){
		DBTool.execute("CREATE TABLE stockanalysis("
				+"id integer PRIMARY KEY AUTOINCREMENT,"
				+"code varchar(6),"
				+"analysis varchar(128),"
				+"assess varchar(32),"
				+"date int"
				+");");
		// The index on code serves lookups filtered by code, such as getStockAnalysisIdByDate.
		DBTool.execute("CREATE INDEX stock_analysis_code ON stockanalysis(code)");
	}

}
