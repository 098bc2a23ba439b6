/*
 * Models one stock holding per row of the stock table and the cash movements around it. buy,
 * buymore, sell, profit, profitTax and profitMoreStock validate their input and return an error
 * message, or "" on success. On success they change the in-memory fields and write them with save
 * or insertRow. Most of them also adjust the InvestAccount balance and record an InvestAudit row.
 * Valuation methods combine the stored cost, income, amount and curprice with a live quote from
 * StockFundsHq, static helpers classify codes by their leading characters, and TradeCalculator
 * derives trade fees.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.InterestRate;
import com.selnolix.finance.util.StockFundsHq;

import java.util.Date;

public class Stock{

	public static final String table_name = "stock";
	
	/**
	 * getTradeSum treats any trade_type other than TRADE_BUY as a sale, while yhs is charged only
	 * when the type is exactly TRADE_SELL.
	 */
	public static final int TRADE_BUY = 0;
	public static final int TRADE_SELL = 1;
	
	public int id=0;
	public short accountid;
	public String code=null;
	public String name=null;
	public long amount;//实际持有数量
	public long curprice;//用来记录当前价格
	public long cost;//投入成本
	public long income;//收入
	public Date date=new Date();
	public short flag;//0:正常
	
	public Stock() {}

	/**
	 * When no row has this id, the fields keep their defaults and name becomes "null" plus the id,
	 * e.g. "null42", so callers get an object instead of an exception.
	 */
	public Stock(int stockid) {
		
		Cursor c = DBTool.query(table_name, getColumnString(), "id="+stockid, null, null, null, null);
		c.moveToFirst();
		if(c.isAfterLast()){
			name = "null"+stockid;
		}
		else{
			reset(c);
		}
		c.close();
		
	}
	
	/**
	 * Several rows can share a code, and ordering by date descending makes reset read the most
	 * recent one.
	 */
	public Stock(String code){
		
		Cursor c = DBTool.query(table_name, getColumnString(), "code='"+escape(code)+"'", null, null, null, "date desc");
		c.moveToFirst();
		if(c.isAfterLast()){
			name = "null"+code;
		}
		else{
			reset(c);
		}
		c.close();
		
	}
	
	//可以被删除的条件
	public boolean canBeDeleted(){
		// Looks at investaudit rows for this account and stock id, and any count above zero
		// forbids deletion.
		int count = DBTool.getRecordCount("investaudit", "accountid="+accountid+" and stockid="+id);
		if(count==0){
			return true;
		}
		else{
			return false;
		}
	}
	
	/**
	 * Reads by position, so the cursor must use the column order of getColumnString; date is
	 * stored as epoch milliseconds.
	 */
	public void reset(Cursor c){
		id = c.getInt(0);
		accountid = c.getShort(1);
		code = c.getString(2);
		name = c.getString(3);
		amount = c.getLong(4);
		curprice = c.getLong(5);
		cost = c.getLong(6);
		income = c.getLong(7);
		date = new Date(c.getLong(8));
		flag = c.getShort(9);
	}
	
	public static boolean hasStockInHand(){//是否有持仓
		
		int count = DBTool.getRecordCount("investaccount", "type=4 and flag=0");
		return (count>0);
	}
	
	/**
	 * These predicates read charAt(0), and isZZ also reads charAt(1), so code must be non-empty
	 * (two characters for isZZ) or a StringIndexOutOfBoundsException is thrown.
	 */
	public static boolean isA(String code){
		return (code.charAt(0)=='6'||code.charAt(0)=='0'||code.charAt(0)=='3');
	}
	
	public static boolean isSanban(String code){
		return (code.charAt(0)=='4'||code.charAt(0)=='8');
	}
	
	public static boolean isStockCode(String code){
		
		// Only six-character codes starting with 0, 3 or 6 pass; codes matched by isZZ or isSanban
		// are rejected.
		if(code.length()!=6) return false;
		else return isSZ(code) ||  isSH(code);
	}

	public static boolean isZZ(String code){
		return code.charAt(0)=='1'&&(code.charAt(1)=='1' || code.charAt(1)=='2');
	}
	
	public static boolean isSH(String code){
		
		return code.charAt(0)=='6';
	}
	
	public static boolean isSZ(String code){
		
		return code.charAt(0)=='0' || code.charAt(0)=='3';
	}
	
	/**
	 * The checks run in this order and the first match wins: "600000" gives "sh600000", "300001"
	 * gives "sz300001", and a leading 4 or 8 gives "sb". For a leading 1, the second character
	 * picks "sh" ('1') or "sz" ('2'), and every other code falls back to "sh".
	 */
	public static String getPrefixOfCode(String code){
		if(isSH(code)) return "sh"+code;
		else if(isSZ(code)) return "sz"+code;
		else if(isSanban(code)) return "sb"+code;
		else if(isZZ(code)){
			if(code.charAt(1)=='1') return "sh"+code;
			else if(code.charAt(1)=='2') return "sz"+code;
		}
		return "sh"+code;
	}
	
	public long getProfit(){
		// Example: income 300 plus value 1200 minus cost 1000 gives 500.
		return income+getValue()-cost;
	}
	
	/**
	 * Returns the id of the first open (flag 0) row for this code in the account, or -1 when there
	 * is none.
	 */
	public static int isExist(String code, int accountid){
		
		Cursor c = DBTool.query(Stock.table_name, Stock.getColumnString(), "flag=0 and code='"+escape(code)+"' and accountid="+accountid, 
				null, null, null, null);
		int result = -1;
		if(c.getCount()>0){
			c.moveToFirst();
			result = c.getInt(0);
		}
		c.close();
		return result;
		
	}
	
	public long getProfitOfToday(){
		
		// An empty quote date means there is no usable quote, so today's profit is reported as 0.
		StockFundsHq.StockHq sh = StockFundsHq.getStockHq(code);
		if(sh.date.length()==0) return 0;
		
		// The window runs from midnight of the quote's date to exactly one day later, with both
		// ends inclusive.
		long begin = FDate.getTimeOfZero(sh.getDate());
		long end = begin+1*24*60*60*1000;
		
		//今日买入部分的盈亏
		long result = DBTool.getColumnInt("investaudit", "accountid="+accountid+" and stockid="+id
				+" and type=1 and date>="+begin+" and date<="+end, 
				"sum(amount*("+sh.curprice+"-price))");
		//原有持仓的市值变化
		long holdAmount = amount - DBTool.getColumnInt("investaudit", "accountid="+accountid+" and stockid="+id
				+" and type=1 and date>="+begin+" and date<="+end, 
				"sum(amount)");
		// Today's type=1 shares were already priced against curprice in the first sum, so
		// holdAmount leaves them out and only the earlier shares move by curprice minus lastprice.
		result += (long)(holdAmount*1.0*(sh.curprice-sh.lastprice));
		
		//今日卖出部分的盈亏
		result += DBTool.getColumnInt("investaudit", "accountid="+accountid+" and stockid="+id
				+" and type=2 and date>="+begin+" and date<="+end, 
				"sum(amount*(price-"+sh.lastprice+"))");
		
		// The sums are in amount-times-price units, and dividing by 100 rounds half away from
		// zero: 149 gives 1, -150 gives -2 and 0 gives 0.
		if(result>0){
			return (result+50)/100;
		}
		else{
			return (result-50)/100;
		}
	}
	
	//购买股票
	public static String buy(int accountid, long price, long amount, 
										long sum, Date date, 
										String code, String name, String remark){
		// The checks run in order and the first failure's message is returned; nothing is written
		// until these checks and the balance check all pass.
		if(price<=0){
			return "价格错误！";
		}
		if(amount<=0){
			return "数量错误！";
		}
		if(sum<=0){
			return "金额错误";
		}
		if(code.length()!=6){
			return "代码错误";
		}
		if(name.length()>32){
			return "名字太长！";
		}
		
		// The holding's curprice is seeded from the live quote, while the trade price goes only to
		// the audit record.
		StockFundsHq.StockHq sa = StockFundsHq.getStockHq(code);
		
		InvestAccount ia = new InvestAccount(accountid);
		
		if(ia.getSum()<sum){
			return "余额不足！";
		}
		
		//记入股票信息
		int id = insertRow(accountid, sa.curprice, amount, sum, date, code, name);
		ia.addStockSum(-sum);
		ia.save();
		//生成交易记录
		InvestAudit.insert(InvestAudit.TStockBuy, (short)accountid, id, 
				price, amount, 
				sum, 0, 0,
				date, remark);
		
		return "";
	}
	
	/**
	 * Records an existing holding without touching the account balance or writing an audit row;
	 * income starts at 0.
	 */
	public static String insertOld(int accountid, long amount, long cost, Date date, String code, String name){
		
		if(amount<=0){
			return "数量错误！";
		}
		if(cost<=0){
			return "金额错误！";
		}
		if(code.length()!=6){
			return "代码错误！";
		}
		if(name.length()>32){
			return "名称太长！";
		}
		
		StockFundsHq.StockHq sa = StockFundsHq.getStockHq(code);
		//记入股票信息
		insertRow(accountid, sa.curprice, amount, cost, date, code, name);
		
		return "";
	}
	
	public String newPrice(long newprice){
		if(newprice<=0){
			return "价格错误！";
		}
		curprice = newprice;
		save();
		return "";
	}
	
	/**
	 * Matches any row with this code, whatever its account or flag, unlike the two-argument
	 * isExist.
	 */
	public static boolean isExist(String code){
		return DBTool.getRecordCount(table_name, "code='"+escape(code)+"'")>0;
	}
	
	//追加买入
	public String buymore(long price, long amount, 
										long sum, Date date, String remark){
		if(price<=0){
			return "价格错误！";
		}
		if(amount<=0){
			return "数量错误！";
		}
		if(sum<=0){
			return "金额错误！";
		}
		
		
		InvestAccount ia = new InvestAccount(accountid);
		
		if(ia.getSum()<sum){
			return "余额不足！";
		}
		
		// Adding to both amount and cost averages the new lot in: 100 shares costing 1000 plus 100
		// more for 1200 give cost 2200 over 200 shares, so getBuyPrice returns 110.
		this.amount += amount;
		this.cost += sum;
		this.save();
		
		ia.addStockSum(-sum);
		ia.save();
		//生成交易记录
		InvestAudit.insert(InvestAudit.TStockBuy, accountid, id, 
				price, amount, 
				sum, 0, 0,
				date, remark);
		
		return "";
	}
	
	//卖出股票
	public String sell(long price, long amount, 
						long sum, Date date, String remark){
		if(price<=0){
			return "价格错误！";
		}
		if(amount<=0){
			return "数量错误！";
		}
		if(sum<=0){
			return "金额错误！";
		}
		// Selling more than is held is refused before any field changes.
		if(amount>this.amount){
			return "持仓数量不足！";
		}
		
		InvestAccount ia = new InvestAccount(accountid);
		
		//修改股票信息
		
		this.amount -= amount;
		this.income += sum;
		// A fully sold holding is closed with flag -1, which drops it from flag=0 queries such as
		// the two-argument isExist. Its cost and income are archived together with its opening and
		// closing dates.
		if(this.amount==0){
			flag = -1;
			InvestProfit.insert(accountid, id, cost, income, this.date, date);
		}
		save();
		
		//修改账户信息
		ia.addStockSum(sum);
		ia.save();
		//生成交易记录
		int auditid = InvestAudit.insert(InvestAudit.TStockSell, accountid, id, price, 
				amount, sum, 0, 0,
				date, remark);
		
		//如果全部卖出则生成利润记录
		if(this.amount==0){
			// Only a nonzero difference is posted: income 1200 against cost 1000 posts 200 under
			// 306, the reverse posts 200 under 310, and equal sums post nothing.
			if(this.income>this.cost){
				Audit.insertSystemAudit(306, income-cost, 0, auditid, date, "收益："+name);
			}
			else if(this.income<this.cost){
				Audit.insertSystemAudit(310, cost-income, 0, auditid, date, "亏损："+name);
			}
		}
		
		return "";
	}
	
	//更新收益
	public String profit(long profit, Date date, String remark){
		// Received profit raises income and the account balance by the same amount, and it lowers
		// getBuyPrice, which uses cost minus income.
		if(profit<=0){
			return "金额错误！";
		}
		InvestAccount ia = new InvestAccount(accountid);
		//修改股票信息
		income += profit;
		save();
		//修改账户信息
		ia.addStockSum(profit);
		ia.save();
		//生成交易记录
		InvestAudit.insert(InvestAudit.TStockProfit, accountid, id, 
				0, 0, profit, 0, 0, date, remark);
		
		return "";
		
	}
	
	//更新扣税
	public String profitTax(long tax, Date date, String remark){
		// Tax mirrors profit: income and the account balance both fall by the amount.
		if(tax<=0){
			return "金额错误！";
		}
		InvestAccount ia = new InvestAccount(accountid);
		//修改股票信息
		income -= tax;
		save();
		//修改账户信息
		ia.addStockSum(-tax);
		ia.save();
		//生成交易记录
		InvestAudit.insert(InvestAudit.TStockProfitTax, accountid, id, 
				0, 0, tax, 0, 0, date, remark);
		
		return "";
		
	}
	
	//送股
	public String profitMoreStock(long amount, Date date, String remark){
		
		// Extra shares raise amount without cost and leave the account alone, so getBuyPrice
		// falls: cost 1000 over 100 shares gives 100, and over 110 shares gives 91.
		if(amount<=0){
			return "数量错误！";
		}
		
		//修改股票信息
		this.amount+=amount;
		save();
		//生成交易记录
		InvestAudit.insert(InvestAudit.TStockMore, accountid, id, 
				0, amount, 0, 0, 0, date, remark);
		
		return "";
		
	}
	
	public String modify(long amount, long income, Date date, String code, String name){
		if(code.length()!=6){
			return "代码为6位数字！";
		}
		if(amount<=0){
			return "数量不能为0!";
		}
		// cost becomes the current income plus the given value, so cost minus income, the base of
		// getBuyPrice, equals the argument; the account and the audit log are not touched.
		this.cost = this.income + income;
		this.amount = amount;
		this.code = code;
		this.name = name;
		this.date = date;
		
		save();
		return "";
	}
	
	public boolean hasAudit(){
		
		Cursor c = InvestAudit.getRows("accountid="+accountid+" and stockid="+id, null);
		boolean result = (c.getCount()>0);
		c.close();
		
		return result;
	}
	
	public String delete(){
		// Any InvestAudit row for this account and stock blocks deletion, whereas deleteRow
		// removes the row unconditionally.
		if(hasAudit()){
			return "存在交易流水,不能用*删除!";
		}
		
		DBTool.execute("delete from "+table_name+" where id="+id);
		return "";
		
	}
	
	public void deleteRow(){
		DBTool.execute("delete from "+table_name+" where id="+id);
	}
	
	/**
	 * Example: cost 1500, income 300 and amount 40 give (1200*100/40+5)/10 = 300, rounded half up.
	 */
	public long getBuyPrice(){
		if(amount==0) return 0;
		else return ((cost-income)*100/amount+5)/10;
	}
	
	
	/**
	 * Example with the same columns (1000, 0, 100): (100000/100+5)/10 = 100.
	 */
	public static long getBuyPrice(Cursor c){
		if(c.getLong(4)==0) return 0;
		else return ((c.getLong(6)-c.getLong(7))*100/c.getLong(4)+5)/10;
	}
	
	public long getValue(){
		// Without a stored price, the value falls back to about cost minus income: 100 shares at
		// buy price 100 give (10000+5)/10 = 1000.
		if(curprice == 0){
			return (amount*(getBuyPrice()) + 5)/10;
		}
		else{
			return (amount*curprice+50)/100;
		}
	}
	
	public static long getValue(long curprice, long amount){
		return (amount*curprice+50)/100;
	}
	
	/**
	 * Rewrites every column of the row with this id from the fields, with code and name
	 * quote-escaped; a null string is appended as the text null.
	 */
	public void save(){
		
		StringBuffer sql = new StringBuffer("update ");
		sql.append(table_name).append(" set accountid=").append(accountid);
		sql.append(",code='").append(escape(code));
		sql.append("',name='").append(escape(name));
		sql.append("',amount=").append(amount);
		sql.append(",curprice=").append(curprice);
		sql.append(",cost=").append(cost);
		sql.append(",income=").append(income);
		sql.append(",date=").append(date.getTime());
		sql.append(",flag=").append(flag);
		sql.append(" where id=").append(id);
		
		DBTool.execute(sql.toString());
	}
	
	/**
	 * The column order must match createDatabase: a null id lets SQLite autoincrement, and income
	 * and flag start at 0. The returned id is the table's largest id after the insert.
	 */
	static int insertRow(int accountid, 
					 				  long curprice,
					 				  long amount, 
									  long cost, 
									  Date date,
									  String code, String name){
		
		StringBuffer s = new StringBuffer("insert into ");
		s.append(table_name).append(" values(null,");
		s.append(accountid).append(",'");
		s.append(escape(code)).append("','");
		s.append(escape(name)).append("',");
		s.append(amount).append(",");
		s.append(curprice).append(",");
		s.append(cost).append(",");
		s.append("0,");//income
		s.append(date.getTime()).append(",");
		s.append("0)");//flag
		
		DBTool.execute(s.toString());
		
		return DBTool.getMaxId(table_name);
	}
	
	//转义单引号，避免破坏SQL语句
	private static String escape(String s){
		return s==null ? null : s.replace("'", "''");
	}
	
	public static Cursor getRows(String condition, String order){
		return DBTool.query(table_name, getColumnString(), condition, null, null, null, order);
		
	}
	
	/**
	 * reset and getBuyPrice(Cursor) read indices 0 to 9 by position, so this order must stay in
	 * step with them.
	 */
	public static String[] getColumnString(){
		return new String[]{
			"id",//0
			"accountid",//1
			"code",//2
			"name",//3
			"amount",//4
			"curprice",//5
			"cost",//6
			"income",//7
			"date",//8
			"flag",//9
		};
	}
	
	public static void createDatabase(){
		DBTool.execute("CREATE TABLE stock("
				+"id integer PRIMARY KEY AUTOINCREMENT,"
				+"accountid int,code varchar(10),name varchar(32), "
				+"amount int, curprice int,cost int,income int , date int,"
				+"flag smallint);");
	}
	
	/**
	 * All fees and tradesum are computed once, in the constructor, and callers then read the
	 * fields or getTradeSum.
	 */
	public static class TradeCalculator{
		//最终费用
		public long sxf;//佣金
		public long yhs;//印花税
		public long ghf;//过户费
		public long jsf;//经手费
		
		public String code;
		public int rate;
		public long price;
		public long amount;
		public int trade_type;
		
		public long tradesum;//价钱乘数量
		
		public TradeCalculator(String code, int rate, long price, long amount, int type){
			
			this.code = code;
			this.rate = rate;
			this.price = price;
			this.amount = amount;
			this.trade_type = type;
			
			// With a code that is not six characters, or a zero amount or price, tradesum and
			// every fee stay 0, so getTradeSum returns 0.
			if(code.length()!=6 || amount==0 || price==0) return;
			
			tradesum = price * amount/100;
			
			// isA is checked first, so codes starting with 6, 0 or 3 use feeA and codes starting
			// with 4 or 8 use feeSanban. All others use feeZZ, which leaves every fee at 0.
			if(isA(code)){
				feeA();
			}
			else if(isSanban(code)){
				feeSanban();
			}
			else{
				feeZZ();
			}
		}
		
		/**
		 * sxf works out to tradesum*rate/1000000 rounded, with a floor of 500: tradesum 10000000
		 * at rate 250 gives 25000 and then 2500, while tradesum 1000000 gives 250, which is raised
		 * to 500.
		 */
		void feeA(){
			//佣金
			sxf = tradesum * rate / 100000;
			sxf = (sxf + 5)/10;
			if(sxf<500) sxf = 500;
			//印花税
			if(trade_type==TRADE_SELL){
				yhs = tradesum * InterestRate.getRate(23)/1000;
				yhs = (yhs + 5)/10;
			}
			else yhs = 0;
			
			if(code.length()>0){
				//上海股票过户费
				if(code.charAt(0)=='6'){
					// Only codes starting with 6 pay ghf, at tradesum*0.0000002 rounded to
					// nearest, so 10000000 gives 2.
					ghf = (long)(tradesum*0.00002/100+0.5);
				}
			}
		}
		
		void feeZZ(){
		}
		
		/**
		 * Same steps as feeA except for the ghf rate, plus jsf of tradesum*0.000005 rounded, so
		 * tradesum 1000000 gives jsf 5.
		 */
		void feeSanban(){
			//佣金
			sxf = tradesum * rate / 100000;
			sxf = (sxf + 5)/10;
			if(sxf<500) sxf = 500;
			//印花税
			if(trade_type==TRADE_SELL){
				yhs = tradesum * InterestRate.getRate(23)/1000;
				yhs = (yhs + 5)/10;
			}
			else yhs = 0;
			
			if(code.length()>0){
				//上海股票过户费
				if(code.charAt(0)=='6'){
					ghf = (long)(tradesum*0.000025/100+0.5);
				}
			}
			
			//经手费
			jsf = (long)(tradesum*0.0005/100+0.5);
		}
		
		public long getTradeSum(){
			
			// Example: tradesum 1000000 with only a 500 commission gives 1000500 for a buy and
			// 999500 for a sale.
			if(trade_type == TRADE_BUY){
				return tradesum + (sxf + yhs + ghf + jsf);
			}
			else{
				return tradesum - (sxf + yhs + ghf + jsf);
			}
			
		}
		
	}
}
