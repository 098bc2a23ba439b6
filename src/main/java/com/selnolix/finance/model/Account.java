/*
 * Keeps the balance-sheet totals as one row per fixed account id, loaded by id through reset and
 * summed by the static getters. assetCheck recomputes slots 1 to 16 from deposits, credits,
 * investment accounts and assets, then overwrites every row. The getters therefore show current
 * figures only after assetCheck has run. createDatabase must run first: it seeds ids 1 to 16 with
 * sum 0, and both reset and the updates in assetCheck depend on those rows existing.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;

/**
 * 资产负债表的科目，固定 id 1..16：1 现金, 2 活期, 3 定期, 4 债权, 5 负债, 7 保险, 9 社保, 10 其他投资,
 * 11 理财, 12 不动产, 14 基金, 16 股票；6, 8, 13, 15 未用。sum 由 assetCheck() 重新计算。
 */
public class Account {

	public static final String table_name = "account";

	public int id = 0;
	public String name = null;
	public long sum = 0;

	public Account(int id) {
		reset(id);
	}

	/**
	 * When no row matches, id and sum keep their previous values and only name becomes a not-found
	 * marker that contains the id.
	 */
	public void reset(int id) {
		Cursor cursor = DBTool.query(table_name, getColumnString(), "id=?", new String[] { String.valueOf(id) },
				null, null, null);
		cursor.moveToFirst();
		if (cursor.isAfterLast())
			name = "找不到(" + id + ")";
		else {
			this.id = cursor.getInt(0);
			name = cursor.getString(1);
			sum = cursor.getLong(2);
		}
		cursor.close();
	}

	/**
	 * 资产核查：按资金账户、借贷、投资和资产重新计算各科目余额。首页每次显示都会调用。
	 */
	public static void assetCheck() {
		// Indexed by account id, so slot 0 is never used. Slots 6, 8, 13 and 15 have no source,
		// stay 0, and reset those rows to 0.
		long[] s = new long[17];
		// 资金账户按类型汇总
		Cursor cursor = DBTool.query("select type,sum(sum) from deposit where flag>=0 and type<>28 group by type", null);
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			int type = cursor.getInt(0);
			long v = cursor.getLong(1);
			// Each deposit type lands in one account: 12 in cash (1), 2 to 7 and 13 to 15 in fixed
			// (3), 24 in social security (9), everything else in current (2). Type 8 is skipped
			// here because its rows are split by sign below.
			if (type == 12)
				s[1] += v;
			else if (type >= 2 && type <= 7 || type >= 13 && type <= 15)
				s[3] += v;
			else if (type == 24)
				s[9] += v;
			else if (type != 8)
				s[2] += v;
		}
		cursor.close();
		// 信用卡：欠款计入负债，溢缴款计入活期
		s[2] += DBTool.getTotalSum("deposit", "flag>=0 and type=8 and sum>0", "sum");
		// Negative card balances are debts, so subtracting their negative total adds to
		// liabilities (5); for example, balances of -300 and -200 give s[5] += 500.
		s[5] -= DBTool.getTotalSum("deposit", "flag>=0 and type=8 and sum<0", "sum");
		// 外币账户按汇率折成人民币
		s[2] += DBTool.getTotalSum("deposit,currency", "deposit.currency=currency.id and deposit.flag>=0 and deposit.type=28",
				"deposit.sum*currency.rate");
		// Credit type 0 becomes the claim account (4); types 1 to 4 are added to liabilities on
		// top of the card debt already in s[5].
		s[4] = DBTool.getTotalSum("credit", "flag>=0 and type=0", "sum");
		s[5] += DBTool.getTotalSum("credit", "flag>=0 and type>=1 and type<=4", "sum");
		// 投资账户的市值，与投资列表一致
		cursor = InvestAccount.getRows("flag>=0", null);
		InvestAccount ia = new InvestAccount();
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			ia.reset(cursor);
			// Buckets by investment type: 1 to insurance (7), 2 to wealth management (11), 4 to
			// stocks (16), 7 to other investments (10), and any other type to funds (14).
			switch (ia.type) {
			case 1:
				s[7] += ia.getValue();
				break;
			case 2:
				s[11] += ia.getValue();
				break;
			case 4:
				s[16] += ia.getValue();
				break;
			case 7:
				s[10] += ia.getValue();
				break;
			default:
				s[14] += ia.getValue();
				break;
			}
		}
		cursor.close();
		// 已出售(flag 2)的资产不再计入
		s[12] = DBTool.getTotalSum("asset", "flag>=0 and flag<2", "value");
		// Every slot is written back, zeros included, so an account whose sources have disappeared
		// is reset instead of keeping an old total.
		for (int i = 1; i <= 16; i++)
			DBTool.execute("update account set sum=? where id=?", s[i], i);
	}

	/**
	 * Returns the stored balance of one account as of the last assetCheck, read from the single
	 * row with this id.
	 */
	public static long getAccountSum(int id) {
		return DBTool.getTotalSum(table_name, "id=?", "sum", String.valueOf(id));
	}

	/**
	 * 资金：现金、活期、定期、社保。
	 */
	public static long getCurrencyValue() {
		return DBTool.getTotalSum(table_name, "id in(1,2,3,9)", "sum");
	}

	/**
	 * 投资理财：保险、其他投资、理财、基金、股票。
	 */
	public static long getCurrentInvestValue() {
		return DBTool.getTotalSum(table_name, "id in(7,10,11,14,16)", "sum");
	}

	public static String[] getColumnString() {
		return new String[] { "id", "name", "sum" };
	}

	public static void createDatabase() {
		DBTool.execute("CREATE TABLE account(id integer PRIMARY KEY, name varchar(16), sum int);");
		String[] names = { "现金", "活期", "定期", "债权", "负债", "未用", "保险", "未用", "社保", "其他投资", "理财", "不动产",
				"未用", "基金", "未用", "股票" };
		for (int i = 0; i < names.length; i++)
			DBTool.execute("insert into account values(?,?,0)", i + 1, names[i]);
	}
}
