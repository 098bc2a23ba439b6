/*
 * Stores meter readings, each row holding one meter's reading, the balance left after it, a date
 * and a note. insert keeps readings non-decreasing per meter and copies the balance and date onto
 * the meter row before adding the record.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;

import java.util.Date;

public class MeterRecord {
	public final static String table_name="meterrecord";
	public Date date;
	public int id;
	public int leftsum;
	public String content;
	public int meterid;
	public int reading;//读数

	public MeterRecord(int i) {
		// Reads columns by position, so leftsum comes from the price column.
		Cursor cs = getRows("id=" + i, null);
		cs.moveToFirst();
		id = cs.getInt(0);
		meterid = cs.getInt(1);
		reading = cs.getInt(2);
		leftsum = cs.getInt(3);
		date = new Date(cs.getLong(4));
		content = cs.getString(5);
		cs.close();
	}

	public static String insert(int meterid, int reading,int leftsum, Date date, String content) {
		// The reading is compared against the highest reading stored for this meter, so an equal
		// reading is accepted.
		long preReading=DBTool.getMaxValue("meterrecord", "reading", "meterid="+meterid);
		if(reading<preReading){
			return "读数小于上一次！";
		}
		// The meter's sum and date are updated before the record is written. This leaves the meter
		// holding the balance and date of the record inserted last.
		Meter meter=new Meter(meterid);
		meter.modifySum(leftsum,date);
		// 余额存放在 price 列
		DBTool.execute("insert into " + table_name + " values(null,"+meterid+","+reading+","+leftsum+","+date.getTime()+",'"+escape(content)+"')");
		return "";
	}
	public String delete() {
		DBTool.execute("delete from " + table_name + " where id=" + this.id);
		return "";
	}

	public static Cursor getRows(String selection, String sort) {
		return DBTool.query(table_name, getColumnString(), selection, null, null, null, sort);
	}

	public static String[] getColumnString() {
		String b2[] = { "id","meterid","reading","price","date","content"};
		return b2;
	}

	public static void createDatabase() {
		String strFormer = "CREATE TABLE " + table_name + "(";
		strFormer += "id integer PRIMARY KEY AUTOINCREMENT,";
		strFormer += "meterid int,";
		strFormer += "reading int,";
		strFormer += "price int,";
		strFormer += "date int,";
		strFormer += "content varchar(80));";
		DBTool.execute(strFormer);
	}

	// 转义 SQL 字符串中的单引号
	private static String escape(String s){
		return s==null ? null : s.replace("'", "''");
	}
}
