/*
 * Stores the entries of one trip or project (eid) and keeps three things in step when an entry is
 * deleted or changed: the balance of the Deposit it touched, the per-kmid totals kept on Evection
 * through addKmSum and save, and the linked virement row. An income entry once put money into the
 * account, so undoing it takes that money back out after a balance check. A spending entry is
 * undone by adding its sum back.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;

import java.util.Date;

/**
 * 出差、项目流水。kmid 为出差（项目）内的科目：1 结束，2 借款，3 报销，4 还款，5..20 支出，21..36 收入。
 * vid 为对应的转账 id；结束记录（kmid 1）的 vid 为结余系统流水（Audit）的 id，没有时为 0。
 */
public class EvectionAudit {
	public static final String table_name = "evectionaudit";

	public int id = 0;
	public int eid = 0;
	public int kmid = 0;
	public long sum = 0;
	public int deposit_id = 0;
	public Date date = null;
	public int vid = 0;
	public String content = "";

	public EvectionAudit() {
	}

	public EvectionAudit(int id) {
		// A missing id leaves every field at its default, so id stays 0.
		Cursor cursor = DBTool.query(table_name, getColumnString(), "id=?", new String[] { "" + id }, null, null, null);
		if (cursor.moveToFirst())
			reset(cursor);
		cursor.close();
	}

	/**
	 * Reads the columns in getColumnString order; date is column 5.
	 */
	public void reset(Cursor cursor) {
		id = cursor.getInt(0);
		eid = cursor.getInt(1);
		kmid = cursor.getInt(2);
		sum = cursor.getLong(3);
		deposit_id = cursor.getInt(4);
		date = new Date(cursor.getLong(5));
		vid = cursor.getInt(6);
		content = cursor.getString(7);
	}

	public static int insert(int eid, int kmid, long sum, int depositId, int vid, String content, Date date) {
		// Values follow the column order of createDatabase, not the parameter order: the date in
		// milliseconds comes before vid. The null lets the autoincrement key pick the id.
		DBTool.execute("insert into evectionaudit values(null,?,?,?,?,?,?,?)", eid, kmid, sum, depositId,
				date.getTime(), vid, content);
		return DBTool.getMaxId(table_name);
	}

	// 结束、借款、报销及收入科目算收入
	public static boolean isIncome(int kmid) {
		// kmid above 20 covers the income subjects 21..36, while 4 (还款) and 5..20 count as
		// spending.
		return kmid == 1 || kmid == 2 || kmid == 3 || kmid > 20;
	}

	public boolean isIncome() {
		return isIncome(kmid);
	}

	public String getKmName() {
		return new Evection(eid).getKmName(kmid);
	}

	// 出差结束后流水不能修改，结束记录只能删除
	public boolean canBeModified() {
		return kmid != 1 && !new Evection(eid).isFinished();
	}

	/**
	 * 删除结束记录时删除结余流水并重新打开出差；删除其他流水时退回账户金额、冲减出差统计并删除转账。
	 */
	public String delete() {
		Evection evection = new Evection(eid);
		if (kmid == 1) {
			if (vid > 0)
				new Audit(vid).deleteWithoutVirement();
			evection.flag = 0;
			evection.save();
			DBTool.execute("delete from evectionaudit where id=?", id);
			return "";
		}
		if (evection.isFinished())
			return "出差已经结束,流水不能修改/删除！";
		Deposit deposit = new Deposit(deposit_id);
		if (isIncome()) {
			// An income entry once raised this balance, so undoing it lowers it. The check uses
			// the same limit as paying out, which lets a credit card go down to -maxsum.
			if (deposit.isOverSumForRestore(sum))
				return "余额不足！";
			deposit.restoreSum(-sum);
		} else {
			deposit.restoreSum(sum);
		}
		evection.addKmSum(kmid, -sum);
		evection.save();
		if (vid > 0)
			Virement.deleteRowWithForce(vid);
		DBTool.execute("delete from evectionaudit where id=?", id);
		return "";
	}

	/**
	 * 修改流水：撤销原金额对账户和出差统计的影响，再按新的科目、金额、账户和日期记账，转账一并修改。
	 * 转账类别同 Evection 记账时：借款 31，报销 32，还款 33，收入 40，支出 34。
	 */
	public String modify(int kmid, long sum, int depositId, Date date, String content) {
		if (sum <= 0)
			return "金额错误！";
		boolean income = isIncome(kmid);
		// undo reverses the old effect and redo applies the new one. Example: an old 报销 of 100 and
		// a new spending entry of 30 on the same account give undo -100 and redo -30, so the
		// account must be able to pay 130.
		long undo = isIncome() ? -this.sum : this.sum;
		long redo = income ? sum : -sum;
		// With one account only the net change is checked. With two accounts, the old one is
		// checked for losing the undo and the new one for paying the redo, each on its own.
		if (depositId == deposit_id) {
			if (undo + redo < 0 && new Deposit(depositId).isOverSum(-(undo + redo)))
				return "余额不足！";
		} else {
			if (undo < 0 && new Deposit(deposit_id).isOverSumForRestore(-undo))
				return "余额不足！";
			if (redo < 0 && new Deposit(depositId).isOverSum(-redo))
				return "余额不足！";
		}
		// Balances change only after every check has passed, so a refusal leaves nothing half
		// done.
		new Deposit(deposit_id).restoreSum(undo);
		new Deposit(depositId).addSum(redo);

		Evection evection = new Evection(eid);
		evection.addKmSum(this.kmid, -this.sum);
		evection.addKmSum(kmid, sum);
		evection.save();

		// Example: kmid 25 is income and gives kind 40, and kmid 10 gives 34.
		int kind = kmid == 2 ? 31 : kmid == 3 ? 32 : kmid == 4 ? 33 : income ? 40 : 34;
		DBTool.execute("update virement set kmid=?,sum=?,deposit_from=?,date=? where id=?", kind, sum, depositId,
				date.getTime(), vid);
		DBTool.execute("update evectionaudit set kmid=?,sum=?,deposit_id=?,date=?,content=? where id=?", kmid, sum,
				depositId, date.getTime(), content, id);
		this.kmid = kmid;
		this.sum = sum;
		this.deposit_id = depositId;
		this.date = date;
		this.content = content;
		return "";
	}

	public String modifyContent(String content) {
		this.content = content;
		DBTool.execute("update evectionaudit set content=? where id=?", content, id);
		return "";
	}

	public static Cursor getRows(String where, String order) {
		return DBTool.query(table_name, getColumnString(), where, null, null, null, order);
	}

	public static String[] getColumnString() {
		return new String[] { "id", "eid", "kmid", "sum", "deposit_id", "date", "vid", "content" };
	}

	public static void createDatabase() {
		DBTool.execute("CREATE TABLE " + table_name
				+ "(id integer PRIMARY KEY AUTOINCREMENT, eid int, kmid smallint, sum int, deposit_id int, date int, vid int, content varchar(80));");
	}
}
