/*
 * Maps rows of the memo table to objects and keeps that table in step with deposits, credits,
 * insurance policies and bonds. retrieve() deletes every memo whose type lies outside 10–13 and
 * rebuilds those reminders from credit cards, fixed and installment deposits, loans, insurance
 * policies and bonds, so only user-defined memos survive a rebuild. autoAudit(from,to) books the
 * user plans flagged for automatic entry that fall due in the window, then calls retrieveDayly to
 * roll recurring memos forward and remove one-off memos, then makes the due card, loan and
 * insurance payments. Rows are read by reset(Cursor), which depends on the column order from
 * getColumnString, and are written back as SQL text by save() and insertRow.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.view.FormActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One memo row; type decides which table account_id points into (credit, deposit, bond or
 * insurance), as getAccountName shows.
 */
public class Memo
{
	public int id=0;
	/**
	 * Defaults to 0, which the type switches read as MEMO_FIXED_AT_TERM.
	 */
	public short type=MEMO_SYSTEM_MEMO;
	public int account_id=0;
	/**
	 * For generated reminders, getSum() recomputes the amount from the linked account instead of
	 * using this value.
	 */
	long sum=0;//非备忘无意义
	public short kmid=0;//仅对定期备忘有意义
	/**
	 * autoAddAudit also acts on 2. For types 10–13, getTypeName reads this field against
	 * MEMO_SYSTEM_MEMO, MEMO_AUDIT_PLAN and MEMO_USER_MEMO. retrieve copies the source account's
	 * flag into generated rows, and autoAudit selects only rows with flag above 0.
	 */
	public short flag=0;//0：不需要记帐;1:需要记帐
	/**
	 * Stored in the date column as epoch milliseconds.
	 */
	public Date date=null;
	public String content=null;//备忘内容，对储蓄账户无意义
	public int member=0;//所属成员
	
	/**
	 * Codes 0–9 are the reminders that retrieve() generates. MEMO_SOCIAL_INSURANCE_SAVE and
	 * MEMO_LZ_AT_TERM share the value 2, so a switch can name only one of them per case.
	 */
	public final static byte MEMO_FIXED_AT_TERM=0;//定期到期
	public final static byte MEMO_LZ_SAVE_DATE=1;//零存选择日
	public final static byte MEMO_SOCIAL_INSURANCE_SAVE=2;
	public final static byte MEMO_CREDIT_CARD_RETURN=3;//信用卡还款
	public final static byte MEMO_BOND_AT_TERM=4;//债券到期
	public final static byte MEMO_INSURANCE_FEE=5;//保险缴费提醒
	
	public final static byte MEMO_LZ_AT_TERM=2;//零整到期
	public final static byte MEMO_BORROW_RETURN=6;//借入还款（他人还款）
	public final static byte MEMO_LEND_RETURN=7;//借出收款（他人还款）
	public final static byte MEMO_CREDIT_RETURN=8;//贷款还款（本人还款）
	public final static byte MEMO_AJ_RETURN=9;//按揭还款（本人还款）
	
	/**
	 * These four are compared against flag, not type, in getTypeName, isIncome and
	 * getAccountDisplayName.
	 */
	public final static byte MEMO_SYSTEM_MEMO=0;//系统备忘
	public final static byte MEMO_AUDIT_PLAN=1;//审计计划
	public final static byte MEMO_USER_MEMO=3;//用户备忘
	public final static byte MEMO_ALERT=4;
	
	/**
	 * Types 10–13 are the user-defined range (once, month, year, season). retrieve() keeps only
	 * this range, while retrieveDayly and autoAudit select by it, and the range tests use
	 * MEMO_USER_DEFINED_SEASON as the upper bound because it is the largest of the four.
	 */
	public final static byte MEMO_USER_DEFINED=10;//用户自定义备忘占用10-13
	public final static byte MEMO_USER_DEFINED_YEAR=12;
	public final static byte MEMO_USER_DEFINED_SEASON=13;
	public final static byte MEMO_USER_DEFINED_MONTH=11;
	
	public final static byte CONTENT_LENGTH=80;
	public Memo(){}
	
	/**
	 * Loads the row with this id. If there is no such row, the fields get fixed default values
	 * while id keeps the requested value.
	 */
	public Memo(int id)
	{
		this.id=id;
		Cursor cur=DBTool.query("memo", getColumnString(), "id="+id, null, null, null, null);
		cur.moveToFirst();
		// After moveToFirst, isAfterLast is true only when the query returned no rows.
		if (cur.isAfterLast())
		{
			type = MEMO_AJ_RETURN;
			account_id = 1;
			sum=1;
			kmid=18;
			flag=0;
			date=new Date();
			content = "";
			member=1;
		}else
			this.reset(cur);
		cur.close();
	}
	
	/**
	 * Reads by column index, so it relies on the order id, type, account_id, sum, kmid, flag,
	 * date, content, member from getColumnString. The cursor must already sit on a row, and the
	 * caller advances it. Every field is overwritten, which is why one instance can be reused
	 * across a loop.
	 */
	public void reset(Cursor cur)
	{
		id=cur.getInt(0);
		type=cur.getShort(1);
		account_id=cur.getInt(2);
		sum=cur.getLong(3);
		kmid=cur.getShort(4);
		flag=cur.getShort(5);
		date=new Date(cur.getLong(6));
		content=cur.getString(7);
		member=cur.getShort(8);
		// A stored member of 0 is read as member 1.
		if(member==0)
			member=1;
	}
	
	/**
	 * Rewrites every column of the row with this id, and an id that has no row changes nothing.
	 * date must be non-null. A null content makes escape return null, which StringBuffer appends
	 * as the text null inside the quotes.
	 */
	public void save()
	{
		StringBuffer cmd1 = new StringBuffer();
		cmd1.append("update ").append("memo")
		.append(" set type='").append(type).append("',")
		.append("account_id=").append(account_id).append(",")
		.append("sum=").append(sum).append(",")
		.append("kmid=").append(kmid).append(",")
		.append("flag=").append(flag).append(",")
		.append("date=").append(date.getTime()).append(",")
		.append("content=").append("'").append(escape(content)).append("'")
		.append(",")
		.append("member=").append(member)
		.append(" where id=").append(id);
		DBTool.execute(cmd1.toString());
	}
	
	//SQL字符串中的单引号转义
	static String escape(String str)
	{
		if(str==null)
			return null;
		// Doubles each single quote, the SQL string-literal escape, so O'Neil becomes O''Neil.
		return str.replace("'","''");
	}
	
	/**
	 * flag 1 books an Audit entry for kmid, sum, account_id and member, and flag 2 makes a
	 * social-insurance deposit into the account. Any other flag books nothing and returns the
	 * success message. autoAudit compares the returned string with the success literal to decide
	 * whether to keep stepping through later periods.
	 */
	public String autoAddAudit(Date recordDate)//自动入账
	{
		if(this.flag==1)
			return Audit.insert(kmid, sum, account_id, member, recordDate, "自动入账:"+content);
		if(this.flag==2)
			return (new Deposit(account_id)).socialInsuranceSave(sum, 0, member, recordDate, "自动入账:"+content);
		return "操作成功完成！";
	}
	
	/**
	 * The window is exclusive of from and inclusive of to, compared through FDate.getValue. Memo
	 * plans are booked first, against their stored dates, and only then does retrieveDayly move
	 * those dates forward, so the order of these steps matters.
	 */
	public static void autoAudit(Date from,Date to)//查看是否有自动记账
	{
		FDate df=new FDate(from);
		int findex=df.getValue();
		int tindex=(new FDate(to)).getValue();
		//memo找到所有自动复式计账计划items
		Cursor memocur=getRows("flag>0 and type>="+MEMO_USER_DEFINED+" and type<="+MEMO_USER_DEFINED_SEASON,"");
		Memo memo=new Memo();
		FDate tmpfd=null;
		memocur.moveToFirst();
		while(!memocur.isAfterLast())
		{
			memo.reset(memocur);
			tmpfd=new FDate(memo.date);
			switch(memo.type)
			{
			case MEMO_USER_DEFINED:
				// One-off plans are booked only when from < date <= to. A plan dated exactly on
				// from is skipped.
				if(findex<tmpfd.getValue() && tmpfd.getValue()<=tindex)
					memo.autoAddAudit(memo.date);
				break;
			case MEMO_USER_DEFINED_MONTH:
				tmpfd=new FDate(memo.date);
				// Steps forward a month at a time until the date is after from, so occurrences
				// already covered are not booked again. Example: a plan on day 15 of month 3 with
				// from on day 15 of month 6 advances to month 4, 5, 6 (equal, still not after) and
				// stops at month 7.
				while(tmpfd.getValue()<=findex)//行已过
				{
					if(tmpfd.getMonth()==12)
					{
						tmpfd.setYear(tmpfd.getYear()+1);
						tmpfd.setMonth(1);
					}else
						tmpfd.setMonth(tmpfd.getMonth()+1);
				}
				// The date test comes first in the condition, so autoAddAudit runs only for dates
				// up to to. The loop ends at the first result that does not match the success
				// literal.
				while(tmpfd.getValue()<=tindex && memo.autoAddAudit(tmpfd.getDate())=="操作成功完成！")
				{
					if(tmpfd.getMonth()==12)
					{
						tmpfd.setYear(tmpfd.getYear()+1);
						tmpfd.setMonth(1);
					}else
						tmpfd.setMonth(tmpfd.getMonth()+1);
				}
				break;
			case MEMO_USER_DEFINED_SEASON:
				tmpfd=new FDate(memo.date);
				// Adds three months and wraps past December, so month 11 becomes 14, then month 2
				// of the next year.
				while(tmpfd.getValue()<=findex)//行已过
				{
					tmpfd.setMonth(tmpfd.getMonth()+3);
					if(tmpfd.getMonth()>12)
					{
						tmpfd.setYear(tmpfd.getYear()+1);
						tmpfd.setMonth(tmpfd.getMonth()-12);
					}
				}
				while(tmpfd.getValue()<=tindex && memo.autoAddAudit(tmpfd.getDate())=="操作成功完成！")
				{
					tmpfd.setMonth(tmpfd.getMonth()+3);
					if(tmpfd.getMonth()>12)
					{
						tmpfd.setYear(tmpfd.getYear()+1);
						tmpfd.setMonth(tmpfd.getMonth()-12);
					}
				}
				break;
			case MEMO_USER_DEFINED_YEAR:
				tmpfd=new FDate(memo.date);
				while(tmpfd.getValue()<=findex)//行已过
				{
					tmpfd.setYear(tmpfd.getYear()+1);
				}
				while(tmpfd.getValue()<=tindex && memo.autoAddAudit(tmpfd.getDate())=="操作成功完成！")
				{
					tmpfd.setYear(tmpfd.getYear()+1);
				}
				break;
			}
			memocur.moveToNext();
		}
		memocur.close();
		// Rolls recurring user memos to their next period and deletes one-off memos, after the
		// bookings above have used the stored dates.
		retrieveDayly();
		//信用卡还款
		FDate findexfd;
		// Type-8 deposits are credit cards. billsum<0 selects cards with an unpaid bill, and
		// flag=1 selects those set to auto-pay.
		Cursor curcreditcard=Deposit.getRows("type=8 and billsum<0 and flag=1", "");
		curcreditcard.moveToFirst();
		Deposit tmpcreditcard=new Deposit();
		while(!curcreditcard.isAfterLast())
		{
			tmpcreditcard.reset(curcreditcard);
			// Clones so that df keeps the from date for the next account.
			findexfd=df.clone();
			// If from is already on or past the return day, this month's due date is not inside
			// the window. Example: from on day 20 with returnday 10 gives day 10 of the next
			// month, while from on day 5 gives day 10 of the same month.
			if(findexfd.getDay()>=tmpcreditcard.returnday)
			{
				if(findexfd.getMonth()==12)
				{
					findexfd.setYear(findexfd.getYear()+1);
					findexfd.setMonth(1);
				}
				else
					findexfd.setMonth(findexfd.getMonth()+1);
			}
			findexfd.setDay(tmpcreditcard.returnday);
			findexfd.modifyLastDay();
			// Pays the bill amount (-billsum, positive) on the first due date. Only if that
			// matches the success literal does it look one month later and pay -sum when sum is
			// negative, so each card gets at most two payments per call.
			if(findexfd.getValue()<=tindex && tmpcreditcard.creditCardReturn(-tmpcreditcard.billsum, tmpcreditcard.deposit_id, findexfd.getDate(), "自动还款")=="操作成功完成！")
			{//上期账单已还，下期
				if(findexfd.getMonth()==12)
				{
					findexfd.setYear(findexfd.getYear()+1);
					findexfd.setMonth(1);
				}
				else
					findexfd.setMonth(findexfd.getMonth()+1);
				findexfd.setDay(tmpcreditcard.returnday);
				findexfd.modifyLastDay();
				if(tmpcreditcard.sum<0 && findexfd.getValue()<=tindex)
					tmpcreditcard.creditCardReturn(-tmpcreditcard.sum, tmpcreditcard.deposit_id, findexfd.getDate(), "自动还款");
			}
			curcreditcard.moveToNext();
		}
		curcreditcard.close();

		//贷款等还款信息生成
		Cursor credits=Credit.getRows("flag=1 and type>=3", "");
		credits.moveToFirst();
		Credit tmpcredit=new Credit();
		while(!credits.isAfterLast())
		{
			tmpcredit.reset(credits);
			FDate tmpreturndate=new FDate(tmpcredit.date);
			findexfd=df.clone();
			if(findexfd.getDay()>=tmpreturndate.getDay())//行已过,要下个月了
			{
				if(findexfd.getMonth()==12)
				{
					findexfd.setYear(findexfd.getYear()+1);
					findexfd.setMonth(1);
				}
				else
					findexfd.setMonth(findexfd.getMonth()+1);
			}
			findexfd.setDay(tmpreturndate.getDay());
			findexfd.modifyLastDay();
			// Each month up to to, the interest is recomputed before the payment and the principal
			// is getNextMonthPay() minus that interest. The loop stops at the first creditReturn
			// result that does not match the success literal.
			while(findexfd.getValue()<=tindex)
			{
				long interest=tmpcredit.monthPayInterestOfCreditAj();
				if(tmpcredit.creditReturn(tmpcredit.getNextMonthPay()-interest, interest, tmpcredit.deposit_id, findexfd.getDate(), "自动还款")!="操作成功完成！")
					break;
				if(findexfd.getMonth()==12)
				{
					findexfd.setYear(findexfd.getYear()+1);
					findexfd.setMonth(1);
				}
				else
					findexfd.setMonth(findexfd.getMonth()+1);
				findexfd.setDay(tmpreturndate.getDay());
				findexfd.modifyLastDay();
			}
			credits.moveToNext();
		}
		credits.close();
		//自动缴保险费
		Cursor curinsurance=Insurance.getRows("flag=1 and feetype<>0","");
		curinsurance.moveToFirst();
		Insurance tmpinsurance=new Insurance();
		while(!curinsurance.isAfterLast())
		{
			tmpinsurance.reset(curinsurance);
			FDate deductdate=new FDate(tmpinsurance.date);//deduct date
			findexfd=df.clone();
			// Number of months between deductions: 12 for yearly, 1 for monthly.
			int step=1;
			// feetype 1 is yearly, so its first candidate is the deduct month and day after from.
			// feetype 2 is monthly. Other feetypes deduct nothing.
			switch(tmpinsurance.feetype)
			{
			case 1:
				step=12;
				findexfd.setMonth(deductdate.getMonth());
				findexfd.setDay(deductdate.getDay());
				findexfd.modifyLastDay();
				// The yearly candidate falls in from's year, and if it is not after from it moves
				// to the next year.
				if(findexfd.getValue()<=findex)//行已过,要下一年了
					findexfd.setYear(findexfd.getYear()+1);
				break;
			case 2:
				step=1;
				if(findexfd.getDay()>=deductdate.getDay())//行已过,要下个月了
				{
					if(findexfd.getMonth()==12)
					{
						findexfd.setYear(findexfd.getYear()+1);
						findexfd.setMonth(1);
					}
					else
						findexfd.setMonth(findexfd.getMonth()+1);
				}
				break;
			}
			findexfd.setDay(deductdate.getDay());
			findexfd.modifyLastDay();
			// Fee types other than 1 and 2 skip the loop, so nothing is paid for them even though
			// a date was computed.
			if(tmpinsurance.feetype==1 || tmpinsurance.feetype==2)
			while(findexfd.getValue()<=tindex && tmpinsurance.insuranceFee(tmpinsurance.termsum, tmpinsurance.deposit_id, findexfd.getDate(), "自动缴费")=="操作成功完成！")
			{
				// Wraps past December. With step 12, month 5 becomes 17, which turns into month 5
				// of the next year.
				if(findexfd.getMonth()+step>12)
				{
					findexfd.setYear(findexfd.getYear()+1);
					findexfd.setMonth(findexfd.getMonth()+step-12);
				}
				else
					findexfd.setMonth(findexfd.getMonth()+step);
				findexfd.setDay(deductdate.getDay());
				findexfd.modifyLastDay();
			}
			curinsurance.moveToNext();
		}
		curinsurance.close();
	}
	
	/**
	 * Moves the date to the month after today, not after the current date, keeping its day, and
	 * saves. A memo that is several months overdue therefore jumps straight past today, and in
	 * December it goes to January of the next year.
	 */
	public void setToNextMonth()
	{
		FDate today=FDate.now();
		FDate thisdate=new FDate(this.date);
		if(today.getMonth()==12)
		{
			thisdate.setYear(today.getYear()+1);
			thisdate.setMonth(1);
		}
		else
		{
			thisdate.setYear(today.getYear());
			thisdate.setMonth(today.getMonth()+1);
		}
		thisdate.modifyLastDay();
		this.date=thisdate.getDate();
		save();
	}

	/**
	 * Keeps month and day and sets the year to today's year plus one, then saves.
	 */
	public void setToNextYear()
	{
		FDate today=FDate.now();
		FDate thisdate=new FDate(this.date);
		thisdate.setYear((short) (today.getYear()+1));
		thisdate.modifyLastDay();
		this.date=thisdate.getDate();
		save();
	}

	/**
	 * Sets the month to today's month plus three and wraps. Today in month 11 gives 14, then month
	 * 2 of the next year.
	 */
	public void setToNextSeason()
	{
		FDate today=FDate.now();
		FDate thisdate=new FDate(this.date);
		thisdate.setMonth(today.getMonth()+3);
		if(thisdate.getMonth()>12)
		{
			thisdate.setYear((short) (today.getYear()+1));
			thisdate.setMonth(thisdate.getMonth()-12);
		}
		else
			thisdate.setYear(today.getYear());
		thisdate.modifyLastDay();
		this.date=thisdate.getDate();
		save();
		
	}
	
	/**
	 * Every generated row gets kmid 0 and member 1, and insert() skips any row whose amount is 0
	 * or less.
	 */
	public static void retrieve()
	{//涉及数据：定期储蓄项目，信用卡，贷款，按揭，支付项目的记录
		DBTool.execute("delete from "+"memo"+" where type<"+MEMO_USER_DEFINED+" or type>"+MEMO_USER_DEFINED_SEASON)	;
		
		// Credit cards with a negative bill. The reminder amount is -billsum, and the card's flag
		// is copied into the memo.
		Cursor curcreditcard=Deposit.getRows("flag>=0 and type=8 and billsum<0", "");
		curcreditcard.moveToFirst();
		Deposit tmpcreditcard=new Deposit();
		while(!curcreditcard.isAfterLast())
		{
			tmpcreditcard.reset(curcreditcard);			
			insert(Memo.MEMO_CREDIT_CARD_RETURN, tmpcreditcard.id,-tmpcreditcard.billsum,tmpcreditcard.flag, 0, 1, tmpcreditcard.getNextReturnDateOfCreditCard() , "信用卡还款");
			curcreditcard.moveToNext();
		}
		curcreditcard.close();
		
		//零存定期
		Cursor curfixed=Deposit.getRows("flag>-1 and ((type>=2 and type<=7) or (type>=13 and type<=15))", "");
		curfixed.moveToFirst();
		Deposit tmpfixed=new Deposit();
		while(!curfixed.isAfterLast())
		{
			tmpfixed.reset(curfixed);
			if(tmpfixed.type<=7)
				insert(Memo.MEMO_FIXED_AT_TERM, tmpfixed.id, tmpfixed.sum, 0, 0, 1, tmpfixed.getAtTermDate().getDate(), "定期到期");
			else//零整到期
				insert(Memo.MEMO_LZ_AT_TERM, tmpfixed.id, tmpfixed.sum, 0, 0, 1, tmpfixed.getAtTermDate().getDate(), "零整到期");
			curfixed.moveToNext();
		}
		curfixed.close();
		
		//贷款到期项目
		Cursor credits=Credit.getRows("flag>-1 and type>=3", "");
		credits.moveToFirst();
		Credit tmpcredit=new Credit();
		while(!credits.isAfterLast())
		{
			tmpcredit.reset(credits);
			insert(Memo.MEMO_AJ_RETURN, tmpcredit.id, tmpcredit.getNextMonthPay(),tmpcredit.flag,0, 1, tmpcredit.getNextAjReturnDate(), "按揭还款");
			credits.moveToNext();
		}
		credits.close();

		//自动缴保险费
		Cursor curinsurance=Insurance.getRows("flag>-1 and feetype<>0","");
		curinsurance.moveToFirst();
		Insurance tmpinsurance=new Insurance();
		while(!curinsurance.isAfterLast())
		{
			tmpinsurance.reset(curinsurance);
			insert(Memo.MEMO_INSURANCE_FEE, tmpinsurance.id, tmpinsurance.termsum, tmpinsurance.flag, 0, 1, tmpinsurance.getNextInsuranceFeeDate(), "保险缴费");
			curinsurance.moveToNext();
		}
		curinsurance.close();

		//债券到期兑付
		Cursor bondcur=Bond.getRows("flag>-1 and termtype>0","");
		Bond tmpbond=new Bond();
		while(bondcur.moveToNext())
		{
			tmpbond.reset(bondcur);
			insert(Memo.MEMO_BOND_AT_TERM, tmpbond.id, tmpbond.value, tmpbond.getTermDate(), "理财到期兑付");
		}
		bondcur.close();
	}
	
	/**
	 * Selects user-defined memos dated before getTimeOfZero(now) plus 86,400,000 ms (24 hours).
	 * Monthly, seasonal and yearly memos are moved past today, and one-off memos are deleted.
	 */
	public static void retrieveDayly()
	{
			Cursor dailycur=getRows("type>="+MEMO_USER_DEFINED+" and type<="+MEMO_USER_DEFINED_SEASON+" and date<"+(FDate.getTimeOfZero(new Date())+86400000),"");
			Memo newmemo=new Memo();
			dailycur.moveToFirst();
			while(!dailycur.isAfterLast())
			{
				newmemo.reset(dailycur);
				if(newmemo.type==MEMO_USER_DEFINED_MONTH)
					newmemo.setToNextMonth();
				else if(newmemo.type==MEMO_USER_DEFINED_SEASON)
					newmemo.setToNextSeason();
				else if(newmemo.type==MEMO_USER_DEFINED_YEAR)
					newmemo.setToNextYear();
				else//一次性删除
					newmemo.delete();
				dailycur.moveToNext();
			}
			dailycur.close();
	}
	
	/**
	 * Uses flag 0, kmid 0 and member 1.
	 */
	public static String insert(int type,int account_id,long sum,java.util.Date date,String content)
	{
		// A sum of 0 or less writes nothing and returns an error message instead of the success
		// one.
		if(sum<=0)
			return "金额不能为0或小于0!";
		insertRow(type,account_id,sum,0,0,1,date,content);
		return "操作成功完成！";
	}

	public static String insert(int type,int account_id,long sum,int flag,int kmid,int member,java.util.Date date,String content)
	{
		if(sum<=0)
			return "金额不能为0或小于0!";
		insertRow(type,account_id,sum,flag,kmid,member,date,content);
		return "操作成功完成！";
	}

	/**
	 * Leaves flag unchanged, rejects a sum of 0 or less, and then rewrites this id's row through
	 * save().
	 */
	public String modify(int type,int account_id,long sum,int kmid,int member,java.util.Date date,String content)
	{
		if(sum<=0)
			return "金额不能为0!";
		this.type=(short)type;
		this.account_id=account_id;
		this.sum=sum;
		this.kmid=(short)kmid;
		this.date=date;
		this.content=content;
		this.member=member;
		this.save();
		return "操作成功完成！";
	}

	/**
	 * The values follow the table's column order, with null first so that id autoincrements. That
	 * is why kmid is written before flag even though the parameters list flag first.
	 */
	static void insertRow(int type,int rb_num,long sum,int flag,int kmid,int member,java.util.Date date,String content)
	{
		StringBuffer cmd = new StringBuffer();
		cmd.append("insert into ").append("memo")
		.append(" values(null,")
		.append(type).append(",").append(rb_num).append(",").append(sum).append(",").append(kmid).append(",").append(flag)
		.append(",").append(date.getTime()).append(",")
		.append("'").append(escape(content)).append("',")
		.append(member)
		.append(")");
		DBTool.execute(cmd.toString());
	}

	/**
	 * Returns the success message whether or not a row matched.
	 */
	public String delete()
	{
		DBTool.execute("delete from "+"memo" + " where id="+id);
		return "操作成功完成！";
	}
	
	public String getTypeName()
	{
		return getTypeName(type,flag,kmid);
	}
	
	/**
	 * For types 10–13 the label depends on flag: 0 gives a plain memo, 1 gives an income or
	 * expense plan chosen by KM.isIncome(kmid), 3 gives a reminder, and any other flag gives the
	 * social-insurance label. Unknown types fall through to the undefined label.
	 */
	public static String getTypeName(int type,int flag,int kmid)
	{
		switch(type){
		case MEMO_FIXED_AT_TERM:
			return  "定期到期";
		case MEMO_LZ_SAVE_DATE:
			return  "零整存款";
		// This value is also MEMO_LZ_AT_TERM, so the installment-maturity reminders that
		// retrieve() writes land here.
		case MEMO_SOCIAL_INSURANCE_SAVE:
			return  "零整到期";
		case MEMO_CREDIT_CARD_RETURN:
			return  ("信用卡还款");
		case MEMO_BOND_AT_TERM:
			return  ("债券到期");
		case MEMO_INSURANCE_FEE:
			return  ("保险缴费");
		case MEMO_BORROW_RETURN:
			return  ("借入还款");
		case MEMO_LEND_RETURN:
			return  ("借出收款");
		case MEMO_CREDIT_RETURN:
			return  ("贷款还款");
		case MEMO_AJ_RETURN:
			return  ("按揭还款");
		case MEMO_USER_DEFINED:
			{
				if(flag==MEMO_SYSTEM_MEMO)
					return ("一次备忘");
				if(flag==MEMO_AUDIT_PLAN)
					return KM.isIncome(kmid)?"收入计划":"支出计划";
				if(flag==MEMO_USER_MEMO)
					return "自定义提醒";
				return "社保充值";
			}
		case MEMO_USER_DEFINED_MONTH:
			if(flag==MEMO_SYSTEM_MEMO)
				return ("月备忘");
			if(flag==MEMO_AUDIT_PLAN)
				return KM.isIncome(kmid)?"月收入计划":"月支出计划";
			if(flag==MEMO_USER_MEMO)
				return "每月提醒";
			return "月社保充值";
		case MEMO_USER_DEFINED_SEASON:
			if(flag==MEMO_SYSTEM_MEMO)
				return ("季度备忘");
			if(flag==MEMO_AUDIT_PLAN)
				return KM.isIncome(kmid)?"季度收入计划":"季度支出计划";
			if(flag==MEMO_USER_MEMO)
				return "每季度提醒";
			return "季度社保充值";
		case MEMO_USER_DEFINED_YEAR:
			if(flag==MEMO_SYSTEM_MEMO)
				return ("年备忘");
			if(flag==MEMO_AUDIT_PLAN)
				return KM.isIncome(kmid)?"年收入计划":"年支出计划";
			if(flag==MEMO_USER_MEMO)
				return "每年提醒";
			return "年社保充值";
		}
		return "未定义";
	}
	
	/**
	 * The two lists are parallel, so label i belongs to type code i.
	 */
	public static FormActivity.SpinnerData getMemoTypeList()
	{
		List<Integer> typearray=new ArrayList<Integer>();
		List<String> ldatalist=new ArrayList<String>();
		ldatalist.add("一次性");
		typearray.add((int)MEMO_USER_DEFINED);
		ldatalist.add("每月");
		typearray.add((int)MEMO_USER_DEFINED_MONTH);
		ldatalist.add("每季度");
		typearray.add((int)MEMO_USER_DEFINED_SEASON);
		ldatalist.add("每年");
		typearray.add((int)MEMO_USER_DEFINED_YEAR);
		return new FormActivity.SpinnerData(ldatalist,typearray);
	}
	
	/**
	 * Uses content only for flag 3 or 0. Otherwise, or when content is empty, it uses the linked
	 * account's name, and the result is cut to 5 characters.
	 */
	public String getMemoName()
	{
		
		String tmpstr=null;
		if((this.flag==MEMO_USER_MEMO) || (this.flag==0))
		{
			tmpstr=content;
		}
		if(tmpstr==null || tmpstr.length()==0)
			tmpstr=Memo.getAccountName(type,account_id);
		if(tmpstr.length()>5)
			return tmpstr.substring(0,5);
		else
			return tmpstr;
	}
	
	public String getAccountName()
	{
		return Memo.getAccountName(type,account_id);
	}
	
	/**
	 * Returns -1 for outflows, 1 for inflows and 0 otherwise. Among types 10–13 only audit plans
	 * are signed, through KM.isIncome(kmid).
	 */
	public int isIncome()
	{
		switch(this.type)
		{
		case MEMO_CREDIT_CARD_RETURN:
		case MEMO_INSURANCE_FEE:
		case MEMO_BORROW_RETURN:
		case MEMO_CREDIT_RETURN:
		case MEMO_AJ_RETURN:
			return -1;
		case MEMO_LEND_RETURN:
			return 1;
		case MEMO_USER_DEFINED:
		case MEMO_USER_DEFINED_MONTH:
		case MEMO_USER_DEFINED_SEASON:
		case MEMO_USER_DEFINED_YEAR:
			if(this.flag==MEMO_USER_MEMO)
				return 0;
			if(this.flag==MEMO_AUDIT_PLAN)
				return KM.isIncome(kmid)?1:-1;
			return 0;
		default:return 0;
		}
	}
	
	/**
	 * Reminders of types 10 and above get a period label, and plans get a direction and period
	 * prefix plus the subject name from KM. Everything else shows the linked account name cut to 6
	 * characters.
	 */
	public String getAccountDisplayName()
	{
		if(this.flag==MEMO_USER_MEMO && this.type>=MEMO_USER_DEFINED)
		{
			if(type==MEMO_USER_DEFINED)
				return "普通备忘";
			if(type==MEMO_USER_DEFINED_MONTH)
				return "每月备忘";
			if(type==MEMO_USER_DEFINED_SEASON)
				return "每季度备忘";
			return "每年备忘";
		}
		if(this.flag==MEMO_AUDIT_PLAN && this.type>=MEMO_USER_DEFINED)
		{
			if(KM.isIncome(kmid))
			{
				if(type==MEMO_USER_DEFINED)
					return "收入->"+new KM(kmid).name;
				if(type==MEMO_USER_DEFINED_MONTH)
					return "月收入->"+new KM(kmid).name;
				if(type==MEMO_USER_DEFINED_SEASON)
					return "季度收入->"+new KM(kmid).name;
				return "年收入->"+new KM(kmid).name;
			}else
			{
				if(type==MEMO_USER_DEFINED)
					return "支出->"+new KM(kmid).name;
				if(type==MEMO_USER_DEFINED_MONTH)
					return "月支出->"+new KM(kmid).name;
				if(type==MEMO_USER_DEFINED_SEASON)
					return "季度支出->"+new KM(kmid).name;
				return "年支出->"+new KM(kmid).name;
			}
		}
		String tmpname=Memo.getAccountName(type,account_id);
		if(tmpname.length()>6)
			return tmpname.substring(0,6);
		else
			return tmpname;
	}
	
	/**
	 * Loads the linked record chosen by type, with user-defined types resolving to a Deposit.
	 * Types not listed return an empty string.
	 */
	public static String getAccountName(int type,int account_id)
	{
		String ac="";
		switch(type)
		{
		case MEMO_AJ_RETURN:
		case MEMO_BORROW_RETURN:
		case MEMO_CREDIT_RETURN:
		case MEMO_LEND_RETURN:
			Credit crmemo=new Credit(account_id);
			ac=crmemo.getName();
			break;
		case MEMO_CREDIT_CARD_RETURN:
		case MEMO_FIXED_AT_TERM:
		case MEMO_LZ_AT_TERM:
		case MEMO_LZ_SAVE_DATE:
		case MEMO_USER_DEFINED:
		case MEMO_USER_DEFINED_MONTH:
		case MEMO_USER_DEFINED_SEASON:
		case MEMO_USER_DEFINED_YEAR:
			Deposit drmemo=new Deposit(account_id);
			ac=drmemo.name;
			break;
		case MEMO_BOND_AT_TERM:
			Bond zmemo=new Bond(account_id);
			ac=zmemo.name;
			break;
		case MEMO_INSURANCE_FEE:
			Insurance imemo=new Insurance(account_id);
			ac=imemo.name;
			break;
		}
		return ac;
	}
	
	public String getAccountTypeName()
	{
		switch(type)
		{
		case MEMO_BORROW_RETURN:
		case MEMO_CREDIT_RETURN:
		case MEMO_LEND_RETURN:
			return "借贷";
		case MEMO_AJ_RETURN:
			return "按揭";
		case MEMO_CREDIT_CARD_RETURN:
			return "信用卡";
		case MEMO_FIXED_AT_TERM:
			return "定期";
		case MEMO_LZ_AT_TERM:
		case MEMO_LZ_SAVE_DATE:
			return "零整";
		case MEMO_USER_DEFINED:
		case MEMO_USER_DEFINED_MONTH:
		case MEMO_USER_DEFINED_SEASON:
		case MEMO_USER_DEFINED_YEAR:
			return "帐户";
		case MEMO_BOND_AT_TERM:
			return "债券";
		case MEMO_INSURANCE_FEE:
			return "保险";
		}
		return "";
	}
	
	/**
	 * The paying account comes from the linked record's deposit_id for mortgage, credit-card and
	 * insurance memos. Every other type uses deposit 1.
	 */
	public String getDepositName()
	{
		int deposit_id=1;
		switch(type)
		{
		case MEMO_AJ_RETURN:
			Credit cr=new Credit(account_id);
			deposit_id=cr.deposit_id;
			break;
		case MEMO_CREDIT_CARD_RETURN:
			Deposit dr=new Deposit(account_id);
			deposit_id=dr.deposit_id;
			break;
		case MEMO_INSURANCE_FEE:
			Insurance im=new Insurance(account_id);
			deposit_id=im.deposit_id;
			break;
		}
		Deposit de=new Deposit(deposit_id);
		return de.name;
	}
	
	public long getSum()
	{
		return getSum(type,account_id,sum);
	}
	
	/**
	 * Generated reminder types return a live amount from the linked record, so a card with billsum
	 * -500 yields 500. User-defined and unlisted types return the sum passed in.
	 */
	public static long getSum(int type,int account_id,long sum)
	{
		switch(type)
		{
		case MEMO_LZ_SAVE_DATE:
			Deposit mdr1=new Deposit(account_id);
			sum=mdr1.maxsum;
			break;
		case MEMO_FIXED_AT_TERM:
		case MEMO_LZ_AT_TERM:
			Deposit mdr2=new Deposit(account_id);
			sum=mdr2.sum;
			break;
		case MEMO_CREDIT_CARD_RETURN:
			Deposit mdr3=new Deposit(account_id);
			sum=-mdr3.billsum;
			break;
		case MEMO_AJ_RETURN:
			Credit mcr=new Credit(account_id);
			sum=mcr.getNextMonthPay();
			break;
		case MEMO_BORROW_RETURN:
		case MEMO_CREDIT_RETURN:
		case MEMO_LEND_RETURN:
			Credit mcr2=new Credit(account_id);
			sum=mcr2.sum;
			break;
		case MEMO_BOND_AT_TERM:
			Bond bnd=new Bond(account_id);
			sum=bnd.value;
			break;
		case MEMO_INSURANCE_FEE:
			Insurance ims=new Insurance(account_id);
			sum=ims.termsum;
			break;
		}
		return sum;
	}
	
	/**
	 * where and order go to DBTool.query as given, and the caller must close the returned cursor.
	 */
	public static Cursor getRows(String where,String order)
	{
		return DBTool.query("memo", getColumnString(), where, null, null, null,order);
	}
	
	public static String[] getColumnString()
	{
		String[] columns={"id","type","account_id","sum","kmid","flag","date","content","member"};
		return columns;
	}
	
	/**
	 * The column order here must match getColumnString and the values order in insertRow.
	 */
	public static void createDatabase()
	{
			DBTool.execute("CREATE TABLE "+"memo"+"(id integer PRIMARY KEY AUTOINCREMENT,type smallint,account_id int, sum int,"
					+ "kmid smallint,flag smallint , date int,content varchar(40),member int);");
	}
}
