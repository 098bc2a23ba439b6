/*
 * Maintains a pool of watched codes in the stockpool table, each with a flag (STOCK_POOL_IN_FOCUS,
 * STOCK_POOL_IN_HAND, STOCK_POOL_INDEX or -1) and a rank for ordering. insert adds or reactivates
 * a code, and delete either removes it or only flags it. dealStockInhand re-derives the in-hand
 * flag from open rows of the stock table. Eight-character codes are treated as indexes, and reset
 * repairs their flag on read; daily analysis text is handed to StockAnalysis.
 */
package com.selnolix.finance.model;

import android.content.Context;
import android.database.Cursor;

import com.selnolix.finance.util.DBTool;

import java.util.Date;

/**
 * 股票池的数据库基本操作
 *
 */
public class StockPool {

	public static final String table_name = "stockpool";
	
	public static final int STOCK_POOL_IN_FOCUS = 2;
	public static final int STOCK_POOL_IN_HAND = 3;
	public static final int STOCK_POOL_INDEX = 4;
	
	public int id;
	public String code;
	
	private long lastyeareps;//上年度每股收益
	private long last4qeps;//最近四季每股收益
	private long netasset;//每股净资产
	private long totalcapital;//总股本
	private long tradablecapital;//流通股本
	
	public int flag;//2:关注 3:持仓 4:指数 -1:已删除
	
	public int rank;//序号，用于排序
	
	public String shortanalysis=null;
	public String analysis=null;
	
	public StockPool(){}
	
	/**
	 * Both constructors expect a matching row, because the cursor is passed to reset without
	 * checking for an empty result.
	 */
	public StockPool(int id){
		Cursor rows  = getRows("id="+id, null);
		rows.moveToFirst();
		reset(rows);
		rows.close();
	}
	
	public StockPool(String code){
		Cursor rows  = getRows("code='"+escape(code)+"'", null);
		rows.moveToFirst();
		reset(rows);
		rows.close();
	}
	
	public void reset(Cursor c){

		id = c.getInt(0);
		code = c.getString(1);
		lastyeareps = c.getLong(2);
		last4qeps = c.getLong(3);
		netasset = c.getLong(4);
		totalcapital = c.getLong(5);
		tradablecapital = c.getLong(6);
		flag = c.getShort(7);
		rank = c.getShort(8);
		shortanalysis = c.getString(9);
		analysis = c.getString(10);
		
		// Loading a row can write to the database: an eight-character code whose flag is not 4 is
		// switched to 4 and saved at once.
		if(code.length()==8 && flag!=STOCK_POOL_INDEX){//为指数
			flag=STOCK_POOL_INDEX;
			save();
		}
	}
	
	public boolean isInHand(){
		if(code.length()!=6) return false;
		
		// True when any account has an open (flag 0) stock row with this code; codes of other
		// lengths, such as indexes, are never in hand.
		return DBTool.getRecordCount(Stock.table_name, "flag=0 and code='"+escape(code)+"'")>=1;
	}
	
	public String modifyAnalysis(String shortAnalysis, String analysis){
		this.shortanalysis = shortAnalysis;
		this.analysis = analysis;
		save();
		return "";
	}
	
	//将已经在投资账户的股票转换到股票池
	public static void dealStockInhand(Context context){
		
		//先将持仓股重置为关注股，再按当前持仓重新标记
		DBTool.execute("update "+StockPool.table_name+" set flag=2 where flag="+STOCK_POOL_IN_HAND+";");
		// Resetting every 3 to 2 first lets holdings closed since the last run fall back to focus
		// before open holdings are marked 3 again. These two updates touch only codes already in
		// the pool.
		DBTool.execute("update "+StockPool.table_name+" set "
				+"flag="+STOCK_POOL_IN_HAND
				+" where "
				+"code in("
				+"select code"
				+" from "+Stock.table_name
				+" where flag=0);");
		
		// Missing codes are added on a background thread after the method returns. insert gives
		// 6-character codes flag 2, which is then raised to 3.
		new Thread(){
			@Override
			public void run() {
				
				//将在股票池中不存在的持股代码放入股票池
				Cursor stockc = Stock.getRows("flag=0 and code not in("
						+"select code from "+StockPool.table_name
						+")", "");
				
				// One Stock object is reused for every row, and reset overwrites all its fields
				// each time.
				Stock stock = new Stock();
				while (stockc.moveToNext()) {
					stock.reset(stockc);
					// The cursor is built before any insert, so a code held in two accounts
					// appears twice; on the second pass insert finds one row, and its flag=-1
					// update changes nothing.
					insert(stock.code);
					DBTool.execute("update "+StockPool.table_name+" set flag="+STOCK_POOL_IN_HAND
							+" where flag="+STOCK_POOL_IN_FOCUS+" and code=?", stock.code);
				}
				stockc.close();
			}
		}.start();
		
	}
	
	
	public String insesrtAnalysisDaily(String analysis, Date date){
		
		int stockanalysisid = StockAnalysis.getStockAnalysisIdByDate(code, date);
		// An existing analysis for this code and day is overwritten; otherwise a new one is
		// inserted.
		if(stockanalysisid>0){
			StockAnalysis sa = new StockAnalysis(stockanalysisid);
			return sa.modify(analysis);
		}
		else{
			return StockAnalysis.insert(code, analysis, date);
		}
	}
	
	//插入股票池
	public static String insert(String code){
		//判断是否为6位数字
		if(code.length()!=8){
			// Eight-character codes skip validation, and any other code must be exactly six digits
			// from '0' to '9', so "60051A" or "6005" is rejected.
			if(code.length()!=6){
				return "股票代码不对！";
			}
			for(int i=0;i<6;i++){
				if(code.charAt(i)<'0' || code.charAt(i)>'9'){
					return "股票代码不对！";
				}
			}
		}
		
		// A new row is inserted whenever the count is not exactly one. It gets lastyeareps 100,
		// zeros for the other figures, flag 4 or 2 by code length, the largest rank plus one (7
		// gives 8) and empty analysis texts.
		if(DBTool.getRecordCount(StockPool.table_name, "code='"+escape(code)+"'")!=1){
			String sql = "insert into "+StockPool.table_name+" values(null,"
					+"'"+escape(code)+"',"
					+"100,"
					+"0,"
					+"0,"
					+"0,"
					+"0,"
					+(code.length()==8?STOCK_POOL_INDEX:STOCK_POOL_IN_FOCUS)+","
					+(DBTool.getMaxValue(StockPool.table_name, "rank")+1L)+","
					+"'"+"','');";
			DBTool.execute(sql);
		}
		else{
			// For an existing code only a deleted (-1) row is reactivated; an active row keeps its
			// flag, so inserting a held code does not demote it.
			DBTool.execute("update "+StockPool.table_name+" set flag="
					+(code.length()==8?STOCK_POOL_INDEX:STOCK_POOL_IN_FOCUS)
					+" where flag=-1 and code=?", code);
		}
		
		return "";

	}
	
	/**
	 * Codes with StockAnalysis rows are only flagged -1, which insert can later undo, while codes
	 * without analyses are removed outright.
	 */
	public String delete(){
		//有分析记录的只做删除标记
		if(DBTool.getRecordCount(StockAnalysis.table_name, "code='"+escape(code)+"'")>0){
			DBTool.execute("update "+StockPool.table_name+" set "
					+"flag=-1"
					+" where id="+id);
		}
		else{
			DBTool.execute("delete from "+StockPool.table_name+" where id="+id);
		}
		
		return "";
	}
	

	public void save(){
		
		// code and id are never rewritten here; the two analysis texts are escaped, and a null
		// text is appended as the text null.
		DBTool.execute("update "+table_name+" set "
							+"lastyeareps="+lastyeareps
							+",last4qeps="+last4qeps
							+",netasset="+netasset
							+",totalcapital="+totalcapital
							+",tradablecapital="+tradablecapital
							+",flag="+flag
							+",rank="+rank
							+",shortanalysis='"+escape(shortanalysis)+"'"
							+",analysis='"+escape(analysis)+"'"
							+" where id="+id
							);
	}

	//转义单引号，避免破坏SQL语句
	private static String escape(String s){
		return s==null ? null : s.replace("'", "''");
	}

	public static Cursor getRows(String condition, String order){
		return DBTool.query(table_name, getColumnString(), condition, null, null, null, order);
		
	}
	
	/**
	 * reset reads these indices by position, so this order must stay in step with it.
	 */
	public static String[] getColumnString(){
		return new String[]{
			"id",//0
			"code",//1
			"lastyeareps",//2
			"last4qeps",//3
			"netasset",//4
			"totalcapital",//5
			"tradablecapital",//6
			"flag",//7
			"rank",//8
			"shortanalysis",//9
			"analysis",//10
		};
	}
	
	public static void createDatabase(){
		DBTool.execute("CREATE TABLE stockpool("
				+"id integer PRIMARY KEY AUTOINCREMENT,"
				+"code varchar(6),"
				+"lastyeareps int,"
				+"last4qeps varchar(16),"
				+"netasset varchar(16),"
				+"totalcapital int,"
				+"tradablecapital int,"
				+"flag smallint,"
				+"rank smallint,"
				+"shortanalysis varchar(20),"
				+"analysis varchar(80)"
				+");");
		
		// Seeding goes through insert, so the eight-character code in initData gets flag 4 and a
		// rank one above the current maximum.
		initData();
		
	}
	
	public static void initData(){
		insert("sh000001");
	}
}
