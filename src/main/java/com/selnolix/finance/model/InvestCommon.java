/*
 * Stores general investment positions in the investcommon table, each with a current value, total
 * paid in, total paid out, a linked cash account and a settled flag. An instance is loaded by id,
 * its fields are changed in memory by addValue, addCost and addIncome, and save then rewrites the
 * whole row. The money operations check their input, change those totals, and write matching
 * Virement, InvestAudit, Audit or InvestProfit rows and Deposit balance changes. They return an
 * empty string on success or a message when they reject the input.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;

import java.util.Date;

public class InvestCommon {
	public final static String table_name = "investcommon";
	
	/**
	 * Written as the accountid of every row created by insert, and used as the account in the
	 * canBeDeleted lookup and the checkout audit row.
	 */
	final public static int ACCOUNT_ID = 5;
	
	public int id = 0;
	public short accountid;    //账户Id
	public String name = null;     //名称
	public long value;      //现值
	public long cost;       //总投入
	public long income;     //总转出
	public int deposit_id;  //现金账户id
	/**
	 * insert writes 0 and checkout writes -1; hasInvestInHand counts rows with flag above -1.
	 */
	public short flag;      //-1表示已结清
	public Date date = null;
	
	public InvestCommon(){
	}
	
	/**
	 * When no row matches, the fields keep their defaults, so id stays 0, and name becomes a
	 * placeholder that contains the requested id.
	 */
	public InvestCommon(int orderId){
		Cursor cursor = getRows("id=" + orderId, null);
		// On an empty result, moveToFirst leaves the cursor after the last row, so isAfterLast
		// tells a missing row apart from a loaded one.
		cursor.moveToFirst();
		if(cursor.isAfterLast()){
    		name = "找不到(" + orderId + ")";
    	}else{
    		reset(cursor);
    	}
		cursor.close();
	}
	
	/**
	 * Reads by column index, so the order must match getColumnString; date is stored as epoch
	 * milliseconds.
	 */
	public void reset(Cursor cursor){
		id = cursor.getInt(0);
		accountid = cursor.getShort(1);
		name = cursor.getString(2);
		value = cursor.getLong(3);
		cost = cursor.getLong(4);
		income = cursor.getLong(5);
		deposit_id = cursor.getInt(6);
		flag = cursor.getShort(7);
		date = new Date(cursor.getLong(8));
	}
	
	public static boolean hasInvestInHand(){
		return DBTool.getRecordCount(table_name, "flag>-1") > 0;
	}
	
	/**
	 * Both checks run before any write, so a rejected transfer changes nothing. Value and cost
	 * both grow by sum: value 1000 and cost 800 with sum 200 give 1200 and 1000.
	 */
	public String virementIn(long sum, int depositId, Date date, String c){
		/*
    	 *  1、post investcommon
    	 *  2、Virement insert
    	 *  3、post InvestAudit
    	 *  4、post Deposit
    	 */
    	if(sum <= 0) return "金额错误！";

    	Deposit d = new Deposit(depositId);
    	if(d.isOverSum(sum)) return "余额不足！";

    	this.addValue(sum);
    	this.addCost(sum);
    	this.deposit_id = depositId;
    	this.save();

    	// The local id is the new Virement row, passed on so the audit row can refer to it;
    	// this.id is still the investment.
    	int id = Virement.insert(47, sum, depositId, this.id, date);

    	InvestAudit.insert(InvestAudit.TDepositToInvestCommon, this.accountid, this.id, 0, 0, sum, depositId, id, date, c);

    	d.addSum(-sum);                                  
		
		return "";
	}
	
	public boolean canBeDeleted(){
		return DBTool.getRecordCount(InvestAudit.table_name, "accountid=" + ACCOUNT_ID + " and stockid=" + this.id) == 0;
	}
	/**
	 * Writes the Virement row first, credits the deposit, then lowers value and raises income.
	 * There is no check against value: value 1200 and income 0 with sum 300 give 900 and 300.
	 */
	public String virementOut(long sum, int depositId, Date date, String c){
		/*
    	 *  1、Virement insert
    	 *  2、post Deposit
    	 *  3、post investcommon
    	 *  4、post InvestAudit
    	 */
    	if(sum <= 0) return "金额错误！";
    	
    	int id = Virement.insert(48, sum, depositId, this.id, date);
    	
    	Deposit d = new Deposit(depositId);
    	d.addSum(sum);
    	
    	this.addValue(-sum);
    	this.addIncome(sum);
    	this.deposit_id = depositId;
    	this.save();
    	
    	InvestAudit.insert(InvestAudit.TInvestCommonToDeposit, this.accountid, this.id, 0, 0, sum, depositId, id, date, c);

		return "";
	}

	/**
	 * Raises value without moving cash; the new InvestAudit id is passed to the system audit
	 * entry.
	 */
	public String profit(long sum, Date date, String comment){
		/*
    	 *  1、post investCommon
    	 *  2、post investaudit
    	 *  3、Audit post
    	 */
    	
    	if(sum <= 0) return "金额错误！";
    	
    	this.addValue(sum);
    	this.save();

    	int i = InvestAudit.insert(InvestAudit.TInvestCommonProfit, this.accountid, this.id, 0, 0, sum, 0, 0, date, comment);
    	
    	Audit.insertSystemAudit(307, sum, 0, i, date, comment);

		return "";
	}

	/**
	 * Mirrors profit but lowers value by sum.
	 */
	public String loss(long sum, Date date, String comment){
		/*
    	 *  1、post investCommon
    	 *  2、post investaudit
    	 *  3、Audit post
    	 */
    	
    	if(sum <= 0) return "金额错误！";
    	
    	this.addValue(-sum);
    	this.save();

    	int i = InvestAudit.insert(InvestAudit.TInvestCommonLoss, this.accountid, this.id, 0, 0, sum, 0, 0, date, comment);
    	
    	Audit.insertSystemAudit(311, sum, 0, i, date, comment);

		return "";
	}
	
	/**
	 * These only change memory; save must follow for the change to reach the table.
	 */
	void addValue(long v){
		value += v;
	}
	void addCost(long c){
		cost += c;
	}
	
	void addIncome(long i){
		income += i;
	}
	
	/**
	 * Rewrites every column. Single quotes in name are doubled so they stay inside the SQL
	 * literal, and date must be non-null.
	 */
	public void save(){
    	DBTool.execute("update " + table_name + " set accountid=" + accountid + ",name='" + String.valueOf(name).replace("'", "''") + "',value=" + value + ",cost="
    		     + cost + ",income=" + income + ",deposit_id=" + deposit_id + ",flag=" + flag + ",date=" + date.getTime()
    		     + " where id=" + id);
	}
		
    public String modify(String newName, Date newDate){
    	if(newName.length() == 0) return "名称不能为空！";
    	
    	name = newName;
    	date = newDate;
    	save();
    	
    	return "";
    }
    
    /**
     * Allowed only when value is 0 or below. It records an InvestProfit row with cost as buysum
     * and income as sellsum, running from the opening date to the given date. The audit amount is
     * income minus cost, so cost 1000 and income 1150 give 150.
     */
    public String checkout(Date date, String c){
    	if(this.value > 0) return "账户余额不为0！";
    	
    	InvestProfit.insert(this.accountid, this.id, this.cost, this.income, this.date, date);
    	
    	InvestAudit.insert(InvestAudit.TInvestCommonCheckout, InvestCommon.ACCOUNT_ID, this.id, 0, 0, this.income - this.cost, 0, 0, date, c);
    	
    	this.flag = -1;
    	this.save();
    	
    	return "";
    }
    
    /**
     * Refuses when any InvestAudit row exists for this account and id.
     */
    public String delete(){
    	//账户下有流水,不能删除
		if(DBTool.getRecordCount(InvestAudit.table_name, "accountid=" + this.accountid + " and stockid=" + this.id) > 0){
			return "帐户下有流水,不能用*删除!";
		}
		
		DBTool.execute("delete from " + table_name + " where id=" + id);
		
		return "";
    }
    
    /**
     * Creates the row with value and cost equal to sum, income 0 and flag 0. A depositId of 0 or
     * below skips both the balance check and the cash transfer.
     */
    public static String insert(long sum, int depositId, Date date, String name, String c){
    	/*
    	 *  create investcommon 1 row
    	 *  create Virement if depositId>0
    	 *  post Deposit
    	 *  create investaudit 1 row
    	 */
    	
    	if(sum <= 0) return "金额错误！";
    	if(name.length() == 0) return "名称不能为空！";
    	
    	if(depositId > 0){
    		Deposit d = new Deposit(depositId);

    		if(d.isOverSum(sum)) return "账户余额不足！";
    	}
    	
    	StringBuffer sql = new StringBuffer("insert into ");
    	// The values follow the createDatabase column order; the null id lets AUTOINCREMENT assign
    	// it.
    	sql.append(table_name).append(" values(null,").append(ACCOUNT_ID).append(",'");
    	sql.append(name.replace("'", "''")).append("',").append(sum).append(",").append(sum).append(",0,").append(depositId).append(",0,");
    	sql.append(date.getTime()).append(");");
    	DBTool.execute(sql.toString());
    	
    	if(depositId > 0){
	    	// Takes the highest id as the row just inserted.
	    	int id = DBTool.getMaxId(table_name);
	    	
	     	int i = Virement.insert(47, sum, depositId, id, date);
	    	
	    	Deposit d = new Deposit(depositId);
	    	d.addSum(-sum);                                  
	    	
	    	InvestAudit.insert(InvestAudit.TDepositToInvestCommon, ACCOUNT_ID, id, 0, 0, sum, depositId, i, date, c);
    	}

    	return "";
    }

	public static Cursor getRows(String whereClause, String orderBy){
		return DBTool.query(table_name, getColumnString(), whereClause, null, null, null, orderBy);
	}
	
	public static String[] getColumnString(){
		return new String[]{"id", "accountid", "name", "value", "cost", "income", "deposit_id", "flag", "date"};
	}

	public static void createDatabase(){
		DBTool.execute("CREATE TABLE " + table_name + "(id integer PRIMARY KEY AUTOINCREMENT,accountid int,name varchar(16),"
				+ "value int, cost int, income int,deposit_id int,flag smallint, date int);");
	}
}
