package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.view.FormActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 资金账户。type: 1 银行卡(活期), 2..7 整存整取(3个月..5年), 8 信用卡, 9 充值卡/支付账户, 12 现金,
 * 13..15 零存整取(1/3/5年), 24 社保/医保/公积金, 27 微信/余额宝, 28 外币账户。
 * Row 1 is the built-in cash account. flag: -1 closed, 0 often used, 1 rarely used (for a credit
 * card 1 also means auto-repay). Amounts are in fen; rate is a percent x10000.
 */
public class Deposit {

	public static final String table_name = "deposit";

	public int id = 0;
	public String name = null;
	public short type = 0;
	public long sum = 0;
	/** 信用卡透支额度; 零整的月存金额 */
	public long maxsum = 0;
	/** 信用卡本期账单, <=0; 小于0表示有待还账单 */
	public long billsum = 0;
	public short billday = 0;
	public short returnday = 0;
	public int rate = 0;
	/** currency.id, 1 = 人民币 */
	public int currency = 1;
	public short flag = 0;
	public short rank = 0;
	/** 开户日期 */
	public Date real_date = null;
	/** 信用卡的还款账户 */
	public int deposit_id = 0;
	String cardno = null;
	String code = null;
	public String content = null;

	public Deposit() {
	}

	public Deposit(int id) {
		reset(id);
	}

	/**
	 * Holder for one line of a multi-account payment: the account's data with sum replaced by the
	 * amount paid from it.
	 */
	public Deposit(int id, long sum) {
		reset(id);
		this.sum = sum;
	}

	public void reset(int id) {
		Cursor cursor = DBTool.query(table_name, getColumnString(), "id=?",
				new String[] { String.valueOf(id) }, null, null, null);
		cursor.moveToFirst();
		// 找不到的账户(如 id 0)只设置名称，其他字段保持原值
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
		sum = cursor.getLong(3);
		maxsum = cursor.getLong(4);
		billsum = cursor.getLong(5);
		billday = cursor.getShort(6);
		returnday = cursor.getShort(7);
		rate = cursor.getInt(8);
		currency = cursor.getInt(9);
		flag = cursor.getShort(10);
		rank = cursor.getShort(11);
		real_date = new Date(cursor.getLong(12));
		deposit_id = cursor.getInt(13);
		cardno = cursor.getString(14);
		code = cursor.getString(15);
		content = cursor.getString(16);
	}

	public void save() {
		// 未入库的账户不保存
		if (id == 0)
			return;
		DBTool.execute("update deposit set name=?,type=?,sum=?,maxsum=?,billsum=?,billday=?,returnday=?,rate=?,"
				+ "currency=?,flag=?,rank=?,date=?,deposit_id=?,cardno=?,code=?,content=? where id=?",
				name, type, sum, maxsum, billsum, billday, returnday, rate, currency, flag, rank,
				real_date.getTime(), deposit_id, cardno, code, content, id);
	}

	/**
	 * True when sum cannot be paid from this account: a credit card may go down to -maxsum, any
	 * other account down to 0.
	 */
	public boolean isOverSum(long sum) {
		if (type == 8)
			return sum > maxsum + this.sum;
		return sum > this.sum;
	}

	/**
	 * Checked before restoreSum(-sum) when an earlier entry that put sum into this account is
	 * undone; same limit as isOverSum.
	 */
	public boolean isOverSumForRestore(long sum) {
		if (type == 8)
			return sum > maxsum + this.sum;
		return sum > this.sum;
	}

	/**
	 * Adds delta to the balance and writes it at once; callers do not call save().
	 */
	public void addSum(long delta) {
		sum += delta;
		DBTool.execute("update deposit set sum=? where id=?", sum, id);
	}

	/**
	 * Undo of an earlier addSum; the same arithmetic, written at once.
	 */
	public void restoreSum(long delta) {
		sum += delta;
		DBTool.execute("update deposit set sum=? where id=?", sum, id);
	}

	/**
	 * 开户。金额为开户时的余额，不生成流水。
	 */
	public static String insert(String name, int type, long sum, long maxsum, int billday, int returnday, int rate,
			int currency, int deposit_id, String code, Date date, String content) {
		if (name == null || name.length() == 0)
			return "名字不允许为空！";
		insertRow(name, type, sum, maxsum, billday, returnday, rate, currency, deposit_id, code, date, content);
		return "";
	}

	/**
	 * Inserts a normal (flag 0) account and returns its id; rank = id puts it last.
	 */
	public static int insertRow(String name, int type, long sum, long maxsum, int billday, int returnday, int rate,
			int currency, int deposit_id, String code, Date date, String content) {
		DBTool.execute("insert into deposit values(null,?,?,?,?,0,?,?,?,?,0,0,?,?,'',?,?)",
				name, type, sum, maxsum, billday, returnday, rate, currency, date.getTime(), deposit_id,
				code == null ? "" : code, content == null ? "" : content);
		int newid = DBTool.getMaxId(table_name);
		DBTool.execute("update deposit set rank=? where id=?", newid, newid);
		return newid;
	}

	/**
	 * 转账：从本账户转到 toId(kind 3)。
	 */
	public String virement(long sum, int toId, Date date, String content) {
		return virement(3, sum, toId, date, content);
	}

	/**
	 * 从本账户转到 toId 的流水：3 转账, 8 零整存款, 11 信用卡取现, 39 社保提取。
	 */
	public String virement(int kind, long sum, int toId, Date date, String content) {
		if (sum <= 0)
			return "金额错误！";
		if (toId == id)
			return "转出转入账户相同！";
		if (isOverSum(sum))
			return "余额不足！";
		Deposit to = new Deposit(toId);
		if (to.id == 0)
			return "账户已经不存在,不能操作！";
		Virement.insert(kind, sum, id, toId, date, content);
		addSum(-sum);
		to.addSum(sum);
		return "";
	}

	/**
	 * 本账户自己的流水：利息(10)、收益(52)转入，银行收费/罚息(13)转出。
	 */
	public String addVirement(int kind, long sum, Date date, String content) {
		if (sum <= 0)
			return "金额错误！";
		boolean in = Virement.isIncomeKm(kind);
		if (!in && isOverSum(sum))
			return "余额不足！";
		Virement.insert(kind, sum, id, 0, date, content);
		addSum(in ? sum : -sum);
		return "";
	}

	/**
	 * 存定期：新开整存整取(2..7)或零存整取(13..15)账户，从 fromId 转入 sum(6 存定期, 8 零整存款)；
	 * 零整的 sum 也是月存金额。fromId 记为关联账户，支取时默认转回。
	 */
	public static String insertFixed(String name, int type, long sum, int rate, int fromId, Date date,
			String content) {
		if (name == null || name.length() == 0)
			return "名字不允许为空！";
		if (sum <= 0)
			return "金额错误！";
		Deposit from = new Deposit(fromId);
		if (from.isOverSum(sum))
			return "余额不足！";
		boolean lz = type >= 13 && type <= 15;
		int newid = insertRow(name, type, 0, lz ? sum : 0, 0, 0, rate, 1, fromId, "", date, content);
		return from.virement(lz ? 8 : 6, sum, newid, date, content);
	}

	/**
	 * 定期、零整支取(到期或提前)：利息先记入本账户(10)，再把 sum 连同利息转到 toId(定期 7, 零整 9)；
	 * 取完后账户注销。
	 */
	public String draw(long sum, long interest, int toId, Date date, String content) {
		if (sum <= 0 || sum > this.sum || interest < 0)
			return "金额错误！";
		Deposit to = new Deposit(toId);
		if (to.id == 0)
			return "账户已经不存在,不能操作！";
		if (interest > 0) {
			Virement.insert(10, interest, id, 0, date, content);
			addSum(interest);
		}
		Virement.insert(type >= 13 && type <= 15 ? 9 : 7, sum + interest, id, toId, date, content);
		addSum(-(sum + interest));
		to.addSum(sum + interest);
		if (this.sum == 0)
			checkout();
		return "";
	}

	/**
	 * 转存：利息 interest 记入本金(10)，按新的存期 type 和利率 rate 从 date 起重新计算。
	 */
	public String renew(long interest, int type, int rate, Date date, String content) {
		if (interest < 0)
			return "金额错误！";
		if (interest > 0) {
			Virement.insert(10, interest, id, 0, date, content);
			addSum(interest);
		}
		this.type = (short) type;
		this.rate = rate;
		real_date = date;
		save();
		return "";
	}

	/**
	 * 充值：从 fromId 充入本账户(37：deposit_from 是本账户，deposit_to 是付款账户)。
	 */
	public String cashCardSave(long sum, int fromId, Date date, String content) {
		if (sum <= 0)
			return "金额错误！";
		Deposit from = new Deposit(fromId);
		if (from.isOverSum(sum))
			return "余额不足！";
		Virement.insert(37, sum, id, fromId, date, content);
		from.addSum(-sum);
		addSum(sum);
		return "";
	}

	/**
	 * 信用卡本期账单：应还 sum，存为 -sum。
	 */
	public String setBillsum(long sum) {
		if (sum < 0)
			return "金额错误！";
		billsum = -sum;
		DBTool.execute("update deposit set billsum=? where id=?", billsum, id);
		return "";
	}

	/**
	 * 货币兑换：本账户兑出 sum(61)，toId 兑入 tosum(62)。两笔流水记入 exchangeaudit，cnvid 是人民币一方，
	 * 汇率为一个外币单位的人民币金额。
	 */
	public String currencyExchange(long sum, int toId, long tosum, Date date, String content) {
		if (sum <= 0 || tosum <= 0)
			return "金额错误！";
		if (isOverSum(sum))
			return "余额不足！";
		Deposit to = new Deposit(toId);
		if (to.id == 0)
			return "账户已经不存在,不能操作！";
		int outvid = Virement.insert(61, sum, id, 0, date, content);
		int invid = Virement.insert(62, tosum, toId, 0, date, content);
		addSum(-sum);
		to.addSum(tosum);
		if (currency > 1)
			ExchangeAudit.insert(invid, outvid, Convertor.sumToString4(tosum * 10000 / sum));
		else
			ExchangeAudit.insert(outvid, invid, Convertor.sumToString4(sum * 10000 / tosum));
		return "";
	}

	/**
	 * 修改信息；余额直接修改，不记流水。
	 */
	public String modify(String name, long sum, long maxsum, int billday, int returnday, int rate, int deposit_id,
			String code, Date date, String content) {
		if (name == null || name.length() == 0)
			return "名字不允许为空！";
		this.name = name;
		this.sum = sum;
		this.maxsum = maxsum;
		this.billday = (short) billday;
		this.returnday = (short) returnday;
		this.rate = rate;
		this.deposit_id = deposit_id;
		this.code = code;
		real_date = date;
		this.content = content;
		save();
		return "";
	}

	/**
	 * 信用卡还款：从 fromDepositId 还 sum 到本卡(kind 12)，本期账单随之减少。
	 */
	public String creditCardReturn(long sum, int fromDepositId, Date date, String content) {
		if (sum <= 0)
			return "金额错误！";
		Deposit from = new Deposit(fromDepositId);
		if (from.isOverSum(sum))
			return "余额不足！";
		Virement.insert(12, sum, fromDepositId, id, date, content);
		from.addSum(-sum);
		this.sum += sum;
		billsum = Math.min(billsum + sum, 0);
		DBTool.execute("update deposit set sum=?,billsum=? where id=?", this.sum, billsum, id);
		return "";
	}

	/**
	 * 社保/公积金充值：from>0 时从该账户转入(kind 38)；from 为 0 时是外部缴存，记为成员 member 的其他收入。
	 */
	public String socialInsuranceSave(long sum, int from, int member, Date date, String content) {
		if (sum <= 0)
			return "金额错误！";
		if (from > 0) {
			Deposit d = new Deposit(from);
			if (d.isOverSum(sum))
				return "余额不足！";
			Virement.insert(38, sum, from, id, date, content);
			d.addSum(-sum);
			addSum(sum);
			return "";
		}
		String r = Audit.insert(300, sum, id, member, date, content);
		if (r.length() > 0)
			return r;
		this.sum += sum;
		return "";
	}

	/**
	 * 销户：余额不为0时拒绝。
	 */
	public String checkout() {
		if (sum != 0)
			return "余额不为0，不能注销！";
		flag = -1;
		save();
		return "";
	}

	/**
	 * True when no entry refers to this account.
	 */
	public boolean canBeDeleted() {
		String sid = String.valueOf(id);
		if (DBTool.getRecordCount("virement", "(deposit_from=? and kmid<>49) or (deposit_to=? and kmid in("
				+ Virement.DEPOSIT_TO_DEPOSIT_KINDS + "))", sid, sid) > 0)
			return false;
		if (DBTool.getRecordCount("audit", "deposit_id=?", sid) > 0)
			return false;
		return DBTool.getRecordCount("creditaudit", "deposit_id=?", sid) == 0;
	}

	public String delete() {
		if (!canBeDeleted())
			return "帐户下有流水,不能用*删除!";
		DBTool.execute("delete from deposit where id=?", id);
		return "";
	}

	// 排序列表(常用/不常用)中本账户所在的那一组
	String getRankListSql() {
		return flag == 0 ? getSelectSqlOfOftenUsedDepositList() : getSelectSqlOfRarelyUsedDepositList();
	}

	public boolean hasRankPrev() {
		return DBTool.getRecordCount(table_name, "(" + getRankListSql() + ") and rank<?", String.valueOf(rank)) > 0;
	}

	public boolean hasRankNext() {
		return DBTool.getRecordCount(table_name, "(" + getRankListSql() + ") and rank>?", String.valueOf(rank)) > 0;
	}

	/**
	 * Swaps rank with the nearest account above it in the same list; false when already first.
	 * this.rank is not refreshed.
	 */
	public boolean moveUp() {
		return swapRank("rank<?", "rank desc");
	}

	public boolean moveDown() {
		return swapRank("rank>?", "rank asc");
	}

	boolean swapRank(String cond, String order) {
		Cursor cursor = DBTool.query(table_name, getColumnString(), "(" + getRankListSql() + ") and " + cond,
				new String[] { String.valueOf(rank) }, null, null, order);
		if (cursor.getCount() == 0) {
			cursor.close();
			return false;
		}
		cursor.moveToFirst();
		int swap_id = cursor.getInt(0);
		int swap_rank = cursor.getInt(11);
		cursor.close();
		DBTool.execute("update deposit set rank=? where id=?", swap_rank, id);
		DBTool.execute("update deposit set rank=? where id=?", rank, swap_id);
		return true;
	}

	/**
	 * Toggles between often used (0) and rarely used (1), and writes it.
	 */
	public void setOftenUsedOrNot() {
		flag = (short) (flag == 0 ? 1 : 0);
		DBTool.execute("update deposit set flag=? where id=?", flag, id);
	}

	/**
	 * WHERE clause (no "where") of the often used payment accounts: fixed and 零整 accounts are not
	 * payment accounts.
	 */
	public static String getSelectSqlOfOftenUsedDepositList() {
		return "flag=0 and not ((type>=2 and type<=7) or (type>=13 and type<=15))";
	}

	public static String getSelectSqlOfRarelyUsedDepositList() {
		return "flag=1 and not ((type>=2 and type<=7) or (type>=13 and type<=15))";
	}

	/**
	 * Payment-account spinner: the often used accounts in rank order, then one rarely used account
	 * by itself, or several behind the entry Integer.MAX_VALUE-1, and the foreign-currency accounts
	 * behind Integer.MAX_VALUE. showsum adds each balance to the name.
	 */
	public static FormActivity.SpinnerData getDepositList(boolean showsum) {
		FormActivity.SpinnerData data = getDepositList(getSelectSqlOfOftenUsedDepositList() + " and type<>28",
				"rank", showsum);
		int count = DBTool.getRecordCount(table_name, getSelectSqlOfRarelyUsedDepositList());
		if (count == 1) {
			Deposit d = new Deposit(DBTool.getColumnInt(table_name, getSelectSqlOfRarelyUsedDepositList(), "id"));
			data.listdata.add(d.getSpinnerName(showsum));
			data.index.add(d.id);
		} else if (count > 1) {
			data.listdata.add("不常用账户…");
			data.index.add(Integer.MAX_VALUE - 1);
		}
		if (DBTool.getRecordCount(table_name, "flag=0 and type=28") > 0) {
			data.listdata.add("外币账户…");
			data.index.add(Integer.MAX_VALUE);
		}
		return data;
	}

	public static FormActivity.SpinnerData getDepositList(String where, String order, boolean showsum) {
		List<String> names = new ArrayList<String>();
		List<Integer> ids = new ArrayList<Integer>();
		Cursor cursor = getRows(where, order);
		Deposit d = new Deposit();
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			d.reset(cursor);
			names.add(d.getSpinnerName(showsum));
			ids.add(d.id);
		}
		cursor.close();
		return new FormActivity.SpinnerData(names, ids);
	}

	String getSpinnerName(boolean showsum) {
		if (!showsum)
			return name;
		return name + " " + Convertor.sumToString(sum);
	}

	public String getTypeName() {
		return getTypeName(type);
	}

	/**
	 * Account types; 13..22 also label the rows of the interest-rate table.
	 */
	public static String getTypeName(int type) {
		switch (type) {
		case 1:
			return "银行卡";
		case 2:
			return "定期三个月";
		case 3:
			return "定期半年";
		case 4:
			return "定期一年";
		case 5:
			return "定期二年";
		case 6:
			return "定期三年";
		case 7:
			return "定期五年";
		case 8:
			return "信用卡";
		case 9:
			return "充值卡/支付账户";
		case 12:
			return "现金";
		case 13:
			return "零整一年";
		case 14:
			return "零整三年";
		case 15:
			return "零整五年";
		case 18:
			return "贷款六个月";
		case 19:
			return "贷款一年";
		case 20:
			return "贷款三年";
		case 21:
			return "贷款五年";
		case 22:
			return "贷款五年以上";
		case 24:
			return "社保/医保/公积金";
		case 27:
			return "微信/余额宝";
		case 28:
			return "外币账户";
		default:
			return "账户";
		}
	}

	// 定期、零整的存期(月)
	int getTermMonths() {
		switch (type) {
		case 2:
			return 3;
		case 3:
			return 6;
		case 4:
		case 13:
			return 12;
		case 5:
			return 24;
		case 6:
		case 14:
			return 36;
		case 7:
		case 15:
			return 60;
		default:
			return 0;
		}
	}

	/**
	 * 到期利息。整存整取按本金计息；零存整取按月存金额 maxsum 计息：maxsum*n*(n+1)/2 个月的月利息。
	 */
	public long getInterest() {
		long n = getTermMonths();
		if (type >= 13 && type <= 15)
			return maxsum * n * (n + 1) / 2 * rate / 12 / 1000000;
		return sum * rate * n / 12 / 1000000;
	}

	/**
	 * 到期日：开户日期加上存期。
	 */
	public FDate getAtTermDate() {
		FDate fd = new FDate(real_date);
		int m = fd.getMonth() - 1 + getTermMonths();
		fd.setYear(fd.getYear() + m / 12);
		fd.setMonth(m % 12 + 1);
		fd.modifyLastDay();
		return fd;
	}

	/**
	 * 下一个还款日：今天已到或已过 returnday 时为下个月的 returnday。
	 */
	public Date getNextReturnDateOfCreditCard() {
		FDate fd = new FDate(new Date());
		if (fd.getDay() >= returnday) {
			if (fd.getMonth() == 12) {
				fd.setYear(fd.getYear() + 1);
				fd.setMonth(1);
			} else
				fd.setMonth(fd.getMonth() + 1);
		}
		fd.setDay(returnday);
		fd.modifyLastDay();
		return fd.getDate();
	}

	/**
	 * 日期变更时生成信用卡账单：账单日落在 (last, now] 之内的卡，本期账单为当时的欠款(sum 小于0的部分)。
	 */
	public static void dealCreditCardBillAndPos(FDate last, FDate now) {
		Cursor cursor = getRows("flag>=0 and type=8 and billday>0", null);
		Deposit d = new Deposit();
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			d.reset(cursor);
			// 不晚于 now 的最近一个账单日
			FDate bill = now.clone();
			bill.setDay(d.billday);
			bill.modifyLastDay();
			if (bill.getValue() > now.getValue()) {
				if (bill.getMonth() == 1) {
					bill.setYear(bill.getYear() - 1);
					bill.setMonth(12);
				} else
					bill.setMonth(bill.getMonth() - 1);
				bill.setDay(d.billday);
				bill.modifyLastDay();
			}
			if (bill.getValue() > last.getValue())
				DBTool.execute("update deposit set billsum=? where id=?", Math.min(d.sum, 0), d.id);
		}
		cursor.close();
	}

	/**
	 * 账号的显示形式，只露出后四位。
	 */
	public String getCardno() {
		if (cardno == null || cardno.length() == 0)
			return "";
		if (cardno.length() <= 4)
			return cardno;
		return "****" + cardno.substring(cardno.length() - 4);
	}

	public String getPlainCardno() {
		return cardno == null ? "" : cardno;
	}

	/**
	 * 已经保存了账号时，查看或修改需要密码。
	 */
	public boolean needPwdToSetCardno() {
		return cardno != null && cardno.length() > 0;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
		DBTool.execute("update deposit set cardno=? where id=?", cardno, id);
	}

	/**
	 * 余额宝类账户(type 27)对应的货币基金代码。
	 */
	public String getFundsCode() {
		return code == null ? "" : code;
	}

	public static Cursor getRows(String where, String order) {
		return DBTool.query(table_name, getColumnString(), where, null, null, null, order);
	}

	public static String[] getColumnString() {
		return new String[] { "id", "name", "type", "sum", "maxsum", "billsum", "billday", "returnday", "rate",
				"currency", "flag", "rank", "date", "deposit_id", "cardno", "code", "content" };
	}

	public static void createDatabase() {
		// maxsum=额度/月存金额, billsum=本期账单, date=开户日期, deposit_id=关联(还款)账户, code=基金代码
		DBTool.execute("CREATE TABLE deposit(id integer PRIMARY KEY AUTOINCREMENT, name varchar(32), type smallint,"
				+ " sum int, maxsum int, billsum int, billday smallint, returnday smallint, rate int, currency int,"
				+ " flag smallint, rank smallint, date int, deposit_id int, cardno varchar(64), code varchar(16),"
				+ " content varchar(80));");
		// 第一个账户(id 1)是现金
		insertRow("现金", 12, 0, 0, 0, 0, 0, 1, 0, "", new Date(), "");
	}
}
