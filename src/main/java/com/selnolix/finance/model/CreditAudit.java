/*
 * Stores one row per movement on a Credit and knows how to undo it. delete reverses the effect on
 * the Credit (sum, totalsum, term) and on the deposit, then removes the linked Virement or
 * interest Audit and the row itself. Rows are written only by the static insert, which Credit
 * calls after it has already moved the money, so insert never touches deposits. Credit's lend,
 * creditReturn and borrowLendBad each map their action to one of the type constants here.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;

import java.util.Date;

/**
 * 借贷流水。vid is the Virement of the money movement; an interest row shares its vid with the
 * income/expense Audit booked for the interest (kmid 268 or 300). Rows without a deposit (bad
 * debt) have deposit_id 0 and vid 0.
 */
public class CreditAudit {

	public static final String table_name = "creditaudit";

	/**
	 * These values are stored in the type column; getTypeName, isIncome and delete all switch on
	 * them.
	 */
	public final static short TLend = 1;			//借出
	public final static short TBorrow = 2;			//借入
	public final static short TLoan = 3;			//贷款
	public final static short TLendReturn = 4;		//收回借款
	public final static short TBorrowReturn = 5;	//归还借款
	public final static short TLoanReturn = 7;		//还贷款
	public final static short TLendBad = 8;			//坏账
	public final static short TBorrowBad = 9;		//免还
	public final static short TBorrowInterest = 11;	//借款利息支出
	public final static short TLendInterest = 12;	//借出利息收入
	public final static short TLoanInterest = 13;	//贷款利息支出

	public int id = 0;
	public int credit_id = 0;
	public short type = 0;
	public long sum = 0;
	public int deposit_id = 0;
	public int vid = 0;
	public Date date = null;
	public String content = null;

	/**
	 * A missing row gets date 0 and an empty content so it can still be displayed.
	 */
	public CreditAudit(int id) {
		Cursor cursor = DBTool.query(table_name, getColumnString(), "id=?", new String[] { String.valueOf(id) },
				null, null, null);
		cursor.moveToFirst();
		// 找不到时 id 保持 0
		if (cursor.isAfterLast()) {
			date = new Date(0);
			content = "";
		} else
			reset(cursor);
		cursor.close();
	}

	public void reset(Cursor cursor) {
		id = cursor.getInt(0);
		credit_id = cursor.getInt(1);
		type = cursor.getShort(2);
		sum = cursor.getLong(3);
		deposit_id = cursor.getInt(4);
		vid = cursor.getInt(5);
		date = new Date(cursor.getLong(6));
		content = cursor.getString(7);
	}

	public String getName() {
		return new Credit(credit_id).getName();
	}

	public String getTypeName() {
		switch (type) {
		case TLend:
			return "借出";
		case TBorrow:
			return "借入";
		case TLoan:
			return "贷款";
		case TLendReturn:
			return "收回借款";
		case TBorrowReturn:
			return "归还借款";
		case TLoanReturn:
			return "还贷款";
		case TLendBad:
			return "坏账";
		case TBorrowBad:
			return "免还";
		case TBorrowInterest:
			return "借款利息";
		case TLendInterest:
			return "利息收入";
		case TLoanInterest:
			return "贷款利息";
		default:
			return "借贷";
		}
	}

	/**
	 * Money (or a debt forgiven) comes to the user.
	 */
	public boolean isIncome() {
		return type == TBorrow || type == TLoan || type == TLendReturn || type == TBorrowBad || type == TLendInterest;
	}

	/**
	 * Undoes the entry on the credit and on the deposit, deletes its Virement (an interest row
	 * deletes its Audit instead) and the row itself.
	 */
	public String delete() {
		Credit credit = new Credit(credit_id);
		// A missing credit has id 0, and a closed one has flag -1; either refuses before anything
		// changes.
		if (credit.id == 0)
			return "对应贷款帐户不存在,不能删除！";
		if (credit.flag < 0)
			return "对应贷款帐户已经注销,不能删除！";
		switch (type) {
		case TBorrowInterest:
		case TLendInterest:
		case TLoanInterest: {
			// The interest Audit shares this row's vid. Deleting it with force returns the deposit
			// money, deletes the shared Virement and reverses the report. credit.sum stays
			// unchanged, since interest never altered it.
			int aid = DBTool.getColumnInt("audit", "vid=?", "id", String.valueOf(vid));
			if (aid > 0) {
				String r = new Audit(aid).deleteWithForce();
				if (r.length() > 0)
					return r;
			}
			break;
		}
		case TLendBad:
		case TBorrowBad:
			// Bad debt only lowered the debt, so undoing raises it again with no deposit change.
			credit.sum += sum;
			break;
		default: {
			// 借出、归还借款、还贷款时钱曾离开账户，撤销时放回；其余撤销时从账户拿回
			boolean out = type == TLend || type == TBorrowReturn || type == TLoanReturn;
			Deposit d = new Deposit(deposit_id);
			// Undoing an inflow takes money back out of the deposit, so only that direction is
			// checked; undoing a 5000 borrow needs the deposit to give up 5000.
			if (!out && d.isOverSumForRestore(sum))
				return "余额不足！";
			d.restoreSum(out ? sum : -sum);
			// Undoing a lend/borrow/loan lowers both sum and totalsum. Undoing a repayment raises
			// sum and, for mortgages, gives back the term that creditReturn used.
			if (type == TLend || type == TBorrow || type == TLoan) {
				credit.sum -= sum;
				credit.totalsum -= sum;
			} else {
				credit.sum += sum;
				if (type == TLoanReturn && (credit.type == 3 || credit.type == 4))
					credit.term++;
			}
			if (vid > 0)
				Virement.deleteRowWithForce(vid);
			break;
		}
		}
		// All refusals return before this point, so the row and the credit are changed only after
		// every check has passed.
		DBTool.execute("delete from creditaudit where id=?", id);
		credit.save();
		return "";
	}

	public String modifyContent(String content) {
		this.content = content;
		DBTool.execute("update creditaudit set content=? where id=?", content, id);
		return "";
	}

	/**
	 * First entry with this vid, or 0.
	 */
	public static int getIdByVid(int vid) {
		return DBTool.getColumnInt(table_name, "vid=?", "id", String.valueOf(vid));
	}

	public static int insert(int creditId, short type, long sum, int depositId, int vid, Date date, String content) {
		// A null content is stored as an empty string, and the new id is read back as the highest
		// id.
		DBTool.execute("insert into creditaudit values(null,?,?,?,?,?,?,?)", creditId, type, sum, depositId, vid,
				date.getTime(), content == null ? "" : content);
		return DBTool.getMaxId(table_name);
	}

	public static String[] getColumnString() {
		return new String[] { "id", "credit_id", "type", "sum", "deposit_id", "vid", "date", "content" };
	}

	public static void createDatabase() {
		DBTool.execute("CREATE TABLE creditaudit(id integer PRIMARY KEY AUTOINCREMENT, credit_id int, type smallint,"
				+ " sum int, deposit_id int, vid int, date int, content varchar(80));");
	}
}
