/*
 * Models utility meters and derives monthly usage and cost from their records in the meterrecord
 * table. A meter is loaded through reset, which reads a positioned cursor in getColumnString
 * order. It is created or changed by static and instance methods that issue concatenated SQL
 * through DBTool. The usage estimate spans the earliest and latest record dates and readings for
 * the meter, and getSumPerMonth multiplies that estimate by the price.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.view.FormActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A utility meter. Price is in fen, sum is a whole number, and date is epoch milliseconds.
 */
public class Meter {
	final public static String table_name="meter";
	public int id;
	public String name;
	public int price;// 1度的价格，分
	public int type;
	public static final int METER_WATER=0;
	public static final int METER_ELECTRICITY=1;
	public static final int METER_GAS=2;
	public int rank;
	public int flag;// 0正常
	public int sum;// 当前余额
	public Date date;// 上次修改

	/**
	 * Leaves every field at its default until reset fills it.
	 */
	public Meter() {
	}

	public Meter(int i) {
		reset(i);
	}

	public void reset(int i) {
		Cursor cursor = getRows("id=" + i, null);
		cursor.moveToFirst();
		reset(cursor);
		cursor.close();
	}

	/**
	 * The cursor must already sit on a row whose columns follow getColumnString.
	 */
	public void reset(Cursor cursor) {
		id = cursor.getInt(0);
		name = cursor.getString(1);
		price = cursor.getInt(2);
		type = cursor.getInt(3);
		rank = cursor.getInt(4);
		flag = cursor.getInt(5);
		sum = cursor.getInt(6);
		date = new Date(cursor.getLong(7));
	}
	public static String insert(int type,String name,int price_per_piece,int sum) {
		if (name == null || name.length() == 0)
			return "名字不能为空！";
		// rank is one past the value DBTool.getMaxId returns, flag 0 marks the meter live, and
		// date is set to now.
		DBTool.execute("insert into " + table_name + " values(null,'"+ escape(name)+"',"+(price_per_piece)+","+type+","+(DBTool.getMaxId(table_name) + 1)+","+0+","+sum+
				","+new Date().getTime()+")");
		return "";
	}
	public static String modifyPrice(int id,int price_per_piece) {
		if (price_per_piece<=0)
			return "价格不对！";
		DBTool.execute("update " + table_name + " set price="+price_per_piece+" where id="+id);
		return "";
	}
	/**
	 * The price parameter is the new balance, a whole number. It replaces sum both here and in the table,
	 * and date is saved as epoch milliseconds.
	 */
	public String modifySum(int price,Date date){
		this.sum=price;
		DBTool.execute("update " + table_name + " set sum="+price+",date="+date.getTime()+" where id="+this.id);
		return "";
	}

	/**
	 * Electricity is priced per 度 and every other type per 立方.
	 */
	public String getPriceString(){
		String end="立方";
		if(type==METER_ELECTRICITY){
			end="度";
		}
		return Convertor.sumToString(price)+"/"+end;
	}
 	public String getTypeName(){
 		switch(type){
 		case 0:
 			return "水表";
		case 1:
			return "电表";
		case 2:
			return "燃气表";
		default:
			return "未知";
		}
 	}

 	/**
 	 * Labels are live meter names ordered by rank, paired by position with their ids.
 	 */
 	public static FormActivity.SpinnerData getMeterList(){
 		List<Integer> indexList = new ArrayList<Integer>();
		Cursor cs = DBTool.query(Meter.table_name, Meter.getColumnString(), "flag=0", null, null, null, "rank asc");
		List<String> b = new ArrayList<String>();
		cs.moveToFirst();
		while (!cs.isAfterLast()) {
			b.add(cs.getString(1));
			indexList.add(cs.getInt(0));
			cs.moveToNext();
		}
		cs.close();
		return new FormActivity.SpinnerData(b,indexList);

 	}
 	// 索引为类型值加1
 	public static FormActivity.SpinnerData getMeterTypeList(){

 		List<Integer> indexList = new ArrayList<Integer>();
		List<String> b = new ArrayList<String>();
		b.add("水");
		indexList.add(Integer.valueOf(Meter.METER_WATER+1));

		b.add("电");
		indexList.add(Integer.valueOf(Meter.METER_ELECTRICITY+1));

		b.add("燃气");
		indexList.add(Integer.valueOf(Meter.METER_GAS+1));
		return new FormActivity.SpinnerData(b,indexList);

 	}

	public int getSumPerMonth(){
		// For example, a price of 54 with 67 units a month gives 3618, in the same unit as price.
		return price*this.getReadingPerMonth();
	}
	public int getReadingPerMonth(){
		// Whole days between the first and last record. The division truncates, and a span under
		// one day counts as 1 so the later division never divides by zero.
		long maxDate=DBTool.getMaxValue("meterrecord", "date", "meterid="+id);
		long minDate=DBTool.getMinValue("meterrecord", "date", "meterid="+id);
		long day=(maxDate-minDate)/1000/3600/24;
		if(day==0){
			day=1;
		}
		long month=this.getMaxReading()-this.getMinReading();
		// Scales usage to 30 days with rounding: 100 units over 45 days gives (100*30*10/45+5)/10
		// = (666+5)/10 = 67.
		return (int)((month*30*10/day+5)/10);
	}

	public Date getMaxDate() {
		return new Date(DBTool.getMaxValue("meterrecord", "date", "meterid="+id));
	}
	public Date getMinDate() {
		return new Date(DBTool.getMinValue("meterrecord", "date", "meterid="+id));
	}
	public int getMaxReading(){
		return (int)DBTool.getMaxValue("meterrecord", "reading", "meterid="+id);
	}
	public int getMinReading(){
		return (int)DBTool.getMinValue("meterrecord", "reading", "meterid="+id);
	}

	public static Cursor getRows(String selection, String sort) {
		return DBTool.query(Meter.table_name, Meter.getColumnString(), selection, null, null, null, sort);
	}

	public static String[] getColumnString() {
		String b2[] = { "id", "name", "price", "type", "rank", "flag","sum","date"};
		return b2;
	}

	public static void createDatabase() {
		String strFormer = "CREATE TABLE meter(";
		strFormer += "id integer PRIMARY KEY AUTOINCREMENT,";
		strFormer += "name varchar(16),";
		strFormer += "price int,";
		strFormer += "type int,";
		strFormer += "rank int,";
		strFormer += "flag int,";
		strFormer += "sum int,";
		strFormer += "date int);";
		DBTool.execute(strFormer);
		// Seeds one meter of each type, each with a starting balance of 0.
		insert(Meter.METER_WATER,"水表", 350, 0);
		insert(Meter.METER_ELECTRICITY,"电表", 54, 0);
		insert(Meter.METER_GAS,"燃气表", 270, 0);
	}

	// 转义 SQL 字符串中的单引号
	private static String escape(String s){
		return s==null ? null : s.replace("'", "''");
	}

}
