/*
 * Keeps per-period totals for each account (科目) and end-of-period asset balances, one database row
 * per year or month, packed as 8-byte little-endian slots in two blobs. A period is addressed by
 * the key year*13 for a year or year*13+month for a month, so both kinds share one short column.
 * Amounts come in through modifyReportSum, which adds one entry to a chain of ids in both the
 * month and the year row, or through rebuildReport, which recomputes everything from the Audit
 * table. initReport writes balance snapshots when a new month starts. Writers obtain rows through
 * getOrInsert so that save always has a row id.
 */
package com.selnolix.finance.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 月报表和年报表。date 为 年*13（年报）或 年*13+月（月报，月 1..12）。
 * report 按科目存放本期发生额，科目 kmid 在 8*(kmid-1) 处，共 315 个科目；父科目的金额包含子科目，
 * 所以 1 为收入合计，2 为支出合计。account 为期末各资产账户（Account）余额的快照，账户 id 在 8*(id-1) 处。
 */
public class Report {
	public static final String table_name = "report";

	public static final short YearReport = 1;
	public static final short MonthReport = 2;

	public static final int KM_COUNT = 315;
	public static final int Report_Length = 2520;
	public static final int Account_Length = 128;
	static final int INTEGER_LENGTH = 8;

	public int id = 0;
	public short type = 0;
	public short date = 0;
	private byte[] report = new byte[Report_Length];
	private byte[] account = new byte[Account_Length];

	public Report() {
	}

	/**
	 * A missing id leaves type 0 and every sum 0.
	 */
	public Report(int id) {
		reset(id);
	}

	/**
	 * The period of type (1 year, 2 month) that contains date. When no row exists yet the report
	 * keeps that type and date and reads as zeros.
	 */
	public Report(int type, Date date) {
		reset(new FDate(date), type);
	}

	public Report(int type, FDate date) {
		reset(date, type);
	}

	public void reset(int id) {
		Cursor cursor = DBTool.query(table_name, getColumnString(), "id=?", new String[] { "" + id }, null, null, null);
		if (cursor.moveToFirst()) {
			reset(cursor);
		} else {
			this.id = 0;
			type = 0;
			date = 0;
			report = new byte[Report_Length];
			account = new byte[Account_Length];
		}
		cursor.close();
	}

	public void reset(FDate fd, int type) {
		reset(type, getDateKey(fd, type));
	}

	/**
	 * Unlike reset(int), a miss keeps the requested type and key, so the empty report still names
	 * its period and getOrInsert can tell from id 0 that the row must be created.
	 */
	void reset(int type, int key) {
		Cursor cursor = DBTool.query(table_name, getColumnString(), "type=? and date=?",
				new String[] { "" + type, "" + key }, null, null, null);
		if (cursor.moveToFirst()) {
			reset(cursor);
		} else {
			id = 0;
			this.type = (short) type;
			date = (short) key;
			report = new byte[Report_Length];
			account = new byte[Account_Length];
		}
		cursor.close();
	}

	/**
	 * Reads the columns in getColumnString order.
	 */
	public void reset(Cursor cursor) {
		id = cursor.getInt(0);
		type = cursor.getShort(1);
		date = cursor.getShort(2);
		report = cursor.getBlob(3);
		account = cursor.getBlob(4);
	}

	/**
	 * For May 2023 the month key is 2023*13+5 = 26304 and the year key is 2023*13 = 26299;
	 * dividing a month key by 13 gives back the year and the remainder gives the month, which
	 * getDateString and getSqlWithinTerm rely on.
	 */
	static int getDateKey(FDate fd, int type) {
		return fd.getYear() * 13 + (type == MonthReport ? fd.getMonth() : 0);
	}

	/**
	 * 科目本期发生额（含子科目）
	 */
	public long getKmSum(int kmid) {
		// The slot for kmid occupies bytes 8*(kmid-1) to 8*kmid-1, so kmid 315 ends exactly at
		// 2520, while kmid 316 (2528 > 2520) or 0 reads as 0 instead of throwing.
		if (kmid < 1 || INTEGER_LENGTH * kmid > report.length)
			return 0;
		return Convertor.toLong(report, INTEGER_LENGTH * (kmid - 1), INTEGER_LENGTH);
	}

	void addKmSum(int kmid, long sum) {
		// There is no bounds check here; modifyReportSum and rebuildReport only pass ids in
		// 1..315. The slot is read, added to and written back in place, so repeated calls
		// accumulate.
		int off = INTEGER_LENGTH * (kmid - 1);
		Convertor.fromLong(Convertor.toLong(report, off, INTEGER_LENGTH) + sum, report, off);
	}

	/**
	 * 期末资产账户余额
	 */
	public long getAccountSum(int accountid) {
		if (accountid < 1 || INTEGER_LENGTH * accountid > account.length)
			return 0;
		return Convertor.toLong(account, INTEGER_LENGTH * (accountid - 1), INTEGER_LENGTH);
	}

	// 资金：现金、活期、定期、社保
	public long getCurrencyValue() {
		return getAccountSum(1) + getAccountSum(2) + getAccountSum(3) + getAccountSum(9);
	}

	// 投资理财：保险、其他投资、理财、基金、股票
	public long getInvestValue() {
		return getAccountSum(7) + getAccountSum(10) + getAccountSum(11) + getAccountSum(14) + getAccountSum(16);
	}

	public String getDateString() {
		if (type == MonthReport)
			return date / 13 + "年" + date % 13 + "月";
		return date / 13 + "年";
	}

	// 年报只有年份（调用者在后面加“年…”），月报只有月份
	public String getShortDateString() {
		if (type == MonthReport)
			return date % 13 + "月";
		return "" + date / 13;
	}

	public String getSqlWithinTerm() {
		if (type == MonthReport)
			return FDate.getSqlWithinMonth(date / 13, date % 13);
		return FDate.getSqlWithinYear(date / 13);
	}

	public boolean isCurrentReport() {
		return date == getDateKey(FDate.now(), type);
	}

	/**
	 * Only the two blobs are written, matched by id, since type and date never change after
	 * insertion; a report with id 0 updates no row.
	 */
	void save() {
		ContentValues cv = new ContentValues();
		cv.put("report", report);
		cv.put("account", account);
		DBTool.update(table_name, cv, "id=?", new String[] { "" + id });
	}

	/**
	 * 上一年（type 1）或上一月（type 2）的报表
	 */
	public static Report prevReport(int type, FDate fd) {
		int key;
		// January steps back to December of the previous year: for January 2024 the key becomes
		// 2023*13+12 = 26311, whereas 26313-1 would give 26312, the year key of 2024. Other months
		// just subtract 1.
		if (type == YearReport)
			key = (fd.getYear() - 1) * 13;
		else if (fd.getMonth() == 1)
			key = (fd.getYear() - 1) * 13 + 12;
		else
			key = getDateKey(fd, MonthReport) - 1;
		Report r = new Report();
		r.reset(type, key);
		return r;
	}

	/**
	 * Adds delta to kmid and each of its parents, in the month report and the year report of
	 * date. Missing report rows are created. Kmids outside 1..315 (such as 320) have no slot.
	 */
	public static void modifyReportSum(Date date, int kmid, long delta) {
		if (kmid < 1 || kmid > KM_COUNT || delta == 0)
			return;
		// Every id in the chain from KM.getChain gets the same delta, so parents keep including
		// the amounts of their children.
		int[] chain = KM.getChain(kmid);
		FDate fd = new FDate(date);
		int[] types = { MonthReport, YearReport };
		for (int t : types) {
			Report r = getOrInsert(t, getDateKey(fd, t), null);
			for (int k : chain)
				r.addKmSum(k, delta);
			r.save();
		}
	}

	/**
	 * 把每张报表中 kmid 的金额从 from 链上的科目移到 to 链上的科目（科目合并、更换父科目时用）。
	 */
	static void moveKmSum(int kmid, int[] from, int[] to) {
		Cursor cursor = getRows(getColumnString(), null, null);
		Report r = new Report();
		while (cursor.moveToNext()) {
			r.reset(cursor);
			long sum = r.getKmSum(kmid);
			if (sum == 0)
				continue;
			// The whole amount of kmid leaves each id in from and is added to each id in to, so an
			// ancestor listed in both arrays ends up unchanged.
			for (int k : from)
				r.addKmSum(k, -sum);
			for (int k : to)
				r.addKmSum(k, sum);
			r.save();
		}
		cursor.close();
	}

	// 取报表，没有则新建（account 为 null 时账户快照为 0）
	private static Report getOrInsert(int type, int key, byte[] account) {
		Report r = new Report();
		r.reset(type, key);
		if (r.id == 0) {
			ContentValues cv = new ContentValues();
			cv.put("type", type);
			cv.put("date", key);
			cv.put("report", new byte[Report_Length]);
			cv.put("account", account == null ? new byte[Account_Length] : account);
			DBTool.insert(table_name, "id", cv);
			r.reset(type, key);
		}
		return r;
	}

	// 设置期末账户快照
	private static void setAccount(int type, int key, byte[] account) {
		Report r = getOrInsert(type, key, account);
		r.account = account.clone();
		r.save();
	}

	/**
	 * 跨月（跨年）时调用：核查资产后把账户余额存为上期期末快照，并按时间顺序补齐到 now 为止的月报、年报。
	 * 中间没有使用软件的月份沿用同一快照。
	 */
	public static void initReport(Date last, Date now) {
		// Example: last in November 2023 and now in February 2024 give a start key of 26310 and an
		// end key of 26314; the snapshot goes into the month rows for 2023-11 through 2024-02 and
		// into the year rows of 2023 and 2024.
		FDate from = new FDate(last);
		FDate to = new FDate(now);
		int year = from.getYear();
		int month = from.getMonth();
		int end = getDateKey(to, MonthReport);
		// Nothing happens when now falls in the same month as last, or earlier.
		if (year * 13 + month >= end)
			return;

		Account.assetCheck();
		byte[] snapshot = new byte[Account_Length];
		// Ids 1 to 16 (16*8 = 128) are copied from Account into their 8-byte slots.
		for (int i = 1; i * INTEGER_LENGTH <= Account_Length; i++)
			Convertor.fromLong(Account.getAccountSum(i), snapshot, INTEGER_LENGTH * (i - 1));

		setAccount(MonthReport, year * 13 + month, snapshot);
		// Each step past December writes the snapshot to the closing year's row and to the new
		// year's row before the month row.
		while (year * 13 + month < end) {
			month++;
			if (month > 12) {
				setAccount(YearReport, year * 13, snapshot);
				year++;
				month = 1;
				setAccount(YearReport, year * 13, snapshot);
			}
			setAccount(MonthReport, year * 13 + month, snapshot);
		}
	}

	/**
	 * 重新统计：所有报表的科目金额清零后按全部流水（科目 1..315）重新累计，账户快照不变。
	 */
	public static void rebuildReport() {
		// Rows are keyed by type*100000+date; date is a short, so it stays below 100000 and the
		// two types never collide, e.g. month 26304 maps to 226304 and year 26299 to 126299.
		Map<Integer, Report> rows = new HashMap<Integer, Report>();
		Cursor cursor = getRows(getColumnString(), null, null);
		while (cursor.moveToNext()) {
			Report r = new Report();
			r.reset(cursor);
			r.report = new byte[Report_Length];
			rows.put(r.type * 100000 + r.date, r);
		}
		cursor.close();

		int[] pids = new int[KM_COUNT + 1];
		cursor = DBTool.query(KM.table_name, new String[] { "id", "pid" }, "id>=1 and id<=315", null, null, null, null);
		while (cursor.moveToNext())
			pids[cursor.getInt(0)] = cursor.getInt(1);
		cursor.close();

		cursor = DBTool.query(Audit.table_name, new String[] { "kmid", "sum", "date" }, "kmid>=1 and kmid<=315", null,
				null, null, "date asc");
		int[] types = { MonthReport, YearReport };
		while (cursor.moveToNext()) {
			int kmid = cursor.getInt(0);
			long sum = cursor.getLong(1);
			FDate fd = new FDate(new Date(cursor.getLong(2)));
			for (int t : types) {
				int key = getDateKey(fd, t);
				Report r = rows.get(t * 100000 + key);
				if (r == null) {
					r = getOrInsert(t, key, null);
					rows.put(t * 100000 + key, r);
				}
				int k = kmid;
				// The walk climbs from kmid through its parents, adding the same sum at each
				// level, and stops at parent 0, at an id outside 1..315, or after 5 levels.
				for (int depth = 0; depth < 5 && k >= 1 && k <= KM_COUNT; depth++) {
					r.addKmSum(k, sum);
					k = pids[k];
				}
			}
		}
		cursor.close();

		// Every row is saved, including rows that no longer have entries, so their old sums are
		// overwritten with zeros.
		for (Report r : rows.values())
			r.save();
	}

	/**
	 * [月均收入, 月均支出]，单位为元。本月尚未结束，有其他月份时不计入。
	 */
	public static long[] getAverageMonthInOut() {
		long[] ave = new long[2];
		Cursor cursor = getRows(getColumnString(), "type=2", "date desc");
		Report r = new Report();
		int months = 0;
		while (cursor.moveToNext()) {
			r.reset(cursor);
			if (cursor.getCount() > 1 && r.isCurrentReport())
				continue;
			ave[0] += r.getKmSum(KM.INCOME);
			ave[1] += r.getKmSum(KM.OUTCOME);
			months++;
		}
		cursor.close();
		if (months > 0) {
			// Totals are in fen, and dividing by months and then by 100 gives whole yuan,
			// truncated: 3 months totalling 1000050 fen give 333350, then 3333.
			ave[0] = ave[0] / months / 100;
			ave[1] = ave[1] / months / 100;
		}
		return ave;
	}

	public static Cursor getRows(String[] cols, String where, String order) {
		return DBTool.query(table_name, cols, where, null, null, null, order);
	}

	public static String[] getColumnString() {
		return new String[] { "id", "type", "date", "report", "account" };
	}

	/**
	 * Creates the table with this year's and this month's reports, so the current period always
	 * has a row.
	 */
	public static void createDatabase() {
		DBTool.execute("CREATE TABLE " + table_name
				+ "(id integer PRIMARY KEY AUTOINCREMENT, type smallint, date smallint, report blob, account blob);");
		FDate now = FDate.now();
		getOrInsert(YearReport, getDateKey(now, YearReport), null);
		getOrInsert(MonthReport, getDateKey(now, MonthReport), null);
	}
}
