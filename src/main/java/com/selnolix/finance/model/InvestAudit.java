/*
 * Maps one row of the investaudit table onto public fields and provides static helpers to create
 * the table, query rows, insert rows and total them. Instance methods update, rename or delete an
 * entry. Rows are read by column position, so every cursor that reset(Cursor) or
 * getStockName(Cursor) reads must be built with the column order from getColumnString(), as
 * getRows and the id lookups do. The type code chooses three things: the display label, whether
 * the entry counts as income, and what delete() undoes in the linked Stock, Funds, Bond,
 * Insurance, InvestCommon, InvestAccount and Deposit records before the row is removed.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;

import java.util.Date;

// 投资流水帐
public class InvestAudit {
	/**
	 * Type codes stored in the type column; getTypeName, getStockName, isIncome and delete each
	 * switch on them.
	 */
	public final static short TStockBuy=1; //买入
	public final static short TStockSell=2; //卖出
	public final static short TStockProfit=3; //分红
	public final static short TStockMore=4; //送转
	public final static short TInvestCommonProfit=5; //盈利
	public final static short TInvestCommonLoss=6;  //亏损
	public final static short TDepositToStock=7;	//证券账户转入资金
	public final static short TStockToDeposit=8;	//证券账户转回银行
	public final static short TStockInterest=9;	//证券账户利息
	public final static short TStockProfitTax=10;	//证券账户印花税，佣金
	public final static short TInsuranceBuy=11;	//保险投保
	public final static short TInsuranceFee=12;	//保险保费
	public final static short TInsuranceToDeposit=13;	//保险转账
	public final static short TInsuranceProfit=14;	//保险收益
	public final static short TInsuranceExecute=15;	//保险理赔
	public final static short TBondBuy=16;//买入理财
	public final static short TBondInterest=17;//支付利息
	public final static short TBondSell=18;//兑付理财
	public final static short TFundsBuyConfirmed=19;//基金申购确认
	public final static short TFundsSell=20;//基金赎回
	public final static short TFundsProfitCash=21;//基金现金红利收益
	public final static short TFundsProfitMore=22;//基金分红转购
	public final static short TFundsTransferIn=23;//基金转入
	public final static short TFundsTransferOut=24;//基金转出
	public final static short TInvestCommonCashProfit_old=25;// 现金红利
	public final static short TDepositToInvestCommon=26;//存款转入投资账户
	public final static short TInvestCommonToDeposit=27;//收回投资
	public final static short TInvestCommonCheckout=28;//投资结算
	public final static short TBondLoss=29;//理财亏损
	/**
	 * Codes 30 and 31 appear in none of the switches below, so delete() only removes the row,
	 * getTypeName and getStockName return an empty string, and isIncome returns false.
	 */
	public final static short TStockFinance=30;//证券融资
	public final static short TStockFinanceReturn=30;//证券融资
	public final static short TStockLoan=31;//证券融券
	public final static short TStockLoanReturn=31;//证券融券
	public final static short TDepositToInsurance=32;// 保险转账
	public final static short TFundsBuy=33;//基金购入
	
	/**
	 * Used as the table name in every query, insert, update, delete and sum that this class
	 * issues.
	 */
	public final static String table_name="investaudit";
	public int id=0;
	public short type=0;
	public short accountid=0;
	public int stockid=0;
	public long price=0;
	public long amount=0;
	public long sum=0;
	/**
	 * Stored as epoch milliseconds through getTime(), so save() and insert() require a non-null
	 * date.
	 */
	public Date date=null;
	public int depositid=0;//转账用的储蓄ｉｄ
	public int vid=0;//转账用的ｖｉｒｅｍｅｎｔｉｄ
	public String content;
  
   /**
    * Loads the row with this id; when no row matches, id is set to 0 and the other fields keep
    * their defaults, which lets callers detect a missing row by testing id.
    */
   public InvestAudit(int _id){
  	 String sql="id="+_id;
  	 Cursor c= DBTool.query(table_name, getColumnString(),sql, null, null, null, null);
	 // On an empty cursor moveToFirst leaves it after the last row, so isAfterLast is the
	 // not-found test.
	 c.moveToFirst();
	 if(c.isAfterLast()) {
	 	id=0;
	 } else {
	 	reset(c);
	 }
	 c.close();
  }
  
   public InvestAudit(){
  	 
  }
   
   
	/**
	 * Reloads this object from the row with the given id; when no row matches, only id is zeroed
	 * and the other fields keep their earlier values.
	 */
	public void reset(int _id) {
		String sql="id="+_id;
	  	 Cursor c= DBTool.query(table_name, getColumnString(),sql, null, null, null, null);
		 c.moveToFirst();
		 if(c.isAfterLast()) {
		 	id=0;
		 } else {
			reset(c);
		 }
		 c.close();
	}

	/**
	 * Reads columns 0 to 10 by position in getColumnString order, so the cursor must already sit
	 * on a row and carry exactly that column list.
	 */
	public void reset(Cursor c) {
		id=c.getInt(0);
		type=c.getShort(1);
		accountid=c.getShort(2);
	    stockid=c.getInt(3);
	    price=c.getLong(4);
	    amount=c.getLong(5);
	    sum=c.getLong(6);
	    date=new Date(c.getLong(7));
	    this.depositid=c.getInt(8);
	    vid=c.getInt(9);
	    content=c.getString(10);		
	}
   
   /**
    * sql is a where clause; the first matching row is returned as a new object, or null when
    * nothing matches, and the cursor is closed on both paths.
    */
   public static InvestAudit getBySql(String sql) {
		Cursor c= getRows(sql,"");
		if(c.getCount()>0) {
			c.moveToFirst();
			InvestAudit p=new InvestAudit();
			p.reset(c);
			c.close();
			return p;
		} else {
			c.close();
			return null;
		}
		
   }
   
   
   /**
    * The parameters take depositid and vid before the date, but the values are written in table
    * column order (id, type, accountid, stockid, price, amount, sum, date, depositid, vid,
    * content), matching createDatabase.
    */
   public static int insert(short _type, 
    	  int _accountid,int _stockid,
    	  long _price,long _amount,long _sum,
    	  int _depositid,int _vid,
    	  Date _date,String _content){
		StringBuffer sb=new StringBuffer("insert into "+table_name+" values(");
        // A null id lets the AUTOINCREMENT primary key assign the next id.
        sb.append("null");
        sb.append(",").append(_type);
        sb.append(",").append(_accountid);
        sb.append(",").append(_stockid);
        sb.append(",").append(_price);
        sb.append(",").append(_amount);
        sb.append(",").append(_sum);
        sb.append(",").append(_date.getTime());
        sb.append(",").append(_depositid);
        sb.append(",").append(_vid);
        // Single quotes are doubled so the text stays inside the SQL string literal, for example
        // it's becomes it''s.
        sb.append(",'").append(_content==null?null:_content.replace("'","''"));
        sb.append("')");   		 
        DBTool.execute(sb.toString());	 
	    // The new row's id is taken as the largest id now in the table.
	    return DBTool.getMaxId(table_name);
   }
   

   
   /**
    * Writes every field except id back to the row whose id equals this object's id.
    */
   public void save(){
	    StringBuffer  sb=new StringBuffer("update ")
	                        .append(table_name)
	                        .append(" set type=").append(type)
	                        .append(",accountid=").append(accountid)
	                        .append(",stockid=").append(stockid)
	                        .append(",price=").append(price)
	                        .append(",amount=").append(amount)
	                        .append(",sum=").append(sum)
	                        .append(",date=").append(date.getTime())
	                        .append(",depositid=").append(depositid)
	                        .append(",vid=").append(vid)
	                        .append(",content='").append(content==null?null:content.replace("'","''"))
	                        .append("' where id=")
	                        .append(id);
       DBTool.execute(sb.toString());	 
   }
   
	/**
	 * Updates only the content column and always returns an empty string.
	 */
	public String modifyContent(String _content) {
		content=_content;
		DBTool.execute("update "+table_name+" set content='"+(content==null?null:content.replace("'","''"))+"' where id="+id);
		return "";
	}
   
	 /**
	  * Removes only this row; unlike delete(), linked records and transfers are left unchanged.
	  */
	 public void deleteRow() {
		 DBTool.execute("delete from "+table_name+" where id="+id);
	 }
	
	/**
	 * Totals the sum column over rows of the given type, with abc ANDed on when non-empty, so
	 * getKmSum(1, "accountid=2") sums rows matching type=1 and accountid=2.
	 */
	public static long getKmSum(int _type, String abc){
		if(abc==null||abc.length()==0)
		  return  DBTool.getTotalSum(table_name, "type="+_type, "sum");
		else
		  return  DBTool.getTotalSum(table_name, "type="+_type+" and "+abc, "sum");
	 }
	
	   /** 判断是否收入帐 */
	    public boolean isIncome() {
	    	return isIncome(type);
	    }
      
       /**
        * Returns the id of a row with type 11, 12 or 15 (insurance buy, fee or claim) and the
        * given vid, or 0 when there is none; with no order given, which match comes first is left
        * to the database.
        */
       public static int getIdByAuditId(int _vid) {
    	   	Cursor c=getRows("type in(11,12,15) and vid="+_vid,null);
    		if(c.getCount()==0) {
    			c.close();
    			return 0;
    		} else {
    			c.moveToFirst();
    			int n=c.getInt(0);
    			c.close();
    			return n;
    		}
       }
       
       /**
        * Same lookup as above, but without the type filter.
        */
       public static int getIdByVid(int _vid) {
     	   	Cursor c=getRows("vid="+_vid,null);
     		if(c.getCount()==0) {
     			c.close();
     			return 0;
     		} else {
     			c.moveToFirst();
     			int n=c.getInt(0);
     			c.close();
     			return n;
     		}
        }
       
	/**
	 * Undoes this entry's effect on its linked records, then removes the Virement with id vid if
	 * vid is above 0, and finally removes the row. It returns an empty string on success. Branches
	 * that call restoreSum(-sum) first check isOverSumForRestore and return 余额不足！ before anything
	 * is saved, leaving the row in place; branches that call restoreSum(sum) do no such check.
	 */
	public String delete() {
		switch(type) {
		case InvestAudit.TStockBuy: {//买入
			Stock s=new Stock(stockid);
			// Takes the purchase back out of the holding; for example 300 shares less a 300-share
			// buy leaves 0, and the Stock row is then deleted instead of saved.
			s.cost=s.cost-sum;
			s.amount=s.amount-amount;
			if(s.amount==0) {
				s.deleteRow();
			} else {
				s.save();
			}
			InvestAccount ia=new InvestAccount(accountid);
			ia.addStockSum(sum);
			ia.save();
			break;
		}
		case InvestAudit.TStockSell: {//卖出
			Stock s=new Stock(stockid);
			// An amount of 0 means the holding was closed out, so the stock is reopened, its
			// profit record and the Audit tied to this entry are removed, and vid is cleared so
			// the final Virement delete is skipped.
			if(s.amount==0) {
				s.flag=0;
				InvestProfit.delete(accountid, stockid);
				Audit a=Audit.getByInvestAuditId(id);
				a.deleteWithoutVirement();
				vid=0;
			}
			// Moves the sale proceeds back out of income and puts the sold shares back into the
			// holding.
			s.income=s.income-sum;
			s.amount=s.amount+amount;
			s.save();
			InvestAccount ia=new InvestAccount(accountid);
			ia.addStockSum(-sum);
			ia.save();
			break;
		}
		case InvestAudit.TStockProfit: {//分红
			Stock s=new Stock(stockid);
			s.income=s.income-sum;
			s.save();
			InvestAccount ia=new InvestAccount(accountid);
			ia.addStockSum(-sum);
			ia.save();
			break;
		}
		case InvestAudit.TStockMore: {//送转
			Stock s=new Stock(stockid);
			s.amount=s.amount-amount;
			s.save();
			break;
		}
		case InvestAudit.TStockToDeposit: {//证券账户转回银行
			Deposit k=new Deposit(depositid);
			if(k.isOverSumForRestore(sum))
				return "余额不足！";
			// The deposit gives back the transferred sum, and the securities account gets it back.
			k.restoreSum(-sum);;
			InvestAccount ia=new InvestAccount(accountid);
			ia.addStockSum(sum);
			ia.save();
			break;
		}
		case InvestAudit.TDepositToStock: {//证券账户转入资金
			Deposit k=new Deposit(depositid);
			k.restoreSum(sum);
			InvestAccount ia=new InvestAccount(accountid);
			ia.addStockSum(-sum);
			ia.save();
			break;
		}
		case InvestAudit.TStockInterest: {//证券账户利息
			InvestAccount ia=new InvestAccount(accountid);
			ia.addStockSum(-sum);
			ia.save();
			break;
		}
		case InvestAudit.TStockProfitTax: {//证券账户印花税佣金
			InvestAccount ia=new InvestAccount(accountid);
			ia.addStockSum(sum);
			ia.save();
			// A stockid above 0 means the fee was also charged to that stock's cost, so that cost
			// is reduced as well.
			if(stockid>0) {
				Stock s=new Stock(stockid);
				s.cost=s.cost-sum;
				s.save();
			}
			break;
		}
		case InvestAudit.TInsuranceBuy: {//保险投保
			// Removes the forced Audit at vid and then the whole Insurance row; vid is cleared so
			// no Virement delete follows.
			Insurance i=new Insurance(stockid);
			Audit a=new Audit(vid);
			a.deleteWithForce();
			vid=0;
			i.deleteRow();
			break;
		}
		case InvestAudit.TInsuranceFee: {//保险保费
			Insurance i=new Insurance(stockid);
			// With a sum of 100, type 2 raises value by 100, type 1 lowers both totalsum and value
			// by 100, and any other type lowers only totalsum.
			i.term--;
			if(i.type==2) {
				i.value=i.value+sum;
			} else {
				i.totalsum=i.totalsum-sum;
				if (i.type==1) {
					i.value=i.value-sum;
				}
			}
			i.save();
			Audit a=new Audit(vid);
			a.deleteWithForce();
			vid=0;
			break;
		}
		case InvestAudit.TInsuranceToDeposit: {//保险转账
			Deposit k=new Deposit(depositid);
			if(k.isOverSumForRestore(sum))
				return "余额不足！";
			k.restoreSum(-sum);;
			Insurance i=new Insurance(stockid);
			i.value=i.value+sum;
			i.incomesum=i.incomesum-sum;
			i.save();
			break;
		}
		case InvestAudit.TInsuranceProfit: {//保险收益
			Insurance i=new Insurance(stockid);
			i.value=i.value-sum;
			i.incomesum=i.incomesum-sum;
			i.save();
			break;
		}
		// The deposit check and Audit removal apply only when the linked Audit still exists. The
		// insurance is still restored either way, and vid, an Audit id, is cleared so that the
		// transfer delete at the end leaves transfers alone.
		case InvestAudit.TInsuranceExecute: {//保险理赔
			if (vid>0&&DBTool.getRecordCount("audit", "id="+vid)==1) {
				Deposit k=new Deposit(depositid);
				if(k.isOverSumForRestore(sum))
					return "余额不足！";
				Audit a=new Audit(vid);
				a.deleteWithForce();
			}
			vid=0;
			Insurance i=new Insurance(stockid);
			// The insurance value is restored by price while incomesum is reduced by sum, so the
			// two fields can move by different amounts.
			i.value=i.value+price;
			i.incomesum=i.incomesum-sum;
			i.flag=0;
			i.save();
			break;
		}
		case InvestAudit.TBondBuy: {//买入理财
			// Returns the purchase to the deposit; if the bond's value falls to 0, its flag
			// becomes -1.
			Deposit k=new Deposit(depositid);
			k.restoreSum(sum);
			Bond b=new Bond(stockid);
			b.value=b.value-sum;
			b.cost=b.cost-sum;
			if(b.value==0)
				b.flag=-1;
			b.save();
			break;
		}
		case InvestAudit.TBondInterest: {//计息
			Bond b=new Bond(stockid);
			// With vid 0 the interest was added to the bond's value; otherwise it went to income
			// and into the deposit, which must now give it back.
			if (vid==0) {
				b.value=b.value-sum;
			} else {
				b.income=b.income-sum;
				Deposit k=new Deposit(depositid);
				if(k.isOverSumForRestore(sum))
					return "余额不足！";
				k.restoreSum(-sum);;
			}
			b.save();
			// Both paths remove the Audit tied to this entry's id.
			Audit a=Audit.getByInvestAuditId(id);
			a.deleteWithoutVirement();
			break;
		}
		case InvestAudit.TBondSell: {//兑付理财
			Deposit k=new Deposit(depositid);
			if(k.isOverSumForRestore(sum))
				return "余额不足！";
			k.restoreSum(-sum);;
			Bond b=new Bond(stockid);
			b.income=b.income-sum;
        	// Moves the redeemed sum back into value and resets the flag to 0.
        	b.value=b.value+sum;
        	b.flag=0;
			b.save();
			break;
		}
		case InvestAudit.TBondLoss: {//理财亏损
			Bond b=new Bond(stockid);
        	b.value=b.value+sum;
			b.save();
			Audit a=Audit.getByInvestAuditId(id);
			a.deleteWithoutVirement();
			break;
		}
		case InvestAudit.TFundsBuyConfirmed: {//基金申购确认
			// Same pattern as undoing a stock buy: cost and amount are reduced, the Funds row is
			// deleted at amount 0, and the deposit is restored.
			Funds f=new Funds(stockid);
			f.cost=f.cost-sum;
			f.amount=f.amount-amount;
			if(f.amount==0) {
				f.deleteRow();
			} else {
				f.save();
			}
			Deposit k=new Deposit(depositid);
			k.restoreSum(sum);
			break;
		}
		case InvestAudit.TFundsBuy: {//基金申购
			// Only the deposit balance changes in this branch.
			Funds f=new Funds(stockid);
			Deposit k=new Deposit(depositid);
			k.restoreSum(sum);
			break;
		}
		case InvestAudit.TFundsSell: {//基金赎回
			Deposit k=new Deposit(depositid);
			if(k.isOverSumForRestore(sum))
				return "余额不足！";
			k.restoreSum(-sum);;
			Funds f=new Funds(stockid);
			// As with a stock sale, an amount of 0 reopens the fund, but the profit record is
			// removed only when the fund type is 0, and vid is kept, so the Virement delete at the
			// end still runs.
			if(f.amount==0) {
				f.flag=0;
				if(f.type==0)
				 InvestProfit.delete(accountid, stockid);
				Audit a=Audit.getByInvestAuditId(id);
				a.deleteWithoutVirement();
			}
			f.income=f.income-sum;
			f.amount=f.amount+amount;
			f.save();
			break;
		}
		case InvestAudit.TFundsProfitCash: {//基金现金红利
			Deposit k=new Deposit(depositid);
			if(k.isOverSumForRestore(sum))
				return "余额不足！";
			k.restoreSum(-sum);;
			Funds f=new Funds(stockid);
			f.income=f.income-sum;
			f.save();
			break;
		}
		case InvestAudit.TFundsProfitMore: {//基金分红
			Funds f=new Funds(stockid);
			f.amount=f.amount-amount;
			f.save();
			// Only when the fund type is above 0 is an Audit tied to this entry removed, together
			// with the Virement link.
			if(f.type>0) {
				Audit a=Audit.getByInvestAuditId(id);
				a.deleteWithoutVirement();
				vid=0;
			}
			break;
		}
		case InvestAudit.TFundsTransferIn: //基金转入
		case InvestAudit.TFundsTransferOut: {//基金转出
			// vid holds the id of the other half of the transfer pair: a TFundsTransferIn row is
			// treated as out and the row at vid as in, and a TFundsTransferOut row the reverse.
			InvestAudit in=null;
			InvestAudit out=null;
			if(type==InvestAudit.TFundsTransferIn) {
				out=this;
				in=new InvestAudit(vid);
			} else if(type==InvestAudit.TFundsTransferOut){
				in=this;
				out=new InvestAudit(vid);
			}
			Funds fout=new Funds(out.stockid);
			Funds fin=new Funds(in.stockid);
			// The out fund loses the row's amount and cost and is deleted when its amount reaches
			// 0; the in fund is reopened with the amount restored and the income reduced.
			fout.amount=fout.amount-out.amount;
			fout.cost=fout.cost-out.sum;
			if(fout.amount==0) {
				fout.deleteRow();
			} else {
				fout.save();
			}
			if(fin.amount==0) {
				InvestProfit.delete(3, fin.id);
				Audit a=Audit.getByInvestAuditId(in.id);
				a.deleteWithoutVirement();
			}
			fin.amount=fin.amount+in.amount;
			fin.flag=0; //设置为正常持有
			fin.income=fin.income-in.sum;
			fin.save();
			// Deletes the partner row here, while deleteRow() at the end deletes this one; vid is
			// zeroed so no Virement delete follows.
			if (type==InvestAudit.TFundsTransferIn) {
				in.deleteRow();
			} else if (type==InvestAudit.TFundsTransferOut) {
				out.deleteRow();
			}
			vid=0;
			break;
		}
		case InvestAudit.TInvestCommonCashProfit_old: {//现金红利
			InvestCommon i=new InvestCommon(stockid);
			// Checks the deposit, then takes the dividend back from both the deposit and the
			// investment's income.
			Deposit k=new Deposit(depositid);
			if(k.isOverSumForRestore(sum))
				return "余额不足！";
			k.restoreSum(-sum);;
			i.addIncome(-sum);
			i.save();
			break;
		}
		case InvestAudit.TDepositToInvestCommon: {//存款转投资项目
			// Returns the invested sum to the deposit and lowers the investment's value and cost
			// by the same amount.
			InvestCommon i=new InvestCommon(stockid);
			Deposit k=new Deposit(depositid);
			k.restoreSum(sum);
			i.addValue(-sum);
			i.addCost(-sum);
			i.save();
			break;
		}
		case InvestAudit.TInvestCommonToDeposit: {//收回投资
			InvestCommon i=new InvestCommon(stockid);
			Deposit k=new Deposit(depositid);
			if(k.isOverSumForRestore(sum))
				return "余额不足！";
			k.restoreSum(-sum);;
			i.addValue(sum);
			i.addIncome(-sum);
			i.save();
			break;
		}
		case InvestAudit.TInvestCommonCheckout: {//投资结算
			InvestCommon i=new InvestCommon(stockid);
			// Reopens the investment by resetting its flag to 0, and drops its profit record.
			i.flag=0;
			i.save();
			InvestProfit.delete(accountid, stockid);
			break;
		}
		case InvestAudit.TDepositToInsurance: {//存款转入保险
			// Returns the sum to the deposit and lowers the insurance value and totalsum by it.
			Insurance i=new Insurance(stockid);
			Deposit k=new Deposit(depositid);
			k.restoreSum(sum);
			i.value=i.value-sum;
			i.totalsum=i.totalsum-sum;
			i.save();
			break;
		}
		case InvestAudit.TInvestCommonProfit:{//盈利
			InvestCommon i=new InvestCommon(stockid); 
			// Undoing a profit lowers the value by sum, and undoing a loss raises it by sum; both
			// remove the Audit tied to this entry.
			i.addValue(-sum);
			i.save();
			Audit a=Audit.getByInvestAuditId(id);
			a.deleteWithoutVirement();
			break;
		}
		case InvestAudit.TInvestCommonLoss:{//亏损
			InvestCommon i=new InvestCommon(stockid); 
			i.addValue(sum);
			i.save();
			Audit a=Audit.getByInvestAuditId(id);
			a.deleteWithoutVirement();
			break;
		}
		default: //其他类型
			break;
		}
		// Branches that already dealt with vid set it to 0, so this delete runs only for entries
		// that still carry a transfer link.
		if (vid>0) {
			Virement.deleteRowWithForce(vid);
		}
		// The row is removed last, after every linked record has been restored.
		deleteRow();
		return "";
	}
	 
	 public String getTypeName() {
		 return getTypeName(type);
	 }
	 
    public String getStockName() {
    	// An entry that was never loaded (id 0) yields the text null.
    	if (id==0)
    		return "null";
		return getStockName(type,accountid,stockid);
	}
	
	public  static String getStockName(Cursor c) {
		// Positions 1 to 3 are type, accountid and stockid, which holds only for cursors built
		// with getColumnString.
		return getStockName(c.getShort(1),c.getInt(2),c.getInt(3));
	}
	
	 /** 获取账户名称 */
	 public static String getStockName(int type,int aid,int sid) {
		 Bond b;
		 String name="";
		 switch(type) {
			case TStockBuy: 
			case TStockSell:
			case TStockProfit: 
			case TStockMore: {
				Stock s=new Stock(sid);
				return s.name;
			}
			case TInsuranceBuy: 	
			case TInsuranceFee:	
			case TInsuranceToDeposit:	
			case TInsuranceProfit:	
			case TDepositToInsurance:	
			case TInsuranceExecute: {
				Insurance i=new Insurance(sid);
				return i.name;
			}
			case TDepositToStock:	
			case TStockToDeposit:	
			case TStockInterest: {
				InvestAccount ia=new InvestAccount(aid);
				return ia.name;
			}
			case TStockProfitTax: {
				if(sid>0){
					Stock s=new Stock(sid);
					return s.name;
				}
				InvestAccount ia=new InvestAccount(aid);
				return ia.name;
			}
			case TBondBuy:					
			case TBondInterest:				
			case TBondSell:		
			case TBondLoss:{
				b=new Bond(sid);
		        return b.name;
			}
			case TFundsBuyConfirmed:
			case TFundsBuy:
			case TFundsSell:
			case TFundsProfitCash:	
			case TFundsProfitMore:	
			case TFundsTransferIn:	
			case TFundsTransferOut:	{
				Funds f=new Funds(sid);
				return f.name;
			}	
 		    case TInvestCommonProfit:	
			case TInvestCommonLoss: 
			case TDepositToInvestCommon:	
			case TInvestCommonToDeposit: 
			case TInvestCommonCheckout:             
			case TInvestCommonCashProfit_old: {
				InvestCommon i=new InvestCommon(sid);
				name=i.name;
				return name;
			}
		}
		return name;
	}
	 

	 /** 数据库操作相关操作 */	
	 public static Cursor getRows(String abc,String order){
		 // abc is the where clause and order the orderBy; the caller must close the returned
		 // cursor.
		 return DBTool.query(table_name, getColumnString(), abc, null, null, null, order);
	 }
	 
	 public static String[] getColumnString() {
		// This order fixes the positions that reset(Cursor) and getStockName(Cursor) read, so it
		// must stay in step with createDatabase and insert.
		final String[] columnString= {"id","type","accountid","stockid","price","amount","sum","date","depositid","vid","content"};
		return columnString;
	 } 
	 
	 public static void createDatabase(){
		  StringBuffer sb=new StringBuffer("CREATE TABLE ");
          // Column order here matches the values list in insert, which names no columns.
          sb.append(table_name).append("(id integer PRIMARY KEY AUTOINCREMENT,");
          sb.append("type smallint,accountid int,stockid int, price int,amount int ,sum int,date int,");
          sb.append("depositid int,vid int,content varchar(80));");
          DBTool.execute(sb.toString());
	 }
	 
	 /**
	  * Returns the display label for a code, or an empty string for a code with no case.
	  */
	 public static String getTypeName(short type) {
		 switch (type) {
		case InvestAudit.TStockBuy: return "买入";	//买入
		case InvestAudit.TStockSell: return "卖出";	//卖出
		case InvestAudit.TStockProfit: return "分红";	//分红
		case InvestAudit.TStockMore: return "送转";	//送转
		case InvestAudit.TInvestCommonProfit: return "盈利";	//盈利
		case InvestAudit.TInvestCommonLoss: return "亏损";	//亏损
		case InvestAudit.TDepositToStock: return "转证券";	//证券账户转入资金
		case InvestAudit.TStockToDeposit: return "转银行";	//证券账户转回银行
		case InvestAudit.TStockInterest: return "利息";	//证券账户利息
		case InvestAudit.TStockProfitTax: return "税|费";	//证券账户印花税，佣金
		case InvestAudit.TInsuranceBuy: return "投保";	//保险投保
		case InvestAudit.TInsuranceFee: return "保费";	//保险保费
		case InvestAudit.TInsuranceToDeposit: return "转出/提取";	//保险转账
		case InvestAudit.TInsuranceProfit: return "分红/收益";	//保险红利
		case InvestAudit.TInsuranceExecute: return "理赔";	//保险理赔
		case InvestAudit.TBondBuy: return "购买理财";
		case InvestAudit.TBondInterest: return "计息";
		case InvestAudit.TBondSell: return "理财兑付";
		case InvestAudit.TFundsBuyConfirmed: return "申购确认";
		case InvestAudit.TFundsBuy: return "申购";
		case InvestAudit.TFundsSell: return "赎回";
		case InvestAudit.TFundsProfitCash: return "现金分红";
		case InvestAudit.TFundsProfitMore: return "红利再投资";
		case InvestAudit.TFundsTransferIn: return "基金转入";
		case InvestAudit.TFundsTransferOut: return "基金转出";
		case InvestAudit.TInvestCommonCashProfit_old: return "现金分红";
		case InvestAudit.TInvestCommonToDeposit: return "收回投资";	// 投资提现
		case InvestAudit.TInvestCommonCheckout: return "投资结算";	// 投资损益
		case InvestAudit.TDepositToInvestCommon: return "投资";	// 存款转入投资账户
		case InvestAudit.TBondLoss: return "亏损/费用";	// 理财亏损|费用
		case InvestAudit.TDepositToInsurance: return "转入保险";	// 保险转账
		}
		return "";
	}
	 
 
	 /** 判断是否收入帐 */
	 public static boolean isIncome(int _type) {
			// Only the codes listed before return true yield true; the explicit false cases share
			// the default branch, so any unlisted code is also reported as not income.
			switch(_type) {
			case TStockProfit: 	//分红
			case TStockMore: 	
			case TInvestCommonProfit: 
 		    case TDepositToStock: //证券账户转入资金
 		    case TStockSell:
 		    case TStockInterest:
 		    case TBondInterest: //理财计息
			case TInsuranceToDeposit: //保险转账		    
			case TInsuranceProfit: //保险分红		    
 		    case TInsuranceExecute:
 		    case TBondSell:
			case TFundsProfitCash:	
			case TFundsProfitMore:	
			case TFundsSell:
			case TFundsTransferOut:	
  		    case TInvestCommonCashProfit_old:
  		    case TDepositToInvestCommon: 
  		    case TInvestCommonCheckout:  
			return true;
		    case TStockBuy: //买入
 		    case TStockToDeposit:
			case TInsuranceBuy: 	
			case TInsuranceFee:	//保险保费	    
			case TBondBuy: 
			case TFundsBuy:
			case TFundsBuyConfirmed:
			case TInvestCommonToDeposit:
			case TDepositToInsurance: 
			case TFundsTransferIn: //基金转入
			case TStockProfitTax:
			default: return false;
			}
	}

}
