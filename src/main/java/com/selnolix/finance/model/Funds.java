/*
 * Maps one row of the funds table to a mutable object and carries the bookkeeping for fund
 * holdings: buying, confirming, selling, transferring, crediting profit, repricing and closing.
 * Each operation validates its input and returns an error message, or an empty string on success.
 * It then changes the in-memory fields, writes them back with save(), and records side effects
 * through Deposit, Virement, InvestAudit, Audit and InvestProfit. Money and share quantities are
 * scaled longs, and the positional column order of getColumnString, reset, createDatabase and
 * insertRow must stay aligned.
 */
package com.selnolix.finance.model;

import android.database.Cursor;
import android.util.Log;

import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.StockFundsHq;
import com.selnolix.finance.view.FormActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Funds{
	public static final String table_name = "funds";
	public int id=0;
	public short accountid;	//所属账户
	public String code=null;	//代码
	public String name=null;	//名称
	public long amount;		//份额
	public long curprice;		//最新价格
	public long cost;		//成本
	public long income;		//收益
	public Date date=null;	    //日期
	public short flag;		//状态 0 在手 -1 注销
	public int bankid;
	public int deposit_id;
	/**
	 * Loaded from and saved to the yuebaoid column.
	 */
	public int yuebaoid_old;
	public int type;		//基金类型： 0 普通  1 货币  2 宝宝
	public long rate7days;		// 七日年化利率
	public long profit_per_10000;

	static final public int TYPE_OPEN_FUNDS=0;//普通基金
	static final public int TYPE_CURRENCY_FUNDS=1;//货币基金
	static final public int ACCOUNT_FUNDS_ID=3;//基金账户编号

	/**
	 * Loads by primary key; if no row matches, only id and a placeholder name containing the id
	 * are set, and every other field keeps its default.
	 */
	public Funds(int id) {
		Cursor c=DBTool.query(table_name, getColumnString(), "id="+id, null, null, null, null);
		
    	c.moveToFirst();
    	if(c.isAfterLast()){
    		this.id=id;
    		this.name="找不到("+id+")";
    	} else
    		reset(c);
	    c.close();
	}
	public Funds(Cursor c){
		reset(c);
	}
	
	public Funds() {  }

	/**
	 * Reads columns by position, so the cursor must have been queried with getColumnString();
	 * index 14 is the yuebaoid column and lands in yuebaoid_old, and the date column holds epoch
	 * milliseconds.
	 */
	public void reset(Cursor c){
  		this.id=c.getInt(0);
  		this.accountid=c.getShort(1);
  		this.code=c.getString(2);
  		this.name=c.getString(3);
  		this.amount=c.getLong(4);
  		this.curprice=c.getLong(5);
  		this.cost=c.getLong(6);
  		this.income=c.getLong(7);
  		this.date=new Date(c.getLong(8));
  		this.flag=c.getShort(9);
  		this.bankid=c.getInt(10);
  		this.deposit_id=c.getInt(11);
  		this.type=c.getInt(12);
  		this.rate7days=c.getInt(13);
  		this.yuebaoid_old=c.getInt(14);
	}
	
	/**
	 * True when at least one row under account 3 is not closed, that is, its flag is greater than
	 * -1.
	 */
	public static boolean hasFundsInHand(){
       	return DBTool.getRecordCount(table_name, "flag>-1 and accountid="+ACCOUNT_FUNDS_ID)>0;
	}
    
    /**
     * Sums the amount of invest audit rows of type 22 for this fund, the type that profitMoreFunds
     * records for non-ordinary funds.
     */
    public long getCurrencyFundsTotalProfit(){
    	return DBTool.getTotalSum("investaudit", "accountid="+accountid+" and stockid="+id+" and type=22", "amount");	
    }

    /**
     * Returns 0 when the quote has an empty date; otherwise amount times the price change is
     * divided by 100, then by 100 again rounding half away from zero: amount 1000 and a change of
     * 20 give 200, then (200+50)/100 = 2.
     */
    public long getProfitOfToday(){
    	StockFundsHq.FundsHq fundsHq = StockFundsHq.getFundsHq(code);
		if(fundsHq.date.length()==0) return 0;
		long profit = (long)(amount*1.0*(fundsHq.curprice-fundsHq.lastprice)/100);
		if(profit > 0) profit = (profit+50)/100;	//舍掉分
		else profit = (profit-50)/100;	//舍掉分
		return profit;
    }
    
    public static int getFundsIdByCode(String code){
    	int record_id = -1;
    	// Matches only open rows (flag 0) of type 0 or 1; with several matches the first row's id
    	// is returned, with none -1.
    	Cursor c=DBTool.query(table_name, getColumnString(), "flag=0 and type<2 and code='"+  escapeSql(code) + "'", null, null, null, null);

		if (c.getCount() > 0) {
			c.moveToFirst();
			record_id = c.getInt(0);
		}
		c.close();
    	return record_id;  	
    }
    
	/**
	 * Deletable only when no invest audit row references this fund under its account.
	 */
	public boolean canBeDeleted() {
		return DBTool.getRecordCount("investaudit", "accountid="+accountid+" and stockid="+id) == 0;
	}

	/**
	 * Truncates the name to len characters and falls back to code when the name is null or empty.
	 */
	public String getDisplayName(int len){
		String result;
		if(name!=null && name.length()!=0){
			if(name.length()>len)
				result = name.substring(0,len);
			else
				result = name;
		}
		else
			result = code;

		return result;
	}
	
	/**
	 * Moves amount shares out of this fund and carries sum as cost into fund toid, or into a new
	 * ordinary fund built from tocode and toname when toid is not positive.
	 */
	private String transfer(long sum,long price,long amount,long targetprice,long targetamount,int toid,String tocode,String toname,Date time){
		if(sum<=0||price<=0||amount<=0||targetprice<=0||targetamount<=0) return "金额错误！";
		if(amount>this.amount) return "持有份额不足！";
		if(toid<=0 && tocode.length()!=6) return "代码为6位数字！";
		income+=sum;
		this.amount-=amount;
		// Shifts the passed Date 5 ms later, changing the caller's object; both audit rows and any
		// new fund row get this shifted time.
		time.setTime(time.getTime()+5);
		int vid=InvestAudit.insert(InvestAudit.TFundsTransferOut, accountid, id, price, amount, sum, 0, 1, time, "基金转出");
		// Emptying the position closes it unless type is 2; only ordinary funds book the realized
		// gain (305) or loss (309) and an InvestProfit record.
		if(this.amount==0){
			if(type!=2) {
				flag=-1;
				if(type==0) {
					if(income>cost) 
						Audit.insertSystemAudit(305, income-cost, deposit_id, vid,
							time, "收益："+toname);
					else if(income<cost) 
						Audit.insertSystemAudit(
							309, cost-income, deposit_id, vid,
							time, "亏损："+toname);
					InvestProfit.insert(accountid, id, cost, income, this.date, time);
				}
			}
		}
		save();
		short toaccountid=accountid;
		// An existing target takes the shares and adds sum to its cost in its own account; a new
		// target is created in this fund's account.
		if(toid>0){
			Funds fund=new Funds(toid);
			toaccountid=fund.accountid;
			fund.amount+=targetamount;
			fund.cost+=sum;
			fund.save();
		}
		else toid=insertRow(toaccountid, 0, targetamount, sum,
						deposit_id,  time,  tocode,  toname, TYPE_OPEN_FUNDS, 0);
		
		// The in-row links back to the out-row through vid, and the out-row is then updated to
		// point at the in-row, because that id is only known after this insert.
		int invid=InvestAudit.insert(InvestAudit.TFundsTransferIn, toaccountid, toid, targetprice, targetamount, sum, 0, vid, time, "基金转入");
		DBTool.execute("update investaudit set vid="+invid+" where id="+vid);
		return "";
	}
    
	/**
	 * Completes pending purchase audit id: stores the confirmed price and shares, marks it type
	 * 19, and adds the shares and the audit's existing sum to this holding.
	 */
	public String confirmBuyFunds(int id,long price,long amount,Date date,String content){
		if(price<=0) return "价格错误！";
		if(amount<=0) return "份额错误！";
		InvestAudit audit=new InvestAudit(id);
		audit.price=price;
		audit.amount=amount;
    	audit.type=19;
    	audit.date=date;
    	audit.content=content;
       	audit.save();
       	this.amount+=amount;
       	cost+=audit.sum;
		save();
		return "";
	}

	public static String buyFunds(
			int accountid, long amount, int deposit_id, Date date, String code,
			String name, String content) {
    	if(amount<=0) return "金额错误！";
		if(code.length()!=6) return "代码错误！";
		if(name.length()>32)	return "名称太长！";

		// The deposit is debited before any fund row exists; a failed balance check returns before
		// anything is written.
		Deposit d = new Deposit(deposit_id);
		if(d.isOverSum(amount)) return "余额不足！";
		d.addSum(-amount);

    	// The fund type comes from the quote lookup for the code, not from a caller argument.
    	int type = StockFundsHq.getFundsHq(code).type;
    	if(type == TYPE_OPEN_FUNDS){	//申购基金
    		// An ordinary fund starts with zero shares and cost, and its TFundsBuy audit has price
    		// and shares 0 until confirmBuyFunds fills them in.
    		int fid = insertRow(accountid, 0, 0, 0,
    				deposit_id,  date,  code,  name, type, 0);
    		int vid = Virement.insert(28, amount, deposit_id, fid, date);
    		InvestAudit.insert(InvestAudit.TFundsBuy, accountid, fid,
    				0, 0, amount, deposit_id, vid, date, content);
    	}
    	else{	//货币基金
    		// Other types are booked at price 10000 with shares equal to the money, so 5000 buys
    		// 5000 shares at cost 5000, and the audit is recorded as already confirmed.
    		int fid = insertRow(accountid, 10000L, amount, amount,
    				deposit_id,  date,  code,  name, type, 0);
    		int vid = Virement.insert(28, amount, deposit_id, fid, date);
    		InvestAudit.insert(InvestAudit.TFundsBuyConfirmed, accountid, fid, 10000L, amount, amount, 
    				deposit_id, vid, date, content);
    	}
       	return "";
	}
    
	/**
	 * Adds money to this existing holding the way buyFunds does for a new one, and makes the
	 * debited account its deposit_id.
	 */
	public String buymore(long amount,int deposit_id,Date date,String content){
    	if(amount<=0) return "金额错误！";
		Deposit d=new Deposit(deposit_id);
		if(d.isOverSum(amount)) return "余额不足！";
    	d.addSum(-amount);
   		int vid=Virement.insert(28, amount, deposit_id, id, date);
    	if(isOpenFunds()){	//申购基金
   	      	InvestAudit.insert(InvestAudit.TFundsBuy, accountid, id, 
       			0, 0, amount, deposit_id, vid, date, content);
    	}
    	else{	//货币基金
    		InvestAudit.insert(InvestAudit.TFundsBuyConfirmed, accountid, id, 
    				10000L, amount, amount, deposit_id, vid, date, content);
			this.amount+=amount;
			cost+=amount;
    	}
    	this.deposit_id=deposit_id;
    	save();
   		return "";
	}	
	public boolean isCurrencyFunds(){
		return type==TYPE_CURRENCY_FUNDS;
	}
    
	public boolean isOpenFunds(){
		return type==TYPE_OPEN_FUNDS;
	}

	/**
	 * Shares leave the holding and sum is credited both to income and to the deposit; the holding
	 * closes when its shares reach 0.
	 */
	public String sell(long price,long amount,long sum,int account_deposit_id,Date date,String content){
		if(price<=0) return "价格错误！";
		if(amount<=0) return "份额错误！";
		if(sum<=0) return "金额错误！";
		if(amount>this.amount) return "持有份额不足！";
		Deposit d=new Deposit(account_deposit_id);
		this.amount-=amount;
		income+=sum;
		// Only types 0 and 1 adopt the receiving deposit as their own.
		if(type<2) deposit_id=d.id;
		if(this.amount==0) flag=-1;
		save();
		int vid=Virement.insert(29, sum, d.id, id, date);
	   	int audit_id=InvestAudit.insert(InvestAudit.TFundsSell,
				accountid, id, price, amount, sum, account_deposit_id, vid, date, content);
		
		d.addSum(sum);
		// Realized gain or loss is booked only for ordinary funds, with the sell audit id as the
		// reference.
		if(this.amount==0) {
			if(type==0) {
				if(income>cost) 
					Audit.insertSystemAudit(305, income-cost, account_deposit_id, audit_id,
						date, "收益："+name);
				else if(income<cost) 
					Audit.insertSystemAudit(
						309, cost-income, account_deposit_id, audit_id,
						date, "亏损："+name);
				InvestProfit.insert(accountid, id, cost, income, this.date, date);
			}
		}
		return "";

	}
	
	/**
	 * Books a cash payout: sum is added to income and to the deposit while shares stay unchanged.
	 */
	public String profitCash(long sum,int deposit_id,Date date,String content){
		if(sum<=0) return "金额错误！";
		Deposit d=new Deposit(deposit_id);
		if(type<2) this.deposit_id=deposit_id;
		income+=sum;
		save();
		int vid=Virement.insert(30, sum, deposit_id, id, date);
		d.addSum(sum);
		InvestAudit.insert(InvestAudit.TFundsProfitCash, accountid, id, 
				0, 0, sum, deposit_id, vid, date, content);
		return "";
	}
	
	/**
	 * Adds reinvested profit as shares at no cost.
	 */
	public String profitMoreFunds(long amount,Date date,String content){
		if(amount<=0) return "份额错误！";
		this.amount+=amount;
		save();
		// For non-ordinary types the type 22 invest audit is inserted first, as an argument, and
		// its id becomes the reference of a system audit 303 with deposit 0.
		if(type>0){
			Audit.insertSystemAudit(303,
					amount, 0, InvestAudit.insert(
					(short) 22, accountid, id, 0, amount, 0, 
					0, 0, date, content), date, "宝宝收益："+name);
		}
		else InvestAudit.insert(InvestAudit.TFundsProfitMore, accountid, id, 
				0, amount, 0, 0, 0, date, content);
		return "";
	}
	
	public String newPrice(long price){
		if(price<=0) return "价格错误！";
		curprice=price;
		save();
		return "";
	}

	/**
	 * Overwrites core fields directly; income, flag, type and curprice keep their values and no
	 * audit is written.
	 */
	public String modify(long amount, long cost, int bankid,
			int deposit_id, Date date, String name) {		
		if(amount <= 0) return "份额不能为0!";
		if(cost <= 0) return "成本不能为0!";
		
		this.amount = amount;
		this.bankid = bankid;
		this.deposit_id = deposit_id;
		this.name = name;
		this.date = date;
		this.cost = cost;

		save();
		return "";
	}
	
	/**
	 * Registers an existing holding as an ordinary fund without debiting any deposit or writing
	 * audit rows.
	 */
	public static String insertOldFunds(int accountid, long amount, long cost,
			int deposit_id, Date date, String code, String name) {
		if(amount <= 0) return "份额错误！";
		if(cost <= 0) return "金额错误！";
		if(code.length() != 6) return "代码错误！";
		if(name.length() > 32)	return "名称太长！";
		
		insertRow(accountid, 0, amount, cost, deposit_id, date, code, name, TYPE_OPEN_FUNDS, 0);
		return "";
	} 
    
	public boolean hasAudit(){
		Cursor a=InvestAudit.getRows("accountid="+accountid+" and stockid="+id,null);
		boolean result = a.getCount()>0;
		a.close();
		return result;
	}
	
	/**
	 * Closing requires no shares left; the row stays in the table with flag -1.
	 */
	public String checkout() {
		if(amount>0) return "余额不为0，不能注销！";
		flag = -1;
		save();
		return "";
	}
	
	/**
	 * Refuses when any invest audit row references the fund; deleteRow below deletes without that
	 * check.
	 */
	public String delete(){
		Log.v("delete","");
		if(hasAudit()) return "存在交易流水,不能用*删除!";
		DBTool.execute("delete from funds where id="+id);
		return "";
	}
	
	public void deleteRow(){
		DBTool.execute("delete from funds where id="+id);
	}
	
	/**
	 * Writes every column but id from the fields; code and name get single quotes doubled, and
	 * date must be non-null.
	 */
	public void save(){
		StringBuffer sql=new StringBuffer("update funds set accountid=");
		sql.append(accountid).append(",code='").append(escapeSql(code)).append("',name='").append(escapeSql(name))
		.append("',amount=").append(amount).append(",curprice=").append(curprice)
		.append(",cost=").append(cost).append(",income=").append(income).append(",date=")
		.append(date.getTime()).append(",flag=").append(flag)
		.append(",bankid=").append(bankid).append(",deposit_id=").append(deposit_id)
		.append(",type=").append(type).append(",rate7days=").append(rate7days)
		.append(",yuebaoid=").append(yuebaoid_old).append(" where id=").append(id);
		
		DBTool.execute(sql.toString());
	}	

	/**
	 * Per-share cost net of income, scaled by 10000 and rounded: cost 15000, income 5000 and 10000
	 * shares give 10000; zero shares give 0.
	 */
	public long getBuyPrice(){
		if(amount==0) return 0;
     	return (long)((cost-income)*1.0/amount*10000+0.5);
	}
	
	/**
	 * Reads cost, income and amount from cursor columns 6, 7 and 4, computes (cost-income)/amount
	 * times 1000 rounded half up and clamps negatives to 0: 15000, 5000 and 10000 give 10005/10,
	 * truncated to 1000.
	 */
	public static long getBuyPrice(Cursor c){
		long a=c.getLong(6);
		long b=c.getLong(7);
		long d=c.getLong(4);
 
    	double r=(a-b)*100000.0/d/10+5;
    	r/=10;
    	return (long)(r<0?0:r);
	}
	
	/**
	 * Types other than 0 are valued at their share count; ordinary funds at amount times curprice
	 * divided by 10000, rounded half up: 20000 shares at 12345 give 24690.
	 */
	public long getValue(){
       	if(type!=0)
       		return amount;
       	return (long)(((double)amount*curprice/1000.0+5)/10);
	}
	
	public static Cursor getRows(String filter,String order){
		return DBTool.query(table_name, getColumnString(), filter, null, null, null, order);
	}

	/**
	 * This order fixes the cursor indexes used by reset, getBuyPrice(Cursor) and the id lookups.
	 */
	public static String[] getColumnString() {
		String[] cname={"id","accountid","code","name","amount","curprice","cost","income","date","flag","bankid","deposit_id"
				,"type","rate7days","yuebaoid"};
		return cname;
	}
	
    /**
     * Column order matches getColumnString and the positional values in insertRow.
     */
    public static void createDatabase() {
    	StringBuilder sql = new StringBuilder("CREATE TABLE ");
    	sql.append(table_name).append("(id integer PRIMARY KEY AUTOINCREMENT,")
    	.append("accountid int,")
    	.append("code varchar(10),")
    	.append("name varchar(32), ")
    	.append("amount int, ")
    	.append("curprice int,")
    	.append("cost int,")
    	.append("income int , ")
    	.append("date int,")
    	.append("flag smallint,")
    	.append("bankid int,")
    	.append("deposit_id int,")
    	.append("type smallint,")
    	.append("rate7days int,")
    	.append("yuebaoid int")
    	.append(");");
    	
    	DBTool.execute(sql.toString());
    }
	
	/**
	 * Inserts positionally with income 0, flag 0, bankid 1 and yuebaoid 1, then returns the
	 * table's largest id as the new row's id.
	 */
	public static int insertRow(int accountid,long curPrice,long amount,long cost,
			int deposit_id,  Date date,  String code,  String name,int type,long rate7days) {
		StringBuffer sql=new StringBuffer("insert into funds values(null,");
		sql.append(accountid).append(",'")
		.append(escapeSql(code)).append("','")
		.append(escapeSql(name)).append("',")
		.append(amount).append(",")
		.append(curPrice).append(",")
		.append(cost).append(",0,")
		.append(date.getTime()).append(",0,1,")
		.append(deposit_id).append(",")
		.append(type).append(",")
		.append(rate7days).append(",1)");
	
    	DBTool.execute(sql.toString());
    	return DBTool.getMaxId(table_name);
	}

	// 转义SQL字符串中的单引号
	private static String escapeSql(String s) {
		return s == null ? null : s.replace("'", "''");
	}

	/**
	 * Lists open type 2 funds for a spinner, with names and row ids in matching order; one Funds
	 * object is reused for every row.
	 */
	public static FormActivity.SpinnerData getBaobaoList() {
        List<Integer> values = new ArrayList<Integer>();
		Cursor cursor = DBTool.query(table_name, getColumnString(), "flag=0 and type=2", null, null, null, "");

        List<String> items = new ArrayList<String>();
        
        Funds funds = new Funds();
        for(cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext()){
        	funds.reset(cursor);
        	items.add(funds.name);
        	values.add(cursor.getInt(0));
        }
        cursor.close();
        FormActivity.SpinnerData dat = new FormActivity.SpinnerData(items, values);
        return dat;
	}
	
	/**
	 * Currency fund profit: amount times the rate divided by 10^8, rounded half up; 1000000 at
	 * rate 25000 gives (2500+5)/10, truncated to 250.
	 */
	public static long getCurrecyFundsProfit(long amount,long rate7dayinput){
		return (long)(((double)amount*rate7dayinput/10000/1000+5)/10);
	}

	/**
	 * Same valuation as getValue() but taken from arguments; here only types above 0 are valued at
	 * their share count.
	 */
	public static long getValue(int type, long curprice, long amount) {
       	if(type>0)
       		return amount;
       	return (long)(((double)amount*curprice/1000.0+5)/10);		
	}
}
