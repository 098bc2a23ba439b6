/*
 * Keeps reports in industryreport, one row per report type and date key, each holding a blob that
 * starts as Report_Length zero bytes. Instances are loaded by row id or by type plus date. When no
 * row matches, type becomes NotExist and the other fields keep their defaults. insert and initData
 * write the empty placeholder rows that later lookups find.
 */
package com.selnolix.finance.reserved;

import android.content.ContentValues;
import android.database.Cursor;

import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;

import java.util.Date;

public  class IndustryReport {
	public int id;
	
	public static final short NotExist = 5;
	public static final short YearReport = 1;
	public static final short MonthReport = 2;
	
	public int 		industryid;
	public short 		date;
	public	short type;
	private byte[] 	report;
	
	
	public static final int Report_Length = 256;
	
	public IndustryReport(){
		id = 0;
		industryid = 0;
		date = 0;
		type = NotExist;
	}
	
	public byte[] getReport(){
		return report;
	}	
		
	/**
	 * Both date-based constructors clear the fields and defer to reset(FDate,int), which queries
	 * by type and date key.
	 */
	public IndustryReport(int type,FDate fd){
		id = 0;
		industryid = 0;
		this.type  = 0;
		date = 0;	
		reset(fd,type);
	}
	
	public IndustryReport(int reportType,Date date){
		id = 0;
		industryid = 0;
		type  = 0;
		this.date = 0;	
		reset(new FDate(date),reportType);
	}	
	
	/**
	 * An id with no row leaves type at NotExist, which callers can test instead of catching an
	 * exception.
	 */
	public IndustryReport(int id) {
		this.id = id;
		industryid = 0;
		type  = NotExist;
		date = 0;		
	
		Cursor cursor = DBTool.query("industryreport",
				IndustryReport.getColumnString(), "id="+id, null, null, null, null);					
		if (cursor.getCount() == 0){
			type = NotExist;	
			cursor.close();
			return;
		}				
		cursor.moveToFirst();
		reset(cursor);
		cursor.close();				
	}
	
	/**
	 * The date key is year*13 plus the month, and month stays 0 for yearly reports. For example,
	 * 2020 month 5 gives 26260+5=26265, and 2020 yearly gives 26260.
	 */
	void reset(FDate date,int type){
		// date key: year * 13, plus the month for monthly reports
		int year = date.getYear() * 13;
		int month = 0;
		
		if(type==IndustryReport.MonthReport){
			month = date.getMonth();
		}
		
		int dateid = year + month;
		
		// The query matches only type and date key, not industryid, and only the first matching
		// row is loaded.
		Cursor cursor = DBTool.query("industryreport",
				IndustryReport.getColumnString(), 
				"type=" + type + " and date=" + dateid, 
				null, null, null, null);				
		
		if (cursor.getCount() == 0){
			this.type = NotExist;
			cursor.close();
			return;
		}				
		cursor.moveToFirst();
		reset(cursor);
		
		cursor.close();					
	}
	
	/**
	 * Reads the columns in getColumnString order. id and industryid are read as shorts, and the
	 * date key is held in a short; a key such as 26265 fits under 32767.
	 */
	public void reset(Cursor cursor){
		id = cursor.getShort(0);
		industryid = cursor.getShort(1);
		type = cursor.getShort(2);
		date = cursor.getShort(3);
		report = cursor.getBlob(4);		
	}
	
	/**
	 * Writes the yearly and monthly placeholder reports for the current date, using the same key
	 * rule as reset.
	 */
	static void initData(int industryid){
		FDate fd = FDate.now();		
		insert(industryid,(short)IndustryReport.YearReport,fd);
		insert(industryid,(short)IndustryReport.MonthReport,fd);
	}


	
	public static void insert(int industryid,short type,FDate date){
		int year = date.getYear() * 13;
		int month = 0;	
			
		if(type==MonthReport){
			month = date.getMonth();
		}	
		
		int dateid = year + month;		
		
		// A new report is all zero bytes, with a length of Report_Length (256).
		byte[] report = new byte[IndustryReport.Report_Length];		
		ContentValues initialValues = new ContentValues();
		initialValues.put("industryid", industryid);
		initialValues.put("type", type);
		initialValues.put("date", dateid);
		initialValues.put("report", report);
		
		DBTool.insert("industryreport","id", initialValues);		
	}		
	
	/* get data from db begin*/
	public static Cursor getRows(String where,String orderBy){
		Cursor cursor = DBTool.query("industryreport", 
				getColumnString(), 
				where, null, null, null, orderBy);
		return cursor;
	}
	/* get data from db end*/
	

	public static String[] getColumnString(){
		return new String[]{"id","industryid","type","date","report"};		
	}	
	
	public static void createDatabase(){
		DBTool.execute(new StringBuilder()
		.append("CREATE TABLE industryreport(")
		.append("id integer PRIMARY KEY,")
		.append("industryid int ,")
		.append("type smallint,")
		.append("date smallint ,")
		.append("report blob")
		.append(");")
		.toString()
		);		
	}
}
