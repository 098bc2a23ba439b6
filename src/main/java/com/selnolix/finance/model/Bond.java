/*
 * Stores bonds and fixed-term deposits as rows of the bond table and records the money that moves
 * as each one is bought, paid interest, written down or sold. Each operation first checks its
 * inputs and the chosen Deposit's balance, and returns a non-empty message on error. On success it
 * writes a Virement transfer and InvestAudit rows, adjusts the Deposit, changes value, cost or
 * income, and ends with save(). A row's columns are read by position in reset(), written by
 * position in insertRow() and listed in getColumnString() and createDatabase(), so these four must
 * keep the same column order. getTermDate and getTermProfit work out the maturity date and the
 * expected return from term, termtype and rate.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 债券(定期存款)
 *
 */
public class Bond 
{
	public static final String table_name="bond";
	/**
	 * Written as accountid on each new row by buy and insertOld. Every InvestAudit.insert call
	 * here passes it as the account id, except buymore, which passes this.accountid.
	 */
	public static final int ACCOUNT_ID=2;	//所属账户id
	public int id=0;		//唯一的id
	public int accountid;	//所属账户id
	public String name=null;//名称
	public long value;		//当前(面值),数值
	public long cost;		//初始投入
	public long income;		//收回的金额
	public int term;		//期限
	public int rate;		//收益率:1830 表示 18.30%
	public int interesttype;//利息方式
	public Date date=null;	//日期
	public short flag;		//标志,-1表示已清空
	public int deposit_id;	//存款帐户id
	public int type;		//划归类型
	public int termtype;	//期限类型:0无期限,1日,2月,3年

	public Bond(){}

	/**
	 * 构造函数
	 */
	public Bond(int id_)
	{
		// If no row matches, only name gets the not-found text; the other fields keep their
		// defaults, so id stays 0 and date stays null.
		Cursor cursor=DBTool.query(table_name, getColumnString(), "id="+id_, null, null, null, null);
		cursor.moveToFirst();
		if (cursor.isAfterLast())
			name="找不到("+id_+")";
		else
			reset(cursor);
		cursor.close();
	}
	
	public void reset(Cursor cursor)
	{
		// Columns are read by index, in the order getColumnString returns them; date is stored as
		// epoch milliseconds.
		id=cursor.getInt(0);
		accountid=cursor.getShort(1);
		name=cursor.getString(2);
		value=cursor.getLong(3);
		cost=cursor.getLong(4);
		income=cursor.getLong(5);
		term=cursor.getInt(6);
		rate=cursor.getInt(7);
		interesttype=cursor.getInt(8);
		date=new Date(cursor.getLong(9));
		flag=cursor.getShort(10);
		deposit_id=cursor.getInt(11);
		type=cursor.getInt(12);
		termtype=cursor.getInt(13);			
	}
		
	/**
	 * @return 现在是否有在手债券
	 */
	public static boolean hasBondInHand()
	{
		// A bond counts as in hand when its row is not cleared (flag above -1) and still has a
		// positive value.
		return DBTool.getRecordCount(Bond.table_name,"flag>-1 and value>0")>0;
	}
	
	/**
	 * @return 本记录是否有交易流水,有则不能删除
	 */
	public boolean canBeDeleted()
	{
		return DBTool.getRecordCount("investaudit","accountid="+Bond.ACCOUNT_ID+" and stockid="+id)==0;
	}
	
	/**
	 * 增加新的记录
	 * @return 如果有错，返回string
	 */
	public static String buy(long cost,int term,int termtype,int rate,int deposit_id,
			Date paydate,Date date2,String stockname,String str)
	{
		// stockname must be non-null because its length is read. The checks run before any write,
		// so an error leaves the database unchanged.
		if (cost<=0)
			return "金额错误！";
		if (stockname.length()==0)
			return "名称不能为空！";
		if (stockname.length()>32)
			return "名称太长！";
		
		Deposit deposit=new Deposit(deposit_id);
		if (deposit.isOverSum(cost))
			return "余额不足！";

		// insertRow puts its first argument into the type column, so new rows get type 0. value
		// and cost both start at the amount paid, and interesttype starts at 1.
		insertRow(0,ACCOUNT_ID,cost,cost,term,termtype,rate,1,deposit_id,paydate,stockname);
		// The new row's id is taken as the table's highest id, so this must run right after
		// insertRow.
		int id2=DBTool.getMaxId(Bond.table_name);
		// The returned transfer id links the InvestAudit record below to this Virement row.
		int vid=Virement.insert(25, cost, deposit_id, id2, date2);
		InvestAudit.insert(InvestAudit.TBondBuy, Bond.ACCOUNT_ID, id2, 1, cost, cost, deposit_id, vid, date2, str);			
		
		deposit.addSum(-cost);
		
		return "";
	}
	
	/**
	 * @return 收益
	 */
	public long getProfit()
	{
		// Example: cost 10000, value 5000 still held, income 6000 already received gives a profit
		// of 1000.
		return value+income-cost;
	}
	
	/**
	 * 加仓
	 * @return 如果有错，返回string
	 */
	public String buymore(long cost,int deposit_id,Date date2,String str)
	{
		if (cost<=0)
			return "金额错误！";
			
		Deposit deposit=new Deposit(deposit_id);
		if (deposit.isOverSum(cost))
			return "余额不足！";
		
		// buymore raises value and cost by the same amount, so the extra purchase leaves getProfit
		// unchanged.
		int vid=Virement.insert(25, cost, deposit_id, this.id, date2);
		deposit.addSum(-cost);
		
		InvestAudit.insert(InvestAudit.TBondBuy, this.accountid, this.id, 1, cost, cost, deposit_id, vid, date2, str);			
	
		this.value+=cost;
		this.cost+=cost;
		save();
		
		return "";
	}
	
	/**
	 * 增加已经在持有的新的记录
	 * @return 如果有错，返回string
	 */
	public static String insertOld(long cost,int term,int termtype,int rate,int deposit_id,
			Date paydate,String stockname)
	{
		if (cost<=0)
			return "金额错误！";
		if (stockname.length()==0)
			return "名称不能为空！";
		if (stockname.length()>32)
			return "名称太长！";
		
		// An already-held bond is recorded without any transfer or audit row, and no balance
		// changes; deposit_id is only stored.
		insertRow(0,ACCOUNT_ID,cost,cost,term,termtype,rate,1,deposit_id,paydate,stockname);
		return "";
	}
	
	/**
	 * 亏损
	 */
	public String loss(long loss,Date date2,String str)
	{
		// A loss larger than value is reported before the non-positive check. A loss equal to
		// value brings value to 0 and marks the row cleared.
		if (this.value<loss)
			return "损失太大了，比账面还大！";
		if (loss<=0)
			return "金额错误！";
		
		this.value-=loss;
		if (this.value==0)
			this.flag=-1;
		save();	

		// InvestAudit.insert runs first as an argument, and the id it returns ties the system
		// audit entry to it.
		Audit.insertSystemAudit(308,loss,0,
				InvestAudit.insert(InvestAudit.TBondLoss, Bond.ACCOUNT_ID, this.id, 0,0, loss, 0, 0, date2, str),
				date2,this.name+":"+str);
		return "";
	}
	
	/**
	 * 到期/分红
	 * @return 如果有错，返回string
	 */
	public String interest(long interest,int deposit_id,Date date2,String str,boolean autoincrease)
	{
		if (interest<=0)
			return "金额错误！";

		new InvestAccount(Bond.ACCOUNT_ID).save();
		int vid=0;
		// With autoincrease the interest is added to value instead of being paid out, so the audit
		// rows get deposit id 0 and transfer id 0.
		if (autoincrease)
		{
			this.value+=interest;
			deposit_id=0;
		}
		else
		{
			// Otherwise the interest is moved into the deposit with transfer code 27 and counted
			// in income.
			vid=Virement.insert(27, interest, deposit_id, this.id, date2);
			Deposit deposit2=new Deposit(deposit_id);
			deposit2.addSum(interest);
			this.income+=interest;
		}
		
		Audit.insertSystemAudit(304,interest,deposit_id,
				InvestAudit.insert(InvestAudit.TBondInterest, Bond.ACCOUNT_ID, this.id, 0,0, interest, deposit_id, vid, date2, str),
				date2,"计息："+this.name);
		save();
		return "";
	}
	
	/**
	 * 死期卖出，也用于卖出债券
	 * @return 如果有错，返回string
	 */
	public String sell(long cost,long interest,int deposit_id,Date date2,String str)
	{
		if (cost<=0)
			return "金额错误！";
		if (cost>this.value)
			return "您没有这么多余额!";
		
		// Interest above zero is paid to the deposit first, as its own interest entry; zero or
		// negative interest is skipped without error.
		if (interest>0)
		{
			new InvestAccount(Bond.ACCOUNT_ID).save();
			int vid=Virement.insert(27, interest, deposit_id, this.id, date2);
			Deposit deposit2=new Deposit(deposit_id);
			deposit2.addSum(interest);
			
			Audit.insertSystemAudit(304,interest,deposit_id,
					InvestAudit.insert(InvestAudit.TBondInterest, Bond.ACCOUNT_ID, this.id, 0,0, interest, deposit_id, vid, date2, str),
					date2,"计息："+this.name);
		}

		// The principal goes back under transfer code 26, where buy uses 25 and interest uses 27.
		int vid=Virement.insert(26, cost, deposit_id, this.id, date2);
		Deposit deposit=new Deposit(deposit_id);
		deposit.addSum(cost);
		InvestAudit.insert(InvestAudit.TBondSell, Bond.ACCOUNT_ID, this.id, 1,cost, cost, deposit_id, vid, date2, str);			
	
		// Example: value 10000, selling 4000 leaves value 6000 and adds 4000 to income. Selling
		// all 10000 clears the row with flag -1.
		this.income+=cost;
		this.value-=cost;
		if (this.value==0)
			this.flag=-1;
		save();
		
		return "";
	}

	/**
	 * 修改
	 * @return 如果有错，返回string
	 */
	public String modify(int term,int termtype,int rate,int interesttype,int deposit_id,Date date,String name)
	{
		// No field is validated, and the method always returns an empty string.
		this.term=term;
		this.termtype=termtype;
		this.rate=rate;
		this.interesttype=interesttype;
		this.deposit_id=deposit_id;
		this.name=name;
		this.date=date;
		save();
		return "";
	}
	
	/**
	 * @return 返回到期时间
	 */
	public Date getTermDate()
	{
		// date must be non-null. The result depends on termtype: 1 adds days, 2 adds months, 3
		// adds years.
		long date2=date.getTime();
		Date date3=new Date();	//默认
		if (termtype==1)
		{
			// The 1000l literal makes the product a long; for example, 30 days is 2,592,000,000
			// ms, which is beyond int range.
			long time=date2+term*1000l*60*60*24;
			date3=new Date(time);
		}
		else if (termtype==2)
		{
			FDate rdate=new FDate(date);
			rdate.setMonth(rdate.getMonth()+term);
			// Months run 1 to 12 here, so each 12 above 12 carries one year; for example, month 11
			// plus 3 becomes month 2 of the next year.
			while (rdate.getMonth()>12)
			{
				rdate.setYear(rdate.getYear()+1);
				rdate.setMonth(rdate.getMonth()-12);
			}
			rdate.modifyLastDay();
			date3=rdate.getDate();
		}
		else if (termtype==3)
		{
			FDate rdate=new FDate(date);
			rdate.setYear(rdate.getYear()+term);
			date3=rdate.getDate();
		}
		// For termtype 0 or an unknown value, the result is the current time.
		return date3;
	}
	
	/**
	 * 判断交易流水有没有
	 * @return 有记录则返回true
	 */
	public boolean hasAudit()
	{
		// This counts InvestAudit rows for this bond, using the row's own accountid.
		Cursor cursor=InvestAudit.getRows("accountid="+this.accountid+" and stockid="+this.id, null);
		boolean result=cursor.getCount()>0;
		cursor.close();
		return result;
	}
	
	/**
	 * 删除
	 */
	public String delete()
	{
		if (hasAudit())
			return "存在交易流水,不能用*删除!";
		
		// The row is deleted only when no trade record refers to it; deleteRow below skips this
		// check.
		DBTool.execute("delete from "+table_name+" where id="+id);
		return "";
	}
	
	public void deleteRow()
	{
		DBTool.execute("delete from "+table_name+" where id="+id);
	}
	
	/**
	 * 插入一条新的债券记录
	 */
	static void insertRow(int id,int accountid,long value,long cost,int term, int termtype, int rate,
			int interesttype,int deposit_id,Date date,String name)
	{
		// Values are positional: a null id lets AUTOINCREMENT assign one, income and flag start at
		// 0, and the id parameter fills the type column.
		StringBuffer insert=new StringBuffer("insert into ");
		insert.append(table_name).append(" values(");
		insert.append("null,");
		insert.append(accountid).append(",'");
		// Single quotes are doubled so the name stays inside its SQL string literal.
		insert.append(String.valueOf(name).replace("'", "''")).append("',");
		insert.append(value).append(",");
		insert.append(cost).append(",0,");		
		insert.append(term).append(",");
		insert.append(rate).append(",");
		insert.append(interesttype).append(",");
		insert.append(date.getTime()).append(",");
		insert.append("0,").append(deposit_id).append(",");
		insert.append(id).append(",");
		insert.append(termtype).append(")");
		
		DBTool.execute(insert.toString());
	}	
	
	/**
	 * 更新记录
	 */
	public void save()
	{
		// Every column except id is rewritten from the fields, matched by this.id; date must be
		// non-null.
		StringBuffer update=new StringBuffer("update ");
		update.append(table_name).append(" set ");
		update.append("accountid=").append(accountid).append(",");
		update.append("name='").append(String.valueOf(name).replace("'", "''")).append("',");
		update.append("value=").append(value).append(",");
		update.append("cost=").append(cost).append(",");
		update.append("income=").append(income).append(",");
		update.append("term=").append(term).append(",");
		update.append("rate=").append(rate).append(",");
		update.append("interesttype=").append(interesttype).append(",");
		update.append("date=").append(date.getTime()).append(",");
		update.append("flag=").append(flag).append(",");
		update.append("deposit_id=").append(deposit_id).append(",");
		update.append("type=").append(type).append(",");
		update.append("termtype=").append(termtype);
		update.append(" where id=").append(id);
		
		DBTool.execute(update.toString());
	}
	
	public static Cursor getRows(String where,String orderby)
	{
		return DBTool.query(table_name, getColumnString(), where, null, null, null, orderby);
	}
	
	public static String[] getColumnString()
	{
		String[] temp={"id","accountid","name","value","cost","income", "term", "rate","interesttype","date","flag","deposit_id","type","termtype"};
		return temp;
	}
	
	public static void createDatabase()
	{
		String create_table="CREATE TABLE "+table_name
		+"(id integer PRIMARY KEY AUTOINCREMENT,"
		+"accountid int,"
		+"name varchar(32),"
		+"value int,"
		+"cost int,"
		+"income int ,"
		+"term smallint,"
		+"rate smallint,"
		+"interesttype smallint, "
		+"date int,"
		+"flag smallint,"	//-1：已清空
		+"deposit_id int,"			//存款帐户
		+"type smallint,"			//划归类型
		+"termtype int);";
		
		DBTool.execute(create_table);
	}
	
	public static List<String> getTermTypeList()
	{
		List<String> list=new ArrayList<String>();
		list.add("无期限");
		list.add("日");
		list.add("月");
		list.add("年");
		return list;
	}
	
	public String getTermString()
	{
		String termStr="";
		// Example: term 6 with termtype 2 gives "6月"; termtype 0 gives only "无期限". termtype must
		// be between 0 and 3 for the list lookup.
		if (termtype!=0)
			termStr+=this.term;
		termStr+=getTermTypeList().get(this.termtype);
		return termStr;
	}
	
	public long getTermProfit()
	{
		return Bond.getTermProfit(this.rate, this.termtype, this.term, this.value);
	}
	
	/**
	 * 根据期限，利率，金额，计算期末收益
	 * @param rate 万分利率
	 * @param termtype 期限类型
	 * @param term 期限
	 * @param value 持有面额
	 */
	public static long getTermProfit(long rate,int termtype,int term,long value)
	{
		// Daily terms divide by 365 and monthly terms by 12, then each result is divided by 10000.
		long profit=0;
		if (termtype==0)
			return profit;
		
		double rprofit=rate;
		if (termtype==1)
		{
			rprofit=((double)rate)*value*term/365;	//日
			rprofit/=10000;
		}
		else if (termtype==2)
		{
			rprofit=((double)rate)*value*term/12;	//月
			rprofit/=10000;
		}
		else if (termtype==3)
		{
			rprofit=((double)rate)*value*term;
			rprofit/=10000;
		}
		
		// Adding 50 before the integer division by 100 rounds half up. Example: rate 1830,
		// termtype 3, term 1, value 100000 gives 18300, then 18350 / 100 = 183.
		profit=((long)(rprofit+50.0))/100;
		return profit;
	}

}
