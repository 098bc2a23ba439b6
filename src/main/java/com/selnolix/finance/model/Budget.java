/*
 * Keeps a monthly and a yearly expense budget, each stored as one blob row in the budget table.
 * Amounts are 8-byte longs indexed by subject id, and slot 2 holds the total. setKmSum updates one
 * first-level expense subject and the total together, then writes the blob back. Static helpers
 * average past monthly Report rows to suggest budget amounts, and getBudgetAlert compares a budget
 * with the actual spending for a date.
 */
package com.selnolix.finance.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;

import java.util.Date;

/**
 * 预算类，按科目表示各类支出的预算
 *
 */
public class Budget 
{
	public static final String table_name="budget";
	/**
	 * 2520 bytes hold 315 slots of 8 bytes, so subject ids 1 to 315 fit.
	 */
	public static int Budget_Length=2520;
	
	static final short INTEGER_LENGTH=8;	//long类型的金额的数据库长度
	
	/** 月预算 */
	public static final short MonthBudget=4;
	/** 年预算 */
	public static final short YearBudget=3;
	
	private byte[] budget;	//按科目存放的预算金额，每个科目8字节
	public int type;	//类型
	
	/**构造函数 */
	public Budget(int type)
	{
		this.type=type;
		
		// The row for this type must exist (createDatabase inserts both), and type is reread from
		// it.
		Cursor cursor=DBTool.query(table_name, getColumnString(), "type="+type, null, null, null, null);
		cursor.moveToFirst();
		this.type=cursor.getShort(0);
		budget=cursor.getBlob(1);
		cursor.close();
	}
	
	/**
	 * 计算某一科目（包括其子科目，一直到二级支出科目）的每年平均支出
	 */
	public static long getAverageOutcomePerYear(int kmid)
	{
		return getAverageOutcomePerMonth(kmid)*12;
	}
	
	/**
	 * 计算某一科目（包括其子科目，一直到二级支出科目）的每月平均支出
	 */
	public static long getAverageOutcomePerMonth(int kmid)
	{
		// Example with 5 type-2 reports, newest first: the newest is skipped, rows 2 to 5 are
		// summed, then the oldest is subtracted and the sum is divided by 5 - 2 = 3. More than 2
		// reports are needed so the divisor is at least 1.
		int count=DBTool.getRecordCount("report", "type=2");	//报表信息
		long sum=0;
		if (count>2)
		{
			Cursor cursor=DBTool.query("report",Report.getColumnString(),"type=2","id desc");
			
			Report report=new Report();
			cursor.moveToNext();	//本月，不计入平均中
			while (cursor.moveToNext())
			{
				report.reset(cursor);
				sum+=report.getKmSum(kmid);
			}
			// After the loop the cursor is past the end; stepping back lands on the oldest row,
			// which report already holds.
			cursor.moveToPrevious();	//不算第一月，有可能这个月刚跳月
			sum-=report.getKmSum(kmid);
			sum/=(cursor.getCount()-2);
			cursor.close();
		}
		return sum;
	}
	
	/**
	 * 用最近一年支出的平均数来设定预算
	 * @param kmid 科目id
	 */
	public static long getAverageOutcomeRecentYearPerMonth(int kmid)
	{
		int count=DBTool.getRecordCount("report", "type=2");	//报表信息
		long sum=0;
		// At least 15 reports are needed: the current month is skipped and the next 12 are
		// averaged.
		if (count>2+12)	//起码要有13个月数据
		{
			Cursor cursor=DBTool.query("report",Report.getColumnString(),"type=2","id desc");
			Report report=new Report();
			cursor.moveToNext();	//本月，不计入平均中
			int num=0;
			while (cursor.moveToNext())
			{
				report.reset(cursor);
				sum+=report.getKmSum(kmid);
				num++;
				
				if (num>=12)
					break;
			}
			sum/=12;
			cursor.close();
		}
		return sum;
	}

	/**
	 * 获取预算警告语
	 */
	public static String getBudgetAlert(int kmid,Date date)
	{
		KM km=new KM(kmid);
		// The alert uses the parent of the given subject, the level at which setKmSum stores
		// budgets.
		int kmid2=km.pid;
		StringBuffer alter=new StringBuffer();
		// A monthly budget takes precedence; with neither budget set, the result is an empty
		// string.
		if (Budget.isExist(Budget.MonthBudget))
		{
			Budget budget=new Budget(Budget.MonthBudget);
			long budgetm=budget.getKmSum(kmid2);
			Report report=new Report(2,date);
			long actual=report.getKmSum(kmid2);
			km=new KM(kmid2);
			alter.append("科目：").append(km.name).append("\n本月预算:").append(Convertor.sumToString(budgetm)).append("\n实际发生:").append(Convertor.sumToString(actual));
		}
		else if (Budget.isExist(Budget.YearBudget))
		{
			Budget budget=new Budget(Budget.YearBudget);
			long budgety=budget.getKmSum(kmid2);
			Report report=new Report(1,date);
			long actual=report.getKmSum(kmid2);
			km=new KM(kmid2);
			alter.append("科目：").append(km.name).append("\n本年预算:").append(Convertor.sumToString(budgety)).append("\n实际发生:").append(Convertor.sumToString(actual));
		}
		
		return alter.toString();
	}
	
	/**
	 * @return 是否存在某种类型的预算记录
	 */
	public static boolean isExist(short type)
	{
		return new Budget(type).isExist();
	}
	
	/**
	 * 是否存在
	 */
	public boolean isExist()
	{
		// A budget counts as existing when its total slot is positive.
		long sum=getKmSum(2);
		return sum>0;
	}
	
	/**
	 * 获取某个科目的预算
	 */
	public long getKmSum(int kmid)
	{
		// Subject k's amount starts at byte 8*(k-1); for example, subject 5 starts at byte 32 and
		// the total, subject 2, at byte 8.
		long value=Convertor.toLong(budget, INTEGER_LENGTH*kmid-INTEGER_LENGTH, INTEGER_LENGTH);
		return value;
	}
	
	/**
	 * 设置某个科目的预算
	 * @return 如果有错，返回string
	 */
	public String setKmSum(int kmid,long num)
	{
		if (num<0)
			return "金额错误！";
		
		KM km=new KM(kmid);
		
		if (km.pid!=2)
			return "目前只能设置一级支出科目!";
			
		// The total moves by the difference between the new and old amounts; for example, total
		// 3000 with an old 1000 set to 1500 becomes 3500.
		Convertor.fromLong(this.getKmSum(2)+num-this.getKmSum(kmid),budget,INTEGER_LENGTH);//设置总账
		Convertor.fromLong(num,budget,INTEGER_LENGTH*kmid-INTEGER_LENGTH);//写入对应金额
		save();
		return "";
	}

	/**
	 * 保存记录
	 */
	public void save()
	{
		ContentValues cv = new ContentValues();
		cv.put("budget", budget);
		DBTool.update(table_name, cv, "type="+type, null);
	}
	
	public static Cursor getRows(String where,String orderby)
	{
		return DBTool.query(table_name, getColumnString(), where, null, null, null, orderby);
	}
	
	public static String[] getColumnString()
	{
		String[] temp={"type","budget"};
		return temp;
	}
	
	public static void insert(int type)
	{
		ContentValues cv = new ContentValues();
		cv.put("type", type);
		// The blob starts zero-filled, so every amount is 0 and isExist is false until a subject
		// is set.
		cv.put("budget", new byte[Budget_Length]);
		DBTool.insert(Budget.table_name, "", cv);
	}

	public static void createDatabase()
	{
		String create_table="CREATE TABLE "+table_name
		+"("+"type smallint  PRIMARY KEY,"	//按月或者按年
		+"budget blob"		//预算金额
		+");";
		DBTool.execute(create_table);
		
		insert(Budget.MonthBudget);
		insert(Budget.YearBudget);
	}
}
