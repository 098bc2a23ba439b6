/*
 * Records income and expense entries and keeps three things in step with each one: the deposit
 * balance, the Virement rows linked back through audit_id, and the report totals via
 * Report.modifyReportSum. User entries come in through insert, which creates the entry's own
 * Virement. insertSystemAudit only writes the row and the report, leaving money to the caller.
 * modify, insertPay, insertRefund and the delete methods change an existing entry, and they
 * reverse any earlier report amount before booking a new one. Instance methods read id, vid, date
 * and sum from the fields, so an entry must be loaded through the constructor or reset first.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;

import java.util.Date;

/**
 * 收支流水。vid>0 为对应的转账（Virement）id，投资损益流水（302..311）则为投资流水（InvestAudit）id；
 * vid<0 为超市购物清单中的一项，-vid 为购物流水（320）的 id；vid=0 为没有资金变动的系统流水。
 * sum=0 表示外币账户支付，金额在转账记录中。
 */
public class Audit {
	public static final String table_name = "audit";

	/**
	 * One day in milliseconds (86,400,000), used for the half-open range from dayStart up to but
	 * not including dayStart + DAY_MS.
	 */
	static final long DAY_MS = 24L * 3600 * 1000;

	// 收入、支出流水的条件（与收入流水、支出流水列表一致）
	static final String INCOME_SQL = "((kmid>=275 and kmid<=300) or (kmid>=302 and kmid<=307))";
	/**
	 * Expense covers subjects below 275 except supermarket list items (vid<0), the supermarket
	 * entry 320 itself, and investment losses 308 to 311.
	 */
	static final String OUTCOME_SQL = "((vid>=0 and kmid<275) or kmid=320 or (kmid>=308 and kmid<=311))";

	public int id = 0;
	public int kmid = 0;
	public long sum = 0;
	public int deposit_id = 0;
	public int member = 1;
	public int vid = 0;
	public Date date = null;
	public String content = "";

	public Audit() {
	}

	/**
	 * id stays 0 when no row has this id.
	 */
	public Audit(int id) {
		// When no row matches, date also stays null, which is why delete, deleteWithForce and
		// deleteWithoutVirement return on id 0 before reading it.
		Cursor cursor = DBTool.query(table_name, getColumnString(), "id=?", new String[] { "" + id }, null, null, null);
		if (cursor.moveToFirst())
			reset(cursor);
		cursor.close();
	}

	/**
	 * Reads the columns in getColumnString order.
	 */
	public void reset(Cursor cursor) {
		id = cursor.getInt(0);
		kmid = cursor.getInt(1);
		sum = cursor.getLong(2);
		deposit_id = cursor.getInt(3);
		member = cursor.getInt(4);
		vid = cursor.getInt(5);
		date = new Date(cursor.getLong(6));
		content = cursor.getString(7);
	}

	public void save() {
		// Writes every field back by id. date must be set because getTime() is called on it, and
		// an Audit with id 0 matches no row.
		DBTool.execute("update audit set kmid=?,sum=?,deposit_id=?,member=?,vid=?,date=?,content=? where id=?", kmid,
				sum, deposit_id, member, vid, date.getTime(), content, id);
	}

	public static String insert(int kmid, long sum, int depositId, Date date, String content) {
		// Shorthand that books the entry for member 1.
		return insert(kmid, sum, depositId, 1, date, content);
	}

	/**
	 * 记一笔收入或支出：账户支付（收款）生成转账记录，流水最后插入（调用者用 getMaxId 取它的 id），
	 * 账户余额变动，计入报表。外币账户的流水金额记为 0，金额只在转账记录中。
	 */
	public static String insert(int kmid, long sum, int depositId, int member, Date date, String content) {
		// Bad amounts and, for expenses, an uncovered balance are rejected before anything is
		// written; income never checks the balance.
		if (sum <= 0)
			return "金额错误！";
		boolean income = KM.isIncome(kmid);
		Deposit deposit = new Deposit(depositId);
		if (!income && deposit.isOverSum(sum))
			return "余额不足！";
		// A deposit with currency above 1 is a foreign account. The audit row and the report get
		// 0, while the Virement and the deposit still move the full sum: paying 100 books audit
		// sum 0 and deposit -100.
		long auditsum = deposit.currency > 1 ? 0 : sum;

		// The Virement (kind 2 for income, 1 for expense) is created first because its id becomes
		// this row's vid. The audit id is known only after the insert, so audit_id is filled in
		// afterwards.
		int v = Virement.insert(income ? 2 : 1, sum, depositId, 0, date, content);
		DBTool.execute("insert into audit values(null,?,?,?,?,?,?,?)", kmid, auditsum, depositId, member, v,
				date.getTime(), content);
		// Relies on the newest row having the highest id, which the AUTOINCREMENT key gives.
		int newid = DBTool.getMaxId(table_name);
		DBTool.execute("update virement set audit_id=? where id=?", newid, v);
		deposit.addSum(income ? sum : -sum);
		Report.modifyReportSum(date, kmid, auditsum);
		return "";
	}

	/**
	 * 系统生成的流水（投资、保险、出差等），资金和转账由调用者处理，这里只记流水和报表。返回新流水的 id。
	 */
	public static int insertSystemAudit(int kmid, long sum, int depositId, int vid, Date date, String content) {
		// No balance check, no Virement link and no deposit change happen here; member is always
		// written as 1.
		DBTool.execute("insert into audit values(null,?,?,?,1,?,?,?)", kmid, sum, depositId, vid, date.getTime(),
				content);
		int newid = DBTool.getMaxId(table_name);
		Report.modifyReportSum(date, kmid, sum);
		return newid;
	}

	/**
	 * 修改流水：先撤销原来的账户变动和报表金额，再按新的科目、金额、账户和日期记账。
	 * 没有自己的收支转账的流水（系统流水、购物清单项）只改流水和报表。
	 */
	public String modify(int kmid, long sum, int depositId, Date date, String content) {
		if (sum <= 0)
			return "金额错误！";
		// auditsum stays equal to sum unless the own-payment branch finds a foreign account.
		long auditsum = sum;
		// Only entries paid through their own kind 1 or 2 Virement move money. System entries and
		// list items skip this block, keep their deposit_id, and change only the row and the
		// report.
		if (hasOwnVirement()) {
			long oldpay = getPaySum();
			boolean oldincome = isIncome();
			boolean income = KM.isIncome(kmid);
			// 撤销原流水对原账户的影响，新流水对新账户的影响
			long undo = oldincome ? -oldpay : oldpay;
			long redo = income ? sum : -sum;
			if (depositId == deposit_id) {
				if (undo + redo < 0 && new Deposit(depositId).isOverSum(-(undo + redo)))
					return "余额不足！";
			} else {
				// With two accounts, the old one is checked only when undoing takes money out of
				// it (the old entry was income). The new one is checked only when the new entry is
				// an expense.
				if (undo < 0 && new Deposit(deposit_id).isOverSumForRestore(-undo))
					return "余额不足！";
				if (redo < 0 && new Deposit(depositId).isOverSum(-redo))
					return "余额不足！";
			}
			new Deposit(deposit_id).restoreSum(undo);
			Deposit deposit = new Deposit(depositId);
			deposit.addSum(redo);
			if (deposit.currency > 1)
				auditsum = 0;
			// The own Virement is rewritten in place, so its id (this row's vid) and its audit_id
			// link survive.
			DBTool.execute("update virement set kmid=?,sum=?,deposit_from=?,date=?,content=? where id=?",
					income ? 2 : 1, sum, depositId, date.getTime(), content, vid);
			this.deposit_id = depositId;
		}
		// The old stored sum is removed at the old date and subject before the new amount is
		// added, so moving an entry shifts its figure instead of duplicating it.
		Report.modifyReportSum(this.date, this.kmid, -this.sum);
		Report.modifyReportSum(date, kmid, auditsum);
		this.kmid = kmid;
		this.sum = auditsum;
		this.date = date;
		this.content = content;
		save();
		return "";
	}

	/**
	 * 修改备注，本流水自己的转账记录的备注随之修改（同 modify）。
	 */
	public String modifyContent(String content) {
		this.content = content;
		save();
		// Matching audit_id as well as id touches only a Virement this entry owns. An investment
		// entry's vid is an InvestAudit id that may equal some unrelated Virement id.
		DBTool.execute("update virement set content=? where id=? and audit_id=?", content, vid, id);
		return "";
	}

	/**
	 * 超市购物（320）录入清单的一项：vid 为 -本流水 id，日期随本流水，不动账户，只计入报表。
	 */
	public String insertSuperMarketOrder(int kmid, long sum, String content) {
		if (sum <= 0)
			return "金额错误！";
		// The item gets deposit_id 0, vid -id, and the parent's member and date.
		// getTotalSumOfSuperMarket and deleteWithForce find items through that negative vid.
		DBTool.execute("insert into audit values(null,?,?,0,?,?,?,?)", kmid, sum, member, -id, date.getTime(),
				content);
		Report.modifyReportSum(date, kmid, sum);
		return "";
	}

	/**
	 * 继续付款：从 depositId 再付 sum（转账类型 1，挂在本流水上），流水金额和报表随之增加。
	 * 外币账户付的金额只在转账记录中。
	 */
	public String insertPay(long sum, int depositId, Date date, String content) {
		if (sum <= 0)
			return "金额错误！";
		Deposit deposit = new Deposit(depositId);
		if (deposit.isOverSum(sum))
			return "余额不足！";
		// The extra payment is linked only by audit_id; vid still names the first payment, and
		// hasMoreVirement becomes true.
		int v = Virement.insert(1, sum, depositId, 0, date, content);
		DBTool.execute("update virement set audit_id=? where id=?", id, v);
		deposit.addSum(-sum);
		addSumOfVirement(deposit.currency > 1 ? 0 : sum);
		return "";
	}

	/**
	 * 报销、退款、返现、AA收款：sum 收到 depositId（转账类型 2，挂在本流水上），流水金额和报表随之减少，
	 * 最多减到 0。
	 */
	public String insertRefund(long sum, int depositId, Date date, String content) {
		Deposit deposit = new Deposit(depositId);
		// A refund may not push the entry below 0. With sum 5000, a refund of 6000 is rejected,
		// while a foreign account gives auditsum 0 and passes any positive amount.
		long auditsum = deposit.currency > 1 ? 0 : sum;
		if (sum <= 0 || auditsum > this.sum)
			return "金额错误！";
		int v = Virement.insert(2, sum, depositId, 0, date, content);
		DBTool.execute("update virement set audit_id=? where id=?", id, v);
		deposit.addSum(sum);
		addSumOfVirement(-auditsum);
		return "";
	}

	// 挂在本流水上的转账改变流水金额，报表记在流水的日期上
	private void addSumOfVirement(long delta) {
		// The report delta is booked at the entry's own date and subject, not at the date of the
		// added Virement.
		sum += delta;
		save();
		Report.modifyReportSum(date, kmid, delta);
	}

	/**
	 * 删除流水：退回账户金额（收入退回时检查余额），删除转账记录、购物清单和报表金额。
	 */
	public String delete() {
		if (id == 0)
			return "";
		// Undoing an income takes the received amount back out of its account, so that account
		// must be able to give it up.
		if (hasVirement() && deposit_id > 0 && isIncome()
				&& new Deposit(deposit_id).isOverSumForRestore(getPaySum()))
			return "余额不足！";
		// Attached receipts (kind 2) other than the own Virement would also be taken back, so each
		// is checked. The first failure returns before anything changes.
		Cursor cursor = DBTool.query("virement", new String[] { "deposit_from", "sum" }, "audit_id=? and id<>? and kmid=2",
				new String[] { "" + id, "" + vid }, null, null, null);
		while (cursor.moveToNext()) {
			if (new Deposit(cursor.getInt(0)).isOverSumForRestore(cursor.getLong(1))) {
				cursor.close();
				return "余额不足！";
			}
		}
		cursor.close();
		return deleteWithForce();
	}

	/**
	 * 不做检查直接删除：退回 deposit_id 的金额并删除转账 vid（以及挂在本流水上的其他转账）、购物清单项，
	 * 冲减报表后删除流水。
	 */
	public String deleteWithForce() {
		if (id == 0)
			return "";
		if (hasVirement()) {
			if (deposit_id > 0) {
				long pay = getPaySum();
				// An income restore is negative (money taken back), an expense restore is positive
				// (payment returned). getPaySum supplies the Virement amount when sum is 0 or
				// extra Virements exist.
				new Deposit(deposit_id).restoreSum(isIncome() ? -pay : pay);
			}
			Virement.deleteRowWithForce(vid);
		}
		// 继续付款、退款等挂在本流水上的其他转账
		Cursor cursor = DBTool.query("virement", new String[] { "id", "kmid", "sum", "deposit_from" },
				"audit_id=? and id<>?", new String[] { "" + id, "" + vid }, null, null, null);
		// Extra payments (kind 1) go back to their deposit and receipts (kind 2) are taken out;
		// rows of any other kind are only deleted.
		while (cursor.moveToNext()) {
			int kind = cursor.getInt(1);
			long vsum = cursor.getLong(2);
			if (kind == 1)
				new Deposit(cursor.getInt(3)).restoreSum(vsum);
			else if (kind == 2)
				new Deposit(cursor.getInt(3)).restoreSum(-vsum);
			Virement.deleteRowWithForce(cursor.getInt(0));
		}
		cursor.close();
		if (isSuperMarket()) {
			// One Audit object is reused for every list item, and deleteWithoutVirement reverses
			// each item's report amount before deleting it.
			cursor = DBTool.query(table_name, getColumnString(), "vid=?", new String[] { "" + (-id) }, null, null, null);
			Audit item = new Audit();
			while (cursor.moveToNext()) {
				item.reset(cursor);
				item.deleteWithoutVirement();
			}
			cursor.close();
		}
		deleteWithoutVirement();
		return "";
	}

	/**
	 * 只冲减报表并删除流水，不动账户和转账。空的 Audit（id 0）不做任何事。
	 */
	public void deleteWithoutVirement() {
		if (id == 0)
			return;
		Report.modifyReportSum(date, kmid, -sum);
		DBTool.execute("delete from audit where id=?", id);
	}

	// 存在附加账务流水（投资、借贷、保险、资产、出差等记录或多笔转账）时不能直接删除、修改
	public boolean canBeDeleted() {
		return !hasAttachedAudit();
	}

	public boolean canBeModified() {
		return !hasAttachedAudit();
	}

	/**
	 * True for investment entries, for entries with more than one Virement, when vid names a
	 * Virement whose kind is neither 1 nor 2, or when an evectionaudit row with kmid 1 refers to
	 * this id.
	 */
	private boolean hasAttachedAudit() {
		if (isInvest())
			return true;
		if (hasMoreVirement())
			return true;
		if (vid > 0 && DBTool.getRecordCount("virement", "id=? and kmid<>1 and kmid<>2", "" + vid) > 0)
			return true;
		return DBTool.getRecordCount("evectionaudit", "kmid=1 and vid=?", "" + id) > 0;
	}

	// vid 是转账 id（不是投资流水 id，也不是购物清单的父流水）
	private boolean hasVirement() {
		// Investment entries use vid for an InvestAudit id, so they are excluded even when vid>0.
		return vid > 0 && !isInvest();
	}

	// 本流水用收支转账（类型 1、2）记账
	private boolean hasOwnVirement() {
		return hasVirement() && DBTool.getRecordCount("virement", "id=? and (kmid=1 or kmid=2)", "" + vid) > 0;
	}

	// 本流水自己的转账的金额：外币支付时或挂有继续付款、退款等转账时取转账金额
	private long getPaySum() {
		// After paying 1000 and then insertPay 500, sum is 1500 but this returns 1000, the own
		// Virement's amount. Foreign payments (sum 0) also read the Virement.
		if ((sum == 0 || hasMoreVirement()) && hasVirement())
			return DBTool.getTotalSum("virement", "id=?", "sum", "" + vid);
		return sum;
	}

	public boolean isIncome() {
		return KM.isIncome(kmid);
	}

	public boolean isInvest() {
		return kmid > 300 && kmid < 320;
	}

	public boolean isSuperMarket() {
		return kmid == KM.SUPER_MARKET;
	}

	// 由多个账户支付（收款）
	public boolean isMultiPayment() {
		// Counts only Virements in this entry's own direction, kind 2 for income and kind 1 for
		// expense; one payment plus one insertPay gives 2, so the result is true.
		return DBTool.getRecordCount("virement", "audit_id=? and kmid=?", "" + id, isIncome() ? "2" : "1") > 1;
	}

	public boolean isForeignPayment() {
		return deposit_id > 0 && new Deposit(deposit_id).currency > 1;
	}

	public boolean isFavorAudit() {
		return id > 0 && DBTool.getRecordCount("favor", "auditid=?", "" + id) > 0;
	}

	// 用户自己记的其他收入（不是保险理赔、出差结余等系统流水）
	public boolean isCommonOtherIncome() {
		return kmid == 300 && vid > 0 && DBTool.getRecordCount("virement", "id=? and kmid=2", "" + vid) > 0;
	}

	public boolean isCommonOtherOutcome() {
		return kmid == 273 && vid > 0 && DBTool.getRecordCount("virement", "id=? and kmid=1", "" + vid) > 0;
	}

	public boolean hasMoreVirement() {
		return DBTool.getRecordCount("virement", "audit_id=?", "" + id) > 1;
	}

	// 父科目名称
	public String getKm1Name() {
		// Looks up the subject, then the subject named by its pid, and returns that subject's
		// name.
		return new KM(new KM(kmid).pid).name;
	}

	public String getKm2Name() {
		return new KM(kmid).name;
	}

	public String getInvestKmName() {
		return new KM(kmid).name;
	}

	// 投资损益对应的股票、基金等名称
	public String getInvestStockName() {
		// A vid of 0 or less returns an empty string without any lookup.
		if (vid <= 0)
			return "";
		return new InvestAudit(vid).getStockName();
	}

	public long getTotalSumOfSuperMarket() {
		return DBTool.getTotalSum(table_name, "vid=?", "sum", "" + (-id));
	}

	public int getRowCountOfSuperMarket() {
		return DBTool.getRecordCount(table_name, "vid=?", "" + (-id));
	}

	/**
	 * Returns the profit or loss audit (302..311) linked to this investment record, or an empty
	 * Audit when there is none.
	 */
	public static Audit getByInvestAuditId(int investAuditId) {
		Audit audit = new Audit();
		// Returns the first matching row, or an Audit left with id 0.
		Cursor cursor = DBTool.query(table_name, getColumnString(), "kmid>=302 and kmid<=311 and vid=?",
				new String[] { "" + investAuditId }, null, null, null);
		if (cursor.moveToFirst())
			audit.reset(cursor);
		cursor.close();
		return audit;
	}

	// ms 以后的支出合计（与报表支出合计同口径）
	public static long getOutcomeAfter(long ms) {
		return DBTool.getTotalSum(table_name, "kmid<275 and date>=?", "sum", "" + ms);
	}

	/**
	 * 流水列表中一天的标题：日期、收入合计（红）、支出合计（黑），没有发生额的一项为空。
	 */
	public static String[] getTotalSumOfDay(long dayStart) {
		// Both sums use the same half-open range, so an entry dated exactly at dayStart + DAY_MS
		// belongs to the next day.
		String[] args = { "" + dayStart, "" + (dayStart + DAY_MS) };
		long in = DBTool.getTotalSum(table_name, INCOME_SQL + " and date>=? and date<?", "sum", args);
		long out = DBTool.getTotalSum(table_name, OUTCOME_SQL + " and date>=? and date<?", "sum", args);
		return new String[] { new FDate(new Date(dayStart)).toMMDDWWString(),
				in > 0 ? "收入 " + Convertor.sumToString(in) : "", out > 0 ? "支出 " + Convertor.sumToString(out) : "" };
	}

	/**
	 * 查询结果的笔数和收支合计
	 */
	public static String getTotalSumOfFindAudit(String where) {
		int count = DBTool.getRecordCount(table_name, where);
		// where is wrapped in parentheses so that an "or" inside it cannot bind with the added
		// condition.
		long in = DBTool.getTotalSum(table_name, "(" + where + ") and " + INCOME_SQL, "sum");
		long out = DBTool.getTotalSum(table_name, "(" + where + ") and " + OUTCOME_SQL, "sum");
		return "共" + count + "笔  收入 " + Convertor.sumToString(in) + "  支出 " + Convertor.sumToString(out);
	}

	public static Cursor getRows(String where, String order) {
		return DBTool.query(table_name, getColumnString(), where, null, null, null, order);
	}

	public static String[] getColumnString() {
		return new String[] { "id", "kmid", "sum", "deposit_id", "member", "vid", "date", "content" };
	}

	public static void createDatabase() {
		DBTool.execute("CREATE TABLE " + table_name
				+ "(id integer PRIMARY KEY AUTOINCREMENT, kmid smallint, sum int, deposit_id int, member int, vid int, date int, content varchar(80));");
		// 按日期倒序列出流水
		DBTool.execute("CREATE INDEX " + table_name + "_date ON " + table_name + "(date DESC)");
	}
}
