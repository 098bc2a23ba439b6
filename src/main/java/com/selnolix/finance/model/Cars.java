/*
 * Manages the cars table and works out fuel figures from each car's gasoline rows. Each car's
 * first gasoline row is an initial record written by insertInit, so the count and totals exclude
 * it. The mileage readings give the distance used by the per-100 figures. insertGasoline validates
 * a refuel, saves the car's settings, adds a Gasoline row and stores the new price. Cars stay in
 * use while flag is 0, and checkout marks them -1, which drops them from getCarList and from the
 * no-argument constructor.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.view.FormActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**车辆*/
public class Cars 
{
	public static final String table_name="cars";

	public int	id;
	public String name;		//名称
	/**
	 * Stored in the table's mileage column.
	 */
	public boolean flag_add_audit_out;	//是否自动增加支出
	public int kmid;	//科目id
	public int lastprice;//上一次的加油单价
	public int flag;		//-1：已销毁 ，0：使用中
	public Date date=null; //增加或者卖掉的时间
	
	/**
	 * 构造函数 
	 */
	public Cars()
	{
		// This loads the lowest-id car in use; at least one such car must exist, because reset
		// reads the first row without checking.
		Cursor cursor=getRows("flag=0", "id asc");
		cursor.moveToFirst();
		reset(cursor);
		cursor.close();			
	}
	
	/**
	 * 构造函数 
	 */
	public Cars(int carid)
	{
		Cursor cursor=getRows("id="+carid, null);
		cursor.moveToFirst();
		reset(cursor);
		cursor.close();			
	}
	
	public void reset(Cursor cursor)
	{
		id=cursor.getInt(0);
		name=cursor.getString(1);
		flag_add_audit_out=cursor.getInt(2)!=0;
		// Column 3 (gas) is never read into a field.
		kmid=cursor.getInt(4);
		lastprice=cursor.getInt(5);
		flag=cursor.getInt(6);
		date=new Date(cursor.getLong(7));	
	}
	
	/**
	 * @return 获取加油次数
	 */
	public long getGasolineCount()
	{
		// One is subtracted for the initial record.
		return DBTool.getRecordCount("gasoline", "carid="+id)-1;
	}

	/**
	 * @return 返回加油总金额
	 */
	public long getTotalSum()
	{
		return Cars.getTotalSum(id);
	}
	
	/**
	 * @return 返回加油总金额
	 */
	public static long getTotalSum(int carid)
	{
		// The earliest row's value, read at index 2 of Gasoline's column list, is taken out of the
		// column total.
		long value=DBTool.getTotalSum("gasoline", "carid="+carid, "sum");
		Cursor cursor=DBTool.query("gasoline", Gasoline.getColumnString(), "carid="+carid, null, null, null, "id asc");
		cursor.moveToFirst();	//因为此时第一条为初始化记录，需要扣回。
		if (!cursor.isAfterLast())
			value-=cursor.getInt(2);
		cursor.close();
		return value;
	}
	
	/**
	 * @return 返回加油总升数
	 */
	public long getTotalLitre()
	{
		return Cars.getTotalLitre(id);
	}
	
	/**
	 * 静态函数
	 * @return 返回加油总升数
	 */
	public static long getTotalLitre(int carid)
	{
		long value=DBTool.getTotalSum("gasoline", "carid="+carid, "amount");
		Cursor cursor=DBTool.query("gasoline", Gasoline.getColumnString(), "carid="+carid, null, null, null, "id asc");
		cursor.moveToFirst();	//因为此时第一条为初始化记录，需要扣回。
		if (!cursor.isAfterLast())
			value-=cursor.getInt(4);
		cursor.close();
		return value;
	}

	/**
	 * @return 百公里油耗
	 */
	public int getOilPer100Mile()
	{
		// The figure is the distance between the highest and lowest readings; with no distance
		// yet, the result is 0.
		int delt=getMaxMileage()-getMinMileage();
		if (delt<=0)
			return 0;
		else
			return (int)(getTotalLitre()*1000.0/delt+5.0)/10;
	}	

	/**
	 * @return 百公里费用
	 */
	public int getSumPer100Mile()
	{
		int delt=getMaxMileage()-getMinMileage();
		if (delt<=0)
			return 0;
		else
			return (int)(getTotalSum()*1000.0/delt+5.0)/10;
	}
		
	/**
	 * 增加车辆
	 * @return 如果有错，返回string
	 */
	public static String insert(String name)
	{
		// The new car copies kmid and lastprice from the lowest-id car in use, and starts with
		// flag 0 and the current time.
		Cars car=new Cars();
		DBTool.execute("insert into "+table_name+" values(null,'"+String.valueOf(name).replace("'", "''")+"',0,0,"+car.kmid+","+car.lastprice+",0,"+new Date().getTime()+");");
		return "";
	}

	/**
	 * @return 获取最大的里程数
	 */
	public int getMaxMileage()
	{
		return (int)DBTool.getMaxValue("gasoline", "mileage", "carid="+id);
	}
	
	/**
	 * @return 获取最小的里程数
	 */
	public int getMinMileage()
	{
		return (int)DBTool.getMinValue("gasoline", "mileage", "carid="+id);
	}
	
	/**
	 * 询问可否入帐,为!""表示不能入帐
	 * @return
	 */
	public static String insertInit(String name,boolean mileage,int kmid,int duty,
			long sum,long price,long amount,int depositid,Date date,String str)
	{
		// Fields are validated before any write. The balance is checked only when the auto-expense
		// flag is set.
		if (name==null||name.length()==0)
			return "名称不能为空！";
		if (price<=0)
			return "价格错误！";
		if (duty<0)
			return "里程数错误！";
		
		if (mileage)
		{
			if (sum<=0)
				return "金额错误！";
			Deposit deposit=new Deposit(depositid);
			if (deposit.isOverSum(sum))
				return "账户余额不足！";
		}
		
		DBTool.execute("insert into "+table_name+" values(null,'"+name.replace("'", "''")+"',"+
				(mileage?1:0)+","+0+","+kmid+","+price+",0,"+date.getTime()+");");
		
		// The new car is reloaded by the highest id, and its first gasoline row is recorded as the
		// initial entry.
		Gasoline.insert(new Cars(DBTool.getMaxId(table_name)),sum,price,amount,depositid,duty,date,str);
		return "";
	}

	/**
	 * 询问可否入帐,为!""表示不能入帐
	 * @return
	 */
	public String insertGasoline(boolean add_out,int newEntry,
			long sum,long price,long amount,int depositid,int kmid,Date date,String str)
	{
		if (price<=0)
			return "价格错误！";
		if (newEntry<0)
			return "里程错误！";
		
		// The sum and balance checks apply only when an expense is to be recorded.
		if (add_out)
		{
			if (sum<=0)
				return "金额错误！";
			Deposit deposit=new Deposit(depositid);
			if (deposit.isOverSum(sum))
				return "账户余额不足！";
		}
		
		// The chosen subject and auto-expense choice are saved to the car before the gasoline row
		// is added.
		this.kmid=kmid;
		flag_add_audit_out=add_out;
		save();
		
		// After this, lastprice is set to price in every row of cars, not only this car's.
		Gasoline.insert(this,sum,price,amount,depositid,newEntry,date,str);
		
		//更新加油单价
		DBTool.execute("update cars set lastprice="+price);
		
		return "";
	}

	/**
	 * 修改
	 * @return 如果有错，返回string
	 */
	public String modify(String name)
	{
		if (name==null||name.length()==0)
			return "名称不能为空！";
		
		this.name=name;
		save();
		
		return "";
	}
	
	/**
	 * 销毁车辆
	 * @return
	 */
	public String checkout()
	{
		// Marking the car -1 keeps its history; only getCarList and the no-argument constructor
		// stop seeing it.
		flag=-1;
		save();	
		return "";
	}
	
	public void save()
	{
		// name, the flag, kmid, lastprice, flag and date are written back; date must be non-null.
		DBTool.execute("update cars set name='"+String.valueOf(name).replace("'", "''")+"',mileage="+(flag_add_audit_out?1:0)+",kmid="+kmid+",lastprice="+lastprice+
				",flag="+flag+",date="+date.getTime()+" where id="+id);
	}
	
	/**
	 * 静态函数
	 * @return 列表数据
	 */
	public static FormActivity.SpinnerData getCarList()
	{
		// Cars in use are listed newest first; names and ids sit at the same index in the two
		// lists.
		List<Integer> mIds=new ArrayList<Integer>();
		Cursor cursor=DBTool.query(table_name, getColumnString(), "flag=0", null, null, null, "id desc");
		List<String> temp=new ArrayList<String>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			temp.add(cursor.getString(1));
			mIds.add(cursor.getInt(0));
			cursor.moveToNext();
		}
		cursor.close();
		return new FormActivity.SpinnerData(temp,mIds);
	}
	
	public static Cursor getRows(String where,String orderby)
	{
		return DBTool.query(table_name, getColumnString(), where, null, null, null, orderby);
	}
	
	public static String[] getColumnString()
	{
		// The order matches the indexes used in reset and the positional values in the insert
		// statements.
		String[] temp={"id","name","mileage","gas","kmid","lastprice","flag","date"};
		return temp;
	}
	
	public static void createDatabase()
	{
		String create_table="CREATE TABLE "+table_name
		+"(id integer PRIMARY KEY AUTOINCREMENT, "
		+"name varchar(16),"
		+"mileage int,"		//是否自动增加支出
		+"gas int,"
		+"kmid int," //车辆科目id
		+"lastprice int,"	//上一次的加油单价
		+"flag smallint,"	//-1：已销毁，0：使用中
		+"date integer);";		//加入时间
		DBTool.execute(create_table);
	}
}
