/*
 * Keeps one saved rate per rate id, read by id and written back by save, and seeds the table from
 * the rate list in util.InterestRate.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;

/**
 * 利率表，id 与 util.InterestRate 相同(1 活期, 2..7 整存整取, 13..15 零整, 18..22 贷款, 23 印花税)；
 * rate 为百分数 x100，如 25 = 0.25%。
 */
public class InterestRate {

	public static final String table_name = "interestrate";

	public int id = 0;
	public int rate = 0;

	public InterestRate(int id) {
		Cursor cursor = DBTool.query(table_name, getColumnString(), "id=?", new String[] { String.valueOf(id) },
				null, null, null);
		cursor.moveToFirst();
		// When the id is missing, both id and rate stay 0.
		if (!cursor.isAfterLast()) {
			this.id = cursor.getInt(0);
			rate = cursor.getInt(1);
		}
		cursor.close();
	}

	public void modifyInterestRate(int rate) {
		this.rate = rate;
		save();
	}

	public void save() {
		DBTool.execute("update interestrate set rate=? where id=?", rate, id);
	}

	public static String[] getColumnString() {
		return new String[] { "id", "rate" };
	}

	/**
	 * Rows 1..23; ids util.InterestRate knows get its rate, the others 0.
	 */
	public static void createDatabase() {
		DBTool.execute("CREATE TABLE interestrate(id integer PRIMARY KEY, rate int);");
		// getRate(1) is called before rate_list is read, and its return value is not used.
		com.selnolix.finance.util.InterestRate.getRate(1);
		for (int i = 1; i <= 23; i++) {
			Integer r = com.selnolix.finance.util.InterestRate.rate_list.get((short) i);
			DBTool.execute("insert into interestrate values(?,?)", i, r == null ? 0 : r);
		}
	}
}
