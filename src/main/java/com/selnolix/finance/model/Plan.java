/*
 * Stores one monthly spending limit per category id in the plan table, at most 16 rows, and turns
 * it into an alert text. getPlanAlert reads the limit through getPlanSum, falls back to the parent
 * category when the given one has none, and compares the limit with the category's total from the
 * monthly report.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;

import java.util.Date;

public class Plan {
	
	public static final String table_name = "plan";
	public int kmid ;
	public int sum;
	/**
	 * If no plan exists for kmid, both fields stay at 0.
	 */
	public Plan(int kmid){
		Cursor cursor = getRows("kmid="+kmid,null);
		if(cursor.getCount()==0){
			cursor.close();
			return;
		}
		cursor.moveToFirst();
		this.kmid = cursor.getInt(0);
		this.sum = cursor.getInt(1);

		cursor.close();
	}
	public static String getPlanAlert(int kmid,Date date){
		long sum = getPlanSum(kmid);
		if(sum==0){
			// From here kmid is the parent category, so the report total and the name shown are
			// the parent's.
			kmid = new KM(kmid).pid;
			sum = getPlanSum(kmid);
			if(sum==0)
				return "";
		}
		FDate curdate = new FDate(date);
		// 2: 月报表
		Report report = new Report(2,curdate);
		long out = report.getKmSum(kmid);
		StringBuffer buffer = new StringBuffer("科目：");
		buffer.append(new KM(kmid).name);
		buffer.append("\n计划："+Convertor.sumToString(sum));
		buffer.append("\n发生："+Convertor.sumToString(out));
		// Spending equal to the limit already counts as overspent: a limit of 500 with 500 spent
		// gives the second message.
		if(sum>out)
			buffer.append("\n君子爱财 用之有度");
		else
			buffer.append("\n超支了，管住手");
		return buffer.toString();
	}

	public static long getPlanSum(int kmid){
		Cursor cursor = getRows("kmid="+kmid,null);
		if(cursor.getCount()==0){
			cursor.close();
			return 0;
		}
		cursor.moveToFirst();
		// Column 1 is sum, following getColumnString.
		long sum = cursor.getLong(1);
		cursor.close();
		return sum;
	}
	public static String insert(int kmid,long sum){
		if(sum<=0)
			return "金额必须大于0！";
		Cursor cursor = getRows("kmid="+kmid,null);
		if(cursor.getCount()>0){
			cursor.close();
			return "收支计划已存在！";
		}
		cursor.close();
		cursor = getRows(null, null);
		// Refuses the seventeenth row; a duplicate kmid is rejected above before this count is
		// checked.
		if(cursor.getCount()==16){
			cursor.close();
			return "收支计划数目达到上限！";
		}
		cursor.close();
		DBTool.execute("insert into plan values("+kmid+","+sum+");");
		return "";	

	}
	public static String modify(int kmid,long sum){
		DBTool.execute("update plan set sum="+sum+" where kmid="+kmid);	
		return "";
	}
	public static String delete(int kmid){
		DBTool.execute("delete from plan where kmid="+kmid);
		return "";
	}
	public static Cursor getRows(String where, String orderby){
		Cursor cursor = DBTool.query(table_name, getColumnString(), where, null, null, null, orderby);
		return cursor;
	}
	public static String[] getColumnString() {
		return new String[] { "kmid", "sum" };
	}
    public static void createDatabase(){
    	String sql = "CREATE TABLE plan(kmid smallint PRIMARY KEY, sum int);";
    	DBTool.execute(sql);
    }
}
