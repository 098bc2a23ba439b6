/*
 * Manages money lent and borrowed: each credit row holds the outstanding sum. Every change to that
 * sum comes with a CreditAudit row and, when money moves, a Virement and a deposit balance change.
 * insert and borrowLendMore go through lend. creditReturn books interest as an ordinary Audit and
 * principal through its own Virement, and borrowLendBad lowers the debt with no money. insertOld
 * and insertOldCreditAj register existing debts without movements. Payment figures divide rate by
 * 1,000,000 to get a yearly fraction, so a rate of 49000 is 4.9%.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;

import java.util.Date;

/**
 * 借贷账户。type: 0 借出, 1 借入, 2 消费贷款(term 为期限月数), 3 按揭(等额本息), 4 按揭(等额本金)。
 * sum is what is still owed, in fen; rate is a yearly percent x10000; term is the number of
 * payments left for 3 and 4; the day of date is the repayment day. flag: -1 closed, 0 normal,
 * 1 auto-repay. Every movement is a CreditAudit row plus, when money moves, a Virement.
 */
public class Credit {

	public static final String table_name = "credit";

	public int id = 0;
	public String name = null;
	public short type = 0;
	public int friendid = 0;
	public long sum = 0;
	/**
	 * Running total of amounts lent or borrowed: lend raises it, undoing a lend/borrow/loan entry
	 * lowers it, and repayments leave it alone.
	 */
	public long totalsum = 0;
	public int rate = 0;
	public short term = 0;
	/**
	 * Payment count given at creation; no method here changes it.
	 */
	public short totalterm = 0;
	public Date date = null;
	/** 还款账户 */
	public int deposit_id = 0;
	public short flag = 0;
	public String content = null;

	public Credit() {
	}

	/**
	 * When missing, id stays 0 and date null; CreditAudit.delete uses id 0 to detect this, and
	 * save skips such an object.
	 */
	public Credit(int id) {
		Cursor cursor = DBTool.query(table_name, getColumnString(), "id=?", new String[] { String.valueOf(id) },
				null, null, null);
		cursor.moveToFirst();
		// 找不到时只设置名称
		if (cursor.isAfterLast())
			name = "找不到(" + id + ")";
		else
			reset(cursor);
		cursor.close();
	}

	/**
	 * Indexes follow getColumnString().
	 */
	public void reset(Cursor cursor) {
		id = cursor.getInt(0);
		name = cursor.getString(1);
		type = cursor.getShort(2);
		friendid = cursor.getInt(3);
		sum = cursor.getLong(4);
		totalsum = cursor.getLong(5);
		rate = cursor.getInt(6);
		term = cursor.getShort(7);
		totalterm = cursor.getShort(8);
		date = new Date(cursor.getLong(9));
		deposit_id = cursor.getInt(10);
		flag = cursor.getShort(11);
		content = cursor.getString(12);
	}

	public void save() {
		// Skipping id 0 also avoids calling getTime() on the null date of a credit that was not
		// found.
		if (id == 0)
			return;
		DBTool.execute("update credit set name=?,type=?,friendid=?,sum=?,totalsum=?,rate=?,term=?,totalterm=?,date=?,"
				+ "deposit_id=?,flag=?,content=? where id=?", name, type, friendid, sum, totalsum, rate, term,
				totalterm, date.getTime(), deposit_id, flag, content, id);
	}

	/**
	 * The credit's own name, or the friend's name when it has none.
	 */
	public String getName() {
		// An empty own name falls back to the friend's name only when a friend is set; otherwise
		// the empty or null name is returned.
		if ((name == null || name.length() == 0) && friendid > 0)
			return new Friend(friendid).name;
		return name;
	}

	public String getTypeName() {
		switch (type) {
		case 0:
			return "借出";
		case 1:
			return "借入";
		case 2:
			return "消费贷款";
		case 3:
			return "按揭(等额本息)";
		case 4:
			return "按揭(等额本金)";
		default:
			return "借贷";
		}
	}

	/**
	 * 新的借出(0)、借入(1)或贷款(2..4)：钱从 depositId 借出，或借入/贷款到 depositId。
	 */
	public static String insert(int type, int friendid, String name, long sum, int rate, int term, int depositId,
			Date date, String content) {
		if (sum <= 0)
			return "金额错误！";
		if ((name == null || name.length() == 0) && friendid <= 0)
			return "名字不允许为空！";
		// Only lending out (type 0) takes money from the deposit, so only it is balance-checked.
		if (type == 0 && new Deposit(depositId).isOverSum(sum))
			return "余额不足！";
		// The row starts with sum and totalsum 0 and with term equal to totalterm. lend then adds
		// sum to both and writes the first CreditAudit row.
		int cid = insertRow(type, friendid, name == null ? "" : name, 0, 0, rate, term, term, depositId, date,
				content);
		new Credit(cid).lend(sum, depositId, date, content);
		return "";
	}

	/**
	 * 登记已有的借贷：只记欠款，不动资金账户，不写借贷流水；depositId 为还款账户。
	 */
	public static String insertOld(int type, int friendid, String name, long sum, int rate, int term, int depositId,
			Date date, String content) {
		if (sum <= 0)
			return "金额错误！";
		if ((name == null || name.length() == 0) && friendid <= 0)
			return "名字不允许为空！";
		// sum and totalsum are set to the debt directly, with no CreditAudit or Virement to
		// reverse later.
		insertRow(type, friendid, name == null ? "" : name, sum, sum, rate, term, term, depositId, date, content);
		return "";
	}

	static int insertRow(int type, int friendid, String name, long sum, long totalsum, int rate, int term,
			int totalterm, int depositId, Date date, String content) {
		// Values follow createDatabase's column order, and flag is always inserted as 0.
		DBTool.execute("insert into credit values(null,?,?,?,?,?,?,?,?,?,?,0,?)", name, type, friendid, sum,
				totalsum, rate, term, totalterm, date.getTime(), depositId, content == null ? "" : content);
		return DBTool.getMaxId(table_name);
	}

	/**
	 * 续借：借出或借入更多的钱。
	 */
	public String borrowLendMore(long sum, int depositId, Date date, String content) {
		if (sum <= 0)
			return "金额错误！";
		if (type == 0 && new Deposit(depositId).isOverSum(sum))
			return "余额不足！";
		lend(sum, depositId, date, content);
		return "";
	}

	// 借出时钱离开账户，借入/贷款时钱进入账户
	void lend(long sum, int depositId, Date date, String content) {
		// Virement kind and CreditAudit type follow the credit type: 14 and TLend for 0, 15 and
		// TBorrow for 1, 16 and TLoan for 2 to 4.
		int kind = type == 0 ? 14 : (type == 1 ? 15 : 16);
		short catype = type == 0 ? CreditAudit.TLend : (type == 1 ? CreditAudit.TBorrow : CreditAudit.TLoan);
		int vid = Virement.insert(kind, sum, depositId, id, date, content);
		new Deposit(depositId).addSum(type == 0 ? -sum : sum);
		CreditAudit.insert(id, catype, sum, depositId, vid, date, content);
		// this.sum is the field; the parameter of the same name shadows it.
		this.sum += sum;
		totalsum += sum;
		save();
	}

	/**
	 * 还款：本金 principal 与利息 interest。借出(0)时是对方还钱进入 depositId，利息记其他收入(300)；
	 * 借入和贷款时从 depositId 付出，利息记贷款利息支出(268)。按揭还一期剩余期数减一。
	 */
	public String creditReturn(long principal, long interest, int depositId, Date date, String content) {
		// principal may not exceed the debt, and at least one part must be positive. With sum
		// 5000, principal 6000 is rejected, and so are principal 0 with interest 0.
		if (principal < 0 || interest < 0 || principal + interest <= 0 || principal > sum)
			return "金额错误！";
		Deposit d = new Deposit(depositId);
		// The combined amount is checked up front, so interest is not booked when the principal
		// could not be paid.
		if (type != 0 && d.isOverSum(principal + interest))
			return "余额不足！";
		if (interest > 0) {
			// Interest becomes a normal income (300) or expense (268) entry. Audit.insert creates
			// its own Virement and moves the deposit, and any error it reports returns before the
			// principal is touched.
			String r = Audit.insert(type == 0 ? 300 : 268, interest, depositId, date, content);
			if (r.length() > 0)
				return r;
			// 利息的收支流水与借贷流水共用同一笔资金流水
			int vid = new Audit(DBTool.getMaxId("audit")).vid;
			short catype = type == 0 ? CreditAudit.TLendInterest
					: (type == 1 ? CreditAudit.TBorrowInterest : CreditAudit.TLoanInterest);
			CreditAudit.insert(id, catype, interest, depositId, vid, date, content);
		}
		if (principal > 0) {
			// Principal Virement kind: 17 for type 0, 18 for type 1, 19 for types 2 to 4.
			int kind = type == 0 ? 17 : (type == 1 ? 18 : 19);
			short catype = type == 0 ? CreditAudit.TLendReturn
					: (type == 1 ? CreditAudit.TBorrowReturn : CreditAudit.TLoanReturn);
			int vid = Virement.insert(kind, principal, depositId, id, date, content);
			new Deposit(depositId).addSum(type == 0 ? principal : -principal);
			CreditAudit.insert(id, catype, principal, depositId, vid, date, content);
			sum -= principal;
		}
		// Only mortgages (3, 4) count down, and only when principal was paid: term 120 becomes 119
		// after principal 3000, while interest alone leaves it at 120.
		if ((type == 3 || type == 4) && principal > 0 && term > 0)
			term--;
		save();
		return "";
	}

	/**
	 * 坏账(借出收不回)或免还(借入不用还)：只减少欠款，不动资金账户。
	 */
	public String borrowLendBad(long sum, Date date, String content) {
		if (sum <= 0 || sum > this.sum)
			return "金额错误！";
		// Rows with no money use deposit 0 and vid 0, and every type other than 0 is recorded as
		// TBorrowBad.
		CreditAudit.insert(id, type == 0 ? CreditAudit.TLendBad : CreditAudit.TBorrowBad, sum, 0, 0, date, content);
		this.sum -= sum;
		save();
		return "";
	}

	/**
	 * 修改信息。autoReturn 为按揭的自动还款(flag 1)。
	 */
	public String modify(int friendid, String name, int rate, int term, int depositId, boolean autoReturn, Date date,
			String content) {
		if ((name == null || name.length() == 0) && friendid <= 0)
			return "名字不允许为空！";
		this.friendid = friendid;
		this.name = name;
		this.rate = rate;
		// sum, totalsum, type and totalterm are not touched here.
		this.term = (short) term;
		deposit_id = depositId;
		flag = (short) (autoReturn ? 1 : 0);
		this.date = date;
		this.content = content;
		save();
		return "";
	}

	/**
	 * 注销：欠款不为0时拒绝。
	 */
	public String checkout() {
		if (sum != 0)
			return "帐户余额不为0,不能注销！";
		flag = -1;
		save();
		return "";
	}

	/**
	 * True when no loan entry and no mortgage asset entry (kind 49) refers to it.
	 */
	public boolean canBeDeleted() {
		String sid = String.valueOf(id);
		return DBTool.getRecordCount("creditaudit", "credit_id=?", sid) == 0
				&& DBTool.getRecordCount("virement", "kmid=49 and deposit_from=?", sid) == 0;
	}

	public String delete() {
		if (!canBeDeleted())
			return "帐户下有流水,不能用*删除!";
		DBTool.execute("delete from credit where id=?", id);
		return "";
	}

	/**
	 * 月利息：sum 按年利率 rate 计一个月。
	 */
	public long monthPayInterestOfCreditAj() {
		// sum 1,000,000 at rate 49000 gives 1,000,000 × 0.049 / 12 ≈ 4083.
		return Math.round(sum * (rate / 12.0 / 1000000.0));
	}

	/**
	 * 下期还款额。等额本息(3)按剩余期数 term 计算月供；等额本金(4)为本金/期数加当月利息；最后一期还清
	 * 全部本金。其他类型为欠款本身。
	 */
	public long getNextMonthPay() {
		if (type != 3 && type != 4)
			return sum;
		long interest = monthPayInterestOfCreditAj();
		// With one payment or none left, the whole remaining principal plus that month's interest
		// is due.
		if (term <= 1)
			return sum + interest;
		if (type == 4)
			return sum / term + interest;
		double r = rate / 12.0 / 1000000.0;
		// The annuity formula divides by (1+r)^n - 1, which is 0 at zero rate, so an even split is
		// used instead: 120000 over 12 gives 10000.
		if (r == 0)
			return Math.round((double) sum / term);
		double p = Math.pow(1 + r, term);
		// Level payment sum·r·(1+r)^n / ((1+r)^n - 1) over the remaining n = term payments.
		return Math.round(sum * r * p / (p - 1));
	}

	/**
	 * 剩余利息总额。
	 */
	public long totalInterestOfCredit() {
		switch (type) {
		case 2:
			// sum 100000 at rate 60000 for 12 months gives 100000 × 0.06 × 12 / 12 = 6000.
			return Math.round(sum * (rate / 1000000.0) * term / 12);
		case 3:
			if (term <= 0)
				return 0;
			// Total of the remaining level payments minus the principal still owed.
			return getNextMonthPay() * term - sum;
		case 4:
			// Interest on a principal falling in equal steps: sum 120000, rate 120000, term 12
			// gives 120000 × 0.01 × 13 / 2 = 7800.
			return Math.round(sum * (rate / 12.0 / 1000000.0) * (term + 1) / 2);
		default:
			return 0;
		}
	}

	/**
	 * 下一个还款日(date 的日)，今天已到或已过时为下个月。
	 */
	public Date getNextAjReturnDate() {
		int day = new FDate(date).getDay();
		FDate fd = new FDate(new Date());
		// With repayment day 15: on the 20th of March the result is April 15, on the 10th it is
		// March 15, and in December the year rolls over.
		if (fd.getDay() >= day) {
			if (fd.getMonth() == 12) {
				fd.setYear(fd.getYear() + 1);
				fd.setMonth(1);
			} else
				fd.setMonth(fd.getMonth() + 1);
		}
		fd.setDay(day);
		fd.modifyLastDay();
		return fd.getDate();
	}

	/**
	 * 登记已有的按揭(type 3)，不动资金账户，不写借贷流水；payday 为每月还款日。调用者紧接着用
	 * getMaxId("credit") 取得新 id。
	 */
	public static void insertOldCreditAj(int depositId, long sum, long totalsum, int term, int totalterm, int rate,
			int payday, String name, String content, Date date) {
		FDate fd = new FDate(date);
		// payday 0 keeps the day of date.
		if (payday > 0) {
			fd.setDay(payday);
			fd.modifyLastDay();
		}
		// Always type 3 with no friend, so getName returns the name passed in.
		insertRow(3, 0, name, sum, totalsum, rate, term, totalterm, depositId, fd.getDate(), content);
	}

	public static Cursor getRows(String where, String order) {
		return DBTool.query(table_name, getColumnString(), where, null, null, null, order);
	}

	public static String[] getColumnString() {
		return new String[] { "id", "name", "type", "friendid", "sum", "totalsum", "rate", "term", "totalterm", "date",
				"deposit_id", "flag", "content" };
	}

	public static void createDatabase() {
		// sum=欠款, totalsum=累计借贷金额, term=剩余期数, deposit_id=还款账户
		DBTool.execute("CREATE TABLE credit(id integer PRIMARY KEY AUTOINCREMENT, name varchar(32), type smallint,"
				+ " friendid int, sum int, totalsum int, rate int, term smallint, totalterm smallint, date int,"
				+ " deposit_id int, flag smallint, content varchar(80));");
	}
}
