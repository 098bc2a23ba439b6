/*
 * Maps one row of the investaccount table to an object and keeps the stock account's cash balance
 * in step with deposits, interest, tax and audits. An object is filled by reset from a cursor
 * whose column order comes from getColumnString, changed in memory by the stock operations, and
 * written back whole by save; the cost, value and income fields are read and rewritten unchanged.
 * Money operations return an empty string on success or a message string on failure, then save and
 * append an InvestAudit row. Rank ordering and per-account valuation are computed by SQL over this
 * and related tables.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;

import java.util.Date;

/**
 * 投资账户的类型及相应的账户ID定义如下：
 * 
 * 1=保险账户 并缺省设定ID=1；
 * 2=理财账户 并缺省设定ID=2；
 * 3=基金账户 并缺省设定ID=3；
 * 4=股票账户 并缺省设定ID=6；  
 * 
 */
public class InvestAccount {
	
	public static final String table_name = "investaccount";
	
	public int id = 0;
	public String name = null;
	public int type = 0;

	private long cost_old = 0;

    private long sum = 0;
	
	private long value_old = 0;

    public short flag = 0;
	public short rank = 0;
	
	public int rate = 0;
	public Date date = null;
	public int deposit_id = 0;
	
	private long income_old = 0;
	
	public InvestAccount(){
	}
	
	/**
	 * Integer.MAX_VALUE builds an in-memory asset-center entry with no database row, which
	 * getValue values from the asset table; any other id is loaded from the table.
	 */
	public InvestAccount(int id){
		if(id==Integer.MAX_VALUE){
			this.id = id;
			name = "资产中心";
			value_old = 0;
			sum = 0;
			type = id;
		}else{
			reset(id);
		}
	}
	
	public void reset(int id){
		// If no row matches, only name changes to a not-found label and the other fields keep
		// their current values; on a fresh object id stays 0, so a later save does nothing.
		Cursor cursor = DBTool.query(table_name,getColumnString(), "id="+id,
				null, null, null,null);
		cursor.moveToFirst();
		if(cursor.isAfterLast())
			name = "找不到("+id+")";
		else
			reset(cursor);
		cursor.close();
	}
	
	/**
	 * Indexes follow getColumnString; index 7, bankid, is not read, and save always writes 1 to
	 * it.
	 */
	public void reset(Cursor cursor){
		id = cursor.getInt(0);
		name = cursor.getString(1);
		type = cursor.getShort(2);
		sum = cursor.getLong(3);
		cost_old = cursor.getLong(4);
		value_old = cursor.getLong(5);
		flag = cursor.getShort(6);
		rank = cursor.getShort(8);
		rate = cursor.getInt(9);
		date = new Date(cursor.getLong(10));
		deposit_id = cursor.getInt(11);
		income_old = cursor.getLong(12);
	}
	
	/**
	 * Same mapping as reset(Cursor) but stops before index 12, so income_old keeps its current
	 * value.
	 */
	public void resetForUpgradeTo13(Cursor cursor){
		id = cursor.getInt(0);
		name = cursor.getString(1);
		type = cursor.getShort(2);
		sum = cursor.getLong(3);
		cost_old = cursor.getLong(4);
		value_old = cursor.getLong(5);
		flag = cursor.getShort(6);
		rank = cursor.getShort(8);
		rate = cursor.getInt(9);
		date = new Date(cursor.getLong(10));
		deposit_id = cursor.getInt(11);
	}

	/**
	 * True only when no investaudit row references this account; hasAudit returns the opposite.
	 */
	public boolean canBeDeleted(){
		return DBTool.getRecordCount("investaudit","accountid="+id)==0;
	}
	
	
	/**
	 * Adds up today's profit of every stock with flag 0 in this account, reusing one Stock object
	 * for each row.
	 */
	public long getStockProfitOfToday(){
		long profit = 0;
		Cursor cursor = Stock.getRows("flag=0 and accountid="+id,"");
		Stock stock = new Stock();
		while(cursor.moveToNext()){
			stock.reset(cursor);
			profit+= stock.getProfitOfToday();
		}
		cursor.close();
		return profit;
	}
	
	/**
	 * The Virement row is inserted first so its id can go into the audit entry; the deposit is
	 * debited, this sum credited and the deposit remembered as deposit_id before saving.
	 */
	public String depositToStock(long sum,int dep_id, Date date, String remark)
	{
		if(sum<=0){
			return "金额错误！";
		}
		Deposit deposit = new Deposit(dep_id);
		if(deposit.isOverSum(sum)){
			return "余额不足！";
		}
		int vir_id = Virement.insert(4, sum, dep_id, id, date);
		deposit.addSum(-sum);
		addStockSum(sum);
		deposit_id = dep_id ;
		save();
		InvestAudit.insert(InvestAudit.TDepositToStock, id, 0, 0, 0, sum, dep_id, vir_id, date, remark);
		return "";
	}
	
	public String stockToDeposit(long sum,int dep_id, Date date, String remark)
	{
		if(sum<=0){
			return "金额错误！";
		}
		
		// The balance is checked against the in-memory sum as last loaded or changed.
		if(this.sum<sum){
			return "余额不足！";
		}
		
		//生成虚拟分录
		int vir_id = Virement.insert(5, sum, dep_id, id, date);
		new Deposit(dep_id).addSum(sum);
		addStockSum(-sum);
		deposit_id = dep_id;
		save();
		InvestAudit.insert(InvestAudit.TStockToDeposit, id, 0, 0, 0, sum, dep_id, vir_id, date, remark);
		return "";
	}

	/**
	 * Interest only raises the cash sum; no deposit or Virement is involved, so the audit stores 0
	 * for both ids.
	 */
	public String stockInterest(long interest, Date date, String remark){
		if(interest<=0){
			return "金额错误！";
		}
		addStockSum(interest);
		save();
		InvestAudit.insert(InvestAudit.TStockInterest, id, 0, 0, 0, interest, 0, 0, date, remark);
		return "";
	}
	
	public String stockProfitTax(long interest, Date date, String remark){
		if(interest<=0){
			return "金额错误！";
		}
		
		// Tax is refused if it would take the cash sum below zero.
		if(sum<interest){
			return "余额不足！";
		}
		
		addStockSum(-interest);
		save();
		InvestAudit.insert(InvestAudit.TStockProfitTax, id, 0, 0, 0, interest, 0, 0, date, remark);
		return "";
	}
	
	
	/**
	 * Replaces the cash balance outright rather than adding a difference; rate is narrowed to
	 * short, so values outside -32768..32767 wrap. Only a flag of 1 is cleared to 0; other flag
	 * values are kept.
	 */
	public String modifyStockAccount(long sum, long rate, int deposit_id, String name, Date date){
		if(sum<0){
			return "金额不对!";
		}
		
		this.sum = sum;
		this.rate = (short)rate;
		this.deposit_id = deposit_id;
        this.name = name;
        this.date = date;
		if(this.flag == 1){//清除手工设置的缺省的FLAG
			this.flag = 0;
		}
		save();
		return "";
	}
	

	
	public boolean hasAudit(){
		return DBTool.getRecordCount("investaudit","accountid="+id)>0;
	}
	
	/**
	 * Only type 4 accounts can be removed, and only with no stock of flag 0 and no audit rows; the
	 * row is deleted directly.
	 */
	public String delete(){
		if(type!=4){
			return "目前只支持股票账户";
		}
		
		if(DBTool.getRecordCount("stock","flag=0 and accountid="+id)>0){
			return "账户下存在股票！";
		}
		
		if(hasAudit()){
			return "帐户下有流水,不能用*删除!";
		}
		
		DBTool.execute("delete from investaccount where id="+id); 
		return "";
	}
	
	/**
	 * Swaps rank with the row holding the next higher rank, found by ascending order; with ranks 3
	 * and 5 this account gets 5 and the other 3. Nothing happens for the last account.
	 */
	public void moveDown(){
		Cursor cursor = DBTool.query(table_name,getColumnString(), " rank>"+rank,
				null, null, null,"rank");
		if(cursor.getCount()==0){
			cursor.close();
			return;
		}
		cursor.moveToFirst();
		int swap_rank = cursor.getInt(8);
		int swap_id = cursor.getInt(0);
		cursor.close();
		DBTool.execute("update investaccount set rank="+swap_rank+" where id="+id); 
		DBTool.execute("update investaccount set rank="+rank+" where id="+swap_id); 
	}
	
	/**
	 * Mirror of moveDown, swapping with the nearest lower rank found by descending order.
	 */
	public void moveUp(){
		Cursor cursor = DBTool.query(table_name,getColumnString(), " rank<"+rank,
				null, null, null,"rank desc");
		
		if(cursor.getCount()==0){
			cursor.close();
			return;
		}
		cursor.moveToFirst();
		int swap_rank = cursor.getInt(8);
		int swap_id = cursor.getInt(0);
		cursor.close();
		DBTool.execute("update investaccount set rank="+swap_rank+" where id="+id); 
		DBTool.execute("update investaccount set rank="+rank+" where id="+swap_id); 
	}
	
	/**
	 * Closing requires a sum of zero or less and, for stock accounts, no stock of flag 0; the
	 * account is then marked with flag -1.
	 */
	public String checkout(){
		if(type==4){
			Cursor cursor = Stock.getRows("accountid="+id+" and flag=0",null);
			if(cursor.getCount()>0){
				cursor.close();
				return "账户下存在股票！";
			}
			cursor.close();
		}
		if(sum>0){
			return "账户余额不为零！";
		}
		
		flag = -1;
		save();
		return "";
	}
	
	/**
	 * Empty names are rejected; a null name throws on length().
	 */
	public static String insertStockAccount(long rate, int deposit_id, Date date, String name){
		if(name.length()==0){
			return "名称不能为空!";
		}
		insertRow(name,4,0,0,0,0,rate,deposit_id,date);
		return "";
	}
	
	/**
	 * The VALUES list must match the table's column order, with bankid 1, rank 0 and income 0. The
	 * largest id is then taken as the new row's id and copied into rank, so a new account's rank
	 * equals its id.
	 */
	public static int insertRow(String name, int type, long sum,long cost, long value, int flag, long rate, int deposit_id, Date date){
		//转义单引号，避免名称破坏SQL语句
		String safe_name = name == null ? null : name.replace("'", "''");
		StringBuffer sql = new StringBuffer("insert into investaccount values(null,'");
		sql.append(safe_name).append("',").append(type).append(",").append(sum).append(",").append(cost)
		.append(",").append(value).append(",").append(flag).append(",").append(1).append(",0,").append(rate)
		.append(",").append(date.getTime()).append(",").append(deposit_id).append(",0)");
		DBTool.execute(sql.toString());
		int id = DBTool.getMaxId(table_name);
		DBTool.execute("update investaccount set rank="+id+" where id="+id);
		return id;
	}
	
	public void save(){
		//未入库的账户不保存
		if(id==0){
			return;
		}
		
		//转义单引号，避免名称破坏SQL语句
		String safe_name = name == null ? null : name.replace("'", "''");
		// Every column is rewritten from the fields, so changes made to the row elsewhere since
		// loading are overwritten; date must be non-null.
		StringBuffer sql = new StringBuffer("update ");
		sql.append(table_name).append(" set name='").append(safe_name).append("',type=").append(type).append(",sum=")
		.append(sum).append(",cost=").append(cost_old).append(",value=").append(value_old).append(",flag=").append(flag)
		.append(",bankid=").append(1).append(",rank=").append(rank)
		.append(",rate=").append(rate).append(",date=").append(date.getTime()).append(",deposit_id=").append(deposit_id)
		.append(",income=").append(income_old).append(" where id=").append(id);
		DBTool.execute(sql.toString());
	}
	
	public String getTypeName(){
		return getTypeName(type);
	}
	
	public static Cursor getRows(String where, String order){
		return DBTool.query(table_name,getColumnString(), where,
				null, null, null,order);
	}
		
	/**
	 * This order fixes the cursor indexes used by reset, moveUp and moveDown.
	 */
	public static String[] getColumnString(){
		return new String[]{"id","name","type","sum","cost","value","flag","bankid","rank","rate","date","deposit_id","income"};
	}
	
	public static void createDatabase(){
		//name=账户名称,type=账户类型,cost=成本,value=市值,flag=状态,bankid=银行ID
		//rank=排序,date=投资日期
		DBTool.execute("CREATE TABLE investaccount(id integer PRIMARY KEY AUTOINCREMENT," 
		+"name varchar(32),type smallint,sum int, cost int,value int ,flag smallint,bankid smallint,rank smallint,rate smallint,date int,deposit_id int,income int);");
		// Creating the table also seeds the default accounts.
		initData();
	}

	/**
	 * On a fresh table these rows get ids 1 to 6 in order, which getValue and getInsureSun rely on
	 * for ids 1, 2, 3 and 5; only the stock account starts with flag 1, rate 250 and deposit 1.
	 */
	static void initData(){
		Date date = new Date();
		insertRow("保险中心",1, 0,0,0,0,0,0,date);
		insertRow("理财产品",2,0,0,0,0,0,0,date);
		insertRow("基金中心",3,0,0,0,0,0,0,date);
		insertRow("宝宝军团",3,0,0,0,0,0,0,date);
		insertRow("其他投资",7,0,0,0,0,0,0,date);
		insertRow("股票账户",4,0,0,0,1,250,1,date);
	}
	
	
	public long getSum(){
		return sum;
	}

    public void addStockSum(long diff){
        sum += diff;
    }

	/**
	 * Only account id 1 reports the insured total; every other account reports 0.
	 */
	public long getInsureSun(){
		if(id==1)
			return DBTool.getTotalSum("insurance","flag>=0","insuresum");
		else
			return 0;
	}
	
	/**
	 * Value is chosen by id, not type: ids 1, 2, 3 and 5 and the asset center read their own
	 * tables, and every other id, stock accounts included, is stock market value plus the cash
	 * sum.
	 */
	public long getValue(){
        switch (id){
            case 1:
                return DBTool.getTotalSum("insurance","flag>=0","value");
            case 2:
                return DBTool.getTotalSum("bond","flag>=0","value");
            case 3:
                return  DBTool.getTotalSum("funds"," flag>=0 and accountid=3 "," curprice*amount/10000")
                        + DBTool.getTotalSum("investaudit","type=33"," sum");
            case 5:
                return DBTool.getTotalSum("investcommon","flag>=0","value");
            case Integer.MAX_VALUE:
                return DBTool.getTotalSum("asset","flag>=0","value");
            default:
                return DBTool.getTotalSum("stock","flag>=0 and accountid="+id," curprice*amount/100") + sum;
        }
	}
	
	/**
	 * Type 8 has a name though no seeded account uses it; unknown types fall back to a generic
	 * label.
	 */
	public static String getTypeName(int type){
		switch(type){
			case 1:
				return "保险";
			case 2:
				return "理财";
			case 3:
				return "基金";
			case 4:
				return "股票";
			case 8:
				return "货币基金";
            case 7:
                return "其他投资";
			default:
				return "投资";
		}
	}
    
}
