/*
 * Records each movement of money into or out of a deposit account as one virement row, and uses
 * the row's kind code to name it, decide its direction and resolve what deposit_to points at. Rows
 * are written by insert and undone by delete or deleteAssetAudit, which give the money back
 * through Deposit.restoreSum before removing the row with deleteRowWithForce. canBeDeleted sends
 * kinds owned by other ledgers to their own screens and blocks entries whose accounts have been
 * removed. The set of kinds whose deposit_to is itself a deposit account appears both as an SQL
 * string and in isDepositToDeposit.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;

import java.util.Date;

/**
 * 资金流水：每一笔进出资金账户的钱都有一行。kmid 是流水类型(不是科目)，deposit_from 是资金账户
 * (kmid 49 时是 Credit id)，deposit_to 的含义随类型而定：另一个资金账户、投资账户、借贷、保险、理财、
 * 基金、出差、资产或 0。audit_id 指向对应的收支流水(类型 1、2)。sum 总是正数。
 */
public class Virement {

	public static final String table_name = "virement";

	/** deposit_to 为资金账户的类型(钱从 deposit_from 流向 deposit_to；37 相反) */
	static final String DEPOSIT_TO_DEPOSIT_KINDS = "3,6,7,8,9,11,12,37,38,39";

	public int id = 0;
	public int kmid = 0;
	public long sum = 0;
	public int deposit_from = 0;
	public int deposit_to = 0;
	public Date date = null;
	public int audit_id = 0;
	String content = null;

	/**
	 * With no matching row id stays 0.
	 */
	public Virement(int id) {
		// The id is bound as a parameter; on a miss, content and date get empty defaults, so
		// getContent and date are not null.
		Cursor cursor = DBTool.query(table_name, getColumnString(), "id=?", new String[] { String.valueOf(id) },
				null, null, null);
		cursor.moveToFirst();
		if (cursor.isAfterLast()) {
			content = "";
			date = new Date(0);
		} else
			reset(cursor);
		cursor.close();
	}

	public void reset(Cursor cursor) {
		id = cursor.getInt(0);
		kmid = cursor.getInt(1);
		sum = cursor.getLong(2);
		deposit_from = cursor.getInt(3);
		deposit_to = cursor.getInt(4);
		date = new Date(cursor.getLong(5));
		audit_id = cursor.getInt(6);
		content = cursor.getString(7);
	}

	public static int insert(int kind, long sum, int from, int to, Date date) {
		return insert(kind, sum, from, to, date, "");
	}

	/**
	 * Writes the row only; the caller moves the money. Returns the new id.
	 */
	public static int insert(int kind, long sum, int from, int to, Date date, String content) {
		// Values follow the table's column order: null lets SQLite assign the id, audit_id starts
		// at 0 and the date is stored as epoch milliseconds.
		DBTool.execute("insert into virement values(null,?,?,?,?,?,0,?)", kind, sum, from, to, date.getTime(),
				content == null ? "" : content);
		// The new id is taken as the largest id in the table, which under AUTOINCREMENT is the row
		// just inserted as long as no other insert into this table runs in between.
		return DBTool.getMaxId(table_name);
	}

	public static void deleteRowWithForce(int vid) {
		DBTool.execute("delete from virement where id=?", vid);
	}

	public String getContent() {
		return content == null ? "" : content;
	}

	public String modifyContent(String content) {
		this.content = content;
		DBTool.execute("update virement set content=? where id=?", content, id);
		return "";
	}

	/**
	 * 与资金账户 depositId 有关的流水的条件（同 Deposit.canBeDeleted）：从它转出、转入的各类流水。
	 */
	public static String getSelectSqlByDeposit(int depositId) {
		// Kind 49 is excluded on the deposit_from side because there deposit_from holds a Credit
		// id; depositId 5 matches rows paid from account 5 plus deposit-to-deposit kinds such as 3
		// or 6 going into account 5.
		return "((deposit_from=" + depositId + " and kmid<>49) or (deposit_to=" + depositId + " and kmid in("
				+ DEPOSIT_TO_DEPOSIT_KINDS + ")))";
	}

	public String getTypeName() {
		return getTypeName(kmid);
	}

	public static String getTypeName(int kind) {
		switch (kind) {
		case 1:
			return "支出";
		case 2:
			return "收入";
		case 3:
			return "转账";
		case 4:
			return "银行转证券";
		case 5:
			return "证券转银行";
		case 6:
			return "存定期";
		case 7:
			return "定期支取";
		case 8:
			return "零整存款";
		case 9:
			return "零整支取";
		case 10:
			return "利息";
		case 11:
			return "信用卡取现";
		case 12:
			return "信用卡还款";
		case 13:
			return "银行收费";
		case 14:
			return "借出";
		case 15:
			return "借入";
		case 16:
			return "贷款";
		case 17:
			return "收回借款";
		case 18:
			return "归还借款";
		case 19:
			return "还贷款";
		case 23:
			return "缴保费";
		case 24:
			return "保险理赔";
		case 25:
			return "购买理财";
		case 26:
			return "理财兑付";
		case 27:
			return "理财收益";
		case 28:
			return "基金申购";
		case 29:
			return "基金赎回";
		case 30:
			return "基金分红";
		case 31:
			return "出差借款";
		case 32:
			return "出差报销";
		case 33:
			return "出差还款";
		case 34:
			return "出差支出";
		case 35:
			return "资产购置";
		case 36:
			return "资产出售";
		case 37:
			return "充值";
		case 38:
			return "社保缴存";
		case 39:
			return "社保提取";
		case 40:
			return "项目收入";
		case 47:
			return "其他投资";
		case 48:
			return "其他投资收回";
		case 49:
			return "按揭贷款";
		case 52:
			return "收益";
		case 58:
			return "资产支出";
		case 59:
			return "转入保险";
		case 60:
			return "保险转出";
		case 61:
			return "货币兑出";
		case 62:
			return "货币兑入";
		default:
			return "流水";
		}
	}

	/**
	 * The kind puts money into deposit_from.
	 */
	public static boolean isIncomeKm(int kind) {
		switch (kind) {
		case 2:
		case 5:
		case 10:
		case 15:
		case 16:
		case 17:
		case 24:
		case 26:
		case 27:
		case 29:
		case 30:
		case 31:
		case 32:
		case 36:
		case 37:
		case 40:
		case 48:
		case 52:
		case 60:
		case 62:
			return true;
		default:
			return false;
		}
	}

	public boolean isIncomeKm() {
		return isIncomeKm(kmid);
	}

	static boolean isDepositToDeposit(int kind) {
		switch (kind) {
		case 3:
		case 6:
		case 7:
		case 8:
		case 9:
		case 11:
		case 12:
		case 37:
		case 38:
		case 39:
			return true;
		default:
			return false;
		}
	}

	/**
	 * True when this entry puts money into the account depositId.
	 */
	public boolean isIncome(int depositId) {
		// deposit_from is checked first: for a transfer (kind 3) from account 2 to account 4,
		// isIncome(4) is true and isIncome(2) is false; for kind 37 the direction is reversed, so
		// the deposit_to side reads false.
		if (depositId == deposit_from)
			return isIncomeKm();
		if (depositId == deposit_to && isDepositToDeposit(kmid))
			return kmid != 37;
		return false;
	}

	/**
	 * Entries made on the deposit screens (transfers, interest, fees...); their note can be edited
	 * and they are deleted here.
	 */
	public boolean isVirement() {
		switch (kmid) {
		case 3:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 37:
		case 38:
		case 39:
		case 52:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Name of what deposit_to points at, or "" when there is none.
	 */
	public String getDisplayNameOfDepositTo() {
		if (deposit_to <= 0)
			return "";
		if (isDepositToDeposit(kmid))
			return new Deposit(deposit_to).name;
		// Each group of kinds loads a different model by deposit_to; kind 49 resolves to an Asset
		// here even though its deposit_from is a Credit.
		switch (kmid) {
		case 4:
		case 5:
			return new InvestAccount(deposit_to).name;
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
			return new Credit(deposit_to).getName();
		case 23:
		case 24:
		case 59:
		case 60:
			return new Insurance(deposit_to).name;
		case 25:
		case 26:
		case 27:
			return new Bond(deposit_to).name;
		case 28:
		case 29:
		case 30:
			return new Funds(deposit_to).name;
		case 31:
		case 32:
		case 33:
		case 34:
		case 40:
			return new Evection(deposit_to).city;
		case 35:
		case 36:
		case 49:
		case 58:
			return new Asset(deposit_to).name;
		case 47:
		case 48:
			return new InvestCommon(deposit_to).name;
		default:
			return "";
		}
	}

	/**
	 * "" when delete() may remove this entry, otherwise where to delete it instead.
	 */
	public String canBeDeleted() {
		switch (kmid) {
		case 1:
		case 2:
			return "请在收支流水中删除！";
		case 4:
		case 5:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
		case 30:
		case 47:
		case 48:
		case 59:
		case 60:
			return "请在投资交易流水中删除！";
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
			return "请在借贷流水中删除！";
		case 31:
		case 32:
		case 33:
		case 34:
		case 40:
			return "请在出差流水中删除！";
		case 35:
		case 36:
		case 49:
		case 58:
			return "请在资产交易流水中删除！";
		case 61:
		case 62:
			return "货币兑换流水不能删除！";
		}
		if (new Deposit(deposit_from).flag < 0)
			return "账户已经不存在,不能操作！";
		if (deposit_to > 0 && isDepositToDeposit(kmid) && new Deposit(deposit_to).flag < 0)
			return "账户已经不存在,不能操作！";
		return "";
	}

	/**
	 * Puts back the money of both accounts and deletes the entry. Nothing changes when an account
	 * cannot give the money back.
	 */
	public String delete() {
		String err = canBeDeleted();
		if (err.length() > 0)
			return err;
		Deposit from = new Deposit(deposit_from);
		Deposit to = null;
		if (deposit_to > 0 && isDepositToDeposit(kmid))
			to = new Deposit(deposit_to);
		// 撤销时从账户拿回钱的一方要够钱
		boolean in = isIncomeKm();
		// Both balance checks run before either restore, so a shortfall on either side leaves both
		// accounts untouched.
		if (in && from.isOverSumForRestore(sum))
			return "余额不足！";
		if (to != null && kmid != 37 && to.isOverSumForRestore(sum))
			return "余额不足！";
		// An income entry is undone by taking sum back out of deposit_from, and any other kind by
		// returning it; deposit_to gets the opposite sign, except for kind 37, where the signs are
		// reversed as in isIncome.
		from.restoreSum(in ? -sum : sum);
		// For kind 12 on a card account (type 8), the bill drops by sum but not below min(balance,
		// 0), using the balance loaded before the restore: billsum 800, sum 300 and balance -1000
		// give max(500, -1000) = 500.
		if (to != null) {
			to.restoreSum(kmid == 37 ? sum : -sum);
			// 信用卡还款撤销后账单恢复，但不超过卡上欠款
			if (kmid == 12 && to.type == 8)
				DBTool.execute("update deposit set billsum=? where id=?",
						Math.max(to.billsum - sum, Math.min(to.sum, 0)), to.id);
		}
		deleteRowWithForce(id);
		return "";
	}

	/**
	 * Deletes an asset entry (35 purchase/payment, 36 sale, 49 mortgage, 58 expense): undoes the
	 * deposit and the asset's cost, value and flag. An asset left with no purchase entry and no
	 * cost is voided (flag -1).
	 */
	public String deleteAssetAudit() {
		Asset asset = new Asset(deposit_to);
		switch (kmid) {
		case 35: {
			new Deposit(deposit_from).restoreSum(sum);
			asset.cost -= sum;
			if (asset.flag == 0 && asset.cost < asset.value)
				asset.flag = 1;
			break;
		}
		case 58: {
			// An asset expense also has a linked Audit row with kmid 273 that points back through
			// vid; it is removed with deleteWithoutVirement before the refund.
			int aid = DBTool.getColumnInt("audit", "vid=? and kmid=273", "id", String.valueOf(id));
			if (aid > 0)
				new Audit(aid).deleteWithoutVirement();
			new Deposit(deposit_from).restoreSum(sum);
			asset.cost -= sum;
			break;
		}
		case 36: {
			Deposit d = new Deposit(deposit_from);
			// Undoing a sale takes the proceeds back out of the account, so a short balance aborts
			// before anything changes.
			if (d.isOverSumForRestore(sum))
				return "余额不足！";
			d.restoreSum(-sum);
			asset.flag = (short) (asset.cost < asset.value ? 1 : 0);
			break;
		}
		case 49: {
			Credit c = new Credit(deposit_from);
			if (DBTool.getRecordCount("creditaudit", "credit_id=?", String.valueOf(c.id)) > 0)
				return "按揭贷款已有还款流水,不能删除！";
			DBTool.execute("delete from credit where id=?", c.id);
			asset.cost -= sum;
			if (asset.flag == 0 && asset.cost < asset.value)
				asset.flag = 1;
			break;
		}
		default:
			return "不是资产流水！";
		}
		deleteRowWithForce(id);
		if (asset.cost <= 0 && !asset.hasAudit()) {
			asset.value = 0;
			asset.flag = -1;
		}
		asset.save();
		return "";
	}

	/**
	 * Total of one kind within a WHERE fragment, e.g. a month (cash-flow report).
	 */
	public static long getKmSum(int kind, String where) {
		// The kind is bound as a parameter, but where is concatenated into the SQL as given, so it
		// must be a complete condition.
		return DBTool.getTotalSum(table_name, "kmid=? and " + where, "sum", String.valueOf(kind));
	}

	public static Cursor getRows(String where, String order) {
		return DBTool.query(table_name, getColumnString(), where, null, null, null, order);
	}

	public static String[] getColumnString() {
		return new String[] { "id", "kmid", "sum", "deposit_from", "deposit_to", "date", "audit_id", "content" };
	}

	public static void createDatabase() {
		// kmid=流水类型, audit_id=对应的收支流水
		DBTool.execute("CREATE TABLE virement(id integer PRIMARY KEY AUTOINCREMENT, kmid smallint, sum int,"
				+ " deposit_from int, deposit_to int, date int, audit_id int, content varchar(80));");
	}
}
