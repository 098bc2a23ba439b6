/*
 * Checks the database helpers, the calendar class and the money and text converters against a
 * database that is reopened before each test through Robolectric's application. The setup closes
 * any handle held in the static DBTool.database field, clears it, reopens it and creates a scratch
 * table t(id, k, v). Creating t again in every setup works only because each test gets a new
 * database. Later tests add their own tables (u, d), and the Note test writes through the Note
 * model. Money is held as integer fen, so 1234 reads as 12.34.
 */
package com.selnolix.finance.util;

import static org.junit.Assert.*;

import android.database.Cursor;

import com.selnolix.finance.model.Note;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** The rules of DBTool, FDate and Convertor, on the database a fresh install creates. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	@Before
	public void openFreshDatabase() {
		// The static handle outlives a single test, so it is closed and nulled before openDatabase
		// runs and no handle from an earlier test is left behind.
		if (DBTool.database != null) DBTool.database.close();
		DBTool.database = null;
		DBTool.openDatabase(RuntimeEnvironment.getApplication());
		DBTool.execute("create table t(id integer primary key, k int, v int)");
	}

	@Test
	public void dbToolOnEmptyTable() {
		// On an empty table every helper answers 0 rather than null or an exception, whether or
		// not a condition with a bound parameter is given.
		assertEquals(0, DBTool.getRecordCount("t", ""));
		assertEquals(0, DBTool.getTotalSum("t", "", "v"));
		assertEquals(0, DBTool.getMaxId("t"));
		assertEquals(0, DBTool.getMaxValue("t", "v"));
		assertEquals(0, DBTool.getMinValue("t", "v", ""));
		assertEquals(0, DBTool.getColumnInt("t", "", "v"));
		assertEquals(0, DBTool.getColumnInt("t", "k=?", "v", "1"));
	}

	@Test
	public void dbToolOnFilledTable() {
		// Passing null for the integer primary key lets SQLite assign ids 1, 2 and 3, and the
		// fourth row forces id 9, so getMaxId reports 9 while the row count is 4.
		DBTool.execute("insert into t values(null,?,?)", 1, 10);
		DBTool.execute("insert into t values(null,?,?)", 1, -4);
		DBTool.execute("insert into t values(null,?,?)", 2, 7);
		// a value with a quote goes in whole as a parameter
		DBTool.execute("insert into t values(?,?,?)", 9, "it's", 0);
		assertEquals(9, DBTool.getMaxId("t"));
		assertEquals(4, DBTool.getRecordCount("t", ""));
		assertEquals(2, DBTool.getRecordCount("t", "k=?", "1"));
		// Row 9 stores the text it's in column k, and binding it as a parameter matches it without
		// the quote breaking the SQL.
		assertEquals(1, DBTool.getRecordCount("t", "k=?", "it's"));
		// 13 is 10 + (-4) + 7 + 0. With k=1 only the first two rows count, giving 10 - 4 = 6. The
		// column argument is an SQL expression, so v*2 gives 12, and a condition that matches
		// nothing gives 0.
		assertEquals(13, DBTool.getTotalSum("t", "", "v"));
		assertEquals(6, DBTool.getTotalSum("t", "k=?", "v", "1"));
		assertEquals(12, DBTool.getTotalSum("t", "k=?", "v*2", "1"));
		assertEquals(0, DBTool.getTotalSum("t", "k=?", "v", "5"));
		assertEquals(10, DBTool.getMaxValue("t", "v"));
		assertEquals(7, DBTool.getMaxValue("t", "v", "k=?", "2"));
		// -4 is the minimum over all rows, including the 0. In the two-parameter call each extra
		// string binds to the next ? in order.
		assertEquals(-4, DBTool.getMinValue("t", "v", ""));
		assertEquals(-4, DBTool.getMinValue("t", "v", "k=? and v<?", "1", "100"));
		assertEquals(0, DBTool.getMinValue("t", "v", "k=?", "5"));
		// the first row's value, an aggregate, and 0 when no row matches
		assertEquals(10, DBTool.getColumnInt("t", "", "v"));
		assertEquals(7, DBTool.getColumnInt("t", "k=?", "v", "2"));
		// Passing sum(v) as the column turns the first-row read into an aggregate: 10 + (-4) = 6
		// for k=1.
		assertEquals(6, DBTool.getColumnInt("t", "k=?", "sum(v)", "1"));
		assertEquals(0, DBTool.getColumnInt("t", "k=?", "v", "5"));
		// a join of two tables
		DBTool.execute("create table u(id integer primary key, tid int)");
		DBTool.execute("insert into u values(null,?)", 1);
		// The table argument can list two tables, with the join in the condition text. Only id 1
		// is referenced by u.tid, so the sum is that row's v, 10.
		assertEquals(10, DBTool.getTotalSum("t,u", "t.id=u.tid", "t.v"));
		assertTrue(DBTool.isTableExist("u"));
		assertFalse(DBTool.isTableExist("nosuch"));
	}

	@Test
	public void fdateCalendarSteps() {
		// month ends and leap years
		FDate fd = new FDate(2023, 1, 31);
		// Moving 31 January to February keeps day 31 until modifyLastDay clamps it to 28, because
		// 2023 is not a leap year.
		fd.setMonth(2);
		fd.modifyLastDay();
		assertEquals(28, fd.getDay());
		// Gregorian rules: a year divisible by 4 is a leap year (2024), but a century is not
		// (1900, 2100) unless it is divisible by 400 (2000). The year is the assertion message, so
		// a failure names it.
		int[][] feb = { { 2024, 29 }, { 2000, 29 }, { 1900, 28 }, { 2100, 28 } };
		for (int[] y : feb) {
			fd = new FDate(y[0], 2, 31);
			fd.modifyLastDay();
			assertEquals(y[0] + "", y[1], fd.getDay());
		}
		fd = new FDate(2023, 4, 31);
		fd.modifyLastDay();
		assertEquals(30, fd.getDay());
		// A day that already fits in its month is left as it is.
		fd = new FDate(2023, 4, 15);
		fd.modifyLastDay();
		assertEquals(15, fd.getDay());

		// setMonth keeps a month past 12 until the caller carries it (Bond, Memo), then modifyLastDay
		fd = new FDate(2023, 11, 30);
		// 30 November plus three months gives month 14. The carry done here turns that into 2024
		// and month 2, and the clamp then makes day 30 into 29, because 2024 is a leap year.
		fd.setMonth(fd.getMonth() + 3);
		assertEquals(14, fd.getMonth());
		if (fd.getMonth() > 12) {
			fd.setYear(fd.getYear() + 1);
			fd.setMonth(fd.getMonth() - 12);
		}
		fd.modifyLastDay();
		assertEquals("2024-02-29", fd.toShortString());
		// getValue packs the date as year*10000 + month*100 + day: 2024*10000 + 2*100 + 29 =
		// 20240229.
		assertEquals(20240229, fd.getValue());

		// week days: 1 Monday .. 7 Sunday
		assertEquals(1, new FDate(2024, 1, 1).getDayInWeek());
		assertEquals(7, new FDate(2023, 12, 31).getDayInWeek());
		assertEquals(4, new FDate(1970, 1, 1).getDayInWeek());
		assertEquals(3, new FDate(1969, 12, 31).getDayInWeek());
		// The week day is written as 周 followed by its Chinese numeral, with 周日 for Sunday.
		assertEquals("2024-01-01 周一", new FDate(2024, 1, 1).toYYYYMMDDWWString());
		assertEquals("01-07 周日", new FDate(2024, 1, 7).toMMDDWWString());

		// Date round trip, local midnight, order by day
		Date d = new FDate(2024, 2, 29).getDate();
		FDate back = new FDate(d);
		assertEquals(2024, back.getYear());
		assertEquals(2, back.getMonth());
		assertEquals(29, back.getDay());
		// getTimeOfZero drops the time of day, so a time 13 hours after midnight maps back to that
		// midnight.
		assertEquals(d.getTime(), FDate.getTimeOfZero(d.getTime() + 13 * 3600000L));
		assertEquals("2024-02-29 00:00:00", back.toYYYYMMDDHHMMSSString());
		// lessThan compares whole days. The 28th is before midnight of the 29th, but the 29th is
		// not before 01:00 of the same day.
		assertTrue(new FDate(2024, 2, 28).lessThan(d));
		assertFalse(new FDate(2024, 2, 29).lessThan(new Date(d.getTime() + 3600000L)));
		// clone makes an independent copy: setting the copy's day to 1 leaves the original at 29.
		FDate copy = back.clone();
		copy.setDay(1);
		assertEquals(29, back.getDay());
	}

	@Test
	public void fdateMonthAndYearBounds() {
		// one row at each edge of December 2023 and of the months around it
		long dec1 = new FDate(2023, 12, 1).getTime(), jan1 = new FDate(2024, 1, 1).getTime();
		// Six millisecond times sit on and one ms before the starts of 1 Dec 2023, 1 Jan 2024 and
		// 1 Jan 2023, so each range shows which of its edges is inclusive.
		long[] dates = { dec1 - 1, dec1, jan1 - 1, jan1, new FDate(2023, 1, 1).getTime() - 1,
				new FDate(2023, 1, 1).getTime() };
		DBTool.execute("create table d(id integer primary key, date int)");
		for (long ms : dates)
			DBTool.execute("insert into d values(null,?)", ms);
		// December holds only dec1 and jan1 - 1, so a month includes its own first ms and excludes
		// the next month's first ms. The min and max confirm both ends.
		assertEquals(2, DBTool.getRecordCount("d", FDate.getSqlWithinMonth(2023, 12)));
		assertEquals(dec1, DBTool.getMinValue("d", "date", FDate.getSqlWithinMonth(2023, 12)));
		assertEquals(jan1 - 1, DBTool.getMaxValue("d", "date", FDate.getSqlWithinMonth(2023, 12)));
		// jan1 falls in January 2024, and dec1 - 1 falls in November 2023.
		assertEquals(1, DBTool.getRecordCount("d", FDate.getSqlWithinMonth(2024, 1)));
		assertEquals(1, DBTool.getRecordCount("d", FDate.getSqlWithinMonth(2023, 11)));
		// the year holds its first and last ms; callers rename the column
		assertEquals(4, DBTool.getRecordCount("d", FDate.getSqlWithinYear(2023)));
		assertEquals(4, DBTool.getRecordCount("d d2", FDate.getSqlWithinYear(2023).replace("date", "d2.date")));
	}

	@Test
	public void convertorMoneyText() {
		// Negative sums keep their sign and the leading zeros, so -5 prints as -0.05.
		assertEquals("12.34", Convertor.sumToString(1234));
		assertEquals("0.00", Convertor.sumToString(0));
		assertEquals("-0.05", Convertor.sumToString(-5));
		assertEquals("-1234567.89", Convertor.sumToString(-123456789));
		// The signed form adds + only to positive sums, and zero gets no sign.
		assertEquals("+12.34", Convertor.sumToSignedString(1234));
		assertEquals("-12.34", Convertor.sumToSignedString(-1234));
		assertEquals("0.00", Convertor.sumToSignedString(0));
		// The 4 variants use four decimal places, so 35000 is 3.5000 and -1 is -0.0001.
		assertEquals("3.5000", Convertor.sumToString4(35000));
		assertEquals("-0.0001", Convertor.sumToString4(-1));
		assertEquals("0.0000", Convertor.sumToString4(0));

		// Parsing trims spaces, treats empty as 0 and rounds at the third decimal: 12.345 becomes
		// 1235 and 12.344 becomes 1234.
		assertEquals(1250, Convertor.stringToSum("12.5"));
		assertEquals(1200, Convertor.stringToSum(" 12 "));
		assertEquals(0, Convertor.stringToSum(""));
		assertEquals(-505, Convertor.stringToSum("-5.05"));
		assertEquals(1235, Convertor.stringToSum("12.345"));
		assertEquals(1234, Convertor.stringToSum("12.344"));
		// stringToSum4 scales by 10000, so 12.34 becomes 123400 and 0.00005 rounds up to 1.
		assertEquals(123400, Convertor.stringToSum4("12.34"));
		assertEquals(0, Convertor.stringToSum4(""));
		assertEquals(1, Convertor.stringToSum4("0.00005"));
		// both ways
		for (long fen : new long[] { 0, 1, -1, 99, 100, -123456 })
			assertEquals(fen, Convertor.stringToSum(Convertor.sumToString(fen)));

		// literal separator, empty and trailing fields kept
		assertEquals(16, Convertor.split("交通,餐饮,门票,住宿,,,,,,,,,,,,", ",").length);
		// Unlike a regex split, the separator is literal (a dot matches only a dot), and trailing
		// empty fields are kept: a,,b,, gives five parts.
		assertArrayEquals(new String[] { "a", "", "b", "", "" }, Convertor.split("a,,b,,", ","));
		assertArrayEquals(new String[] { "1", "2", "3" }, Convertor.split("1.2.3", "."));
		assertArrayEquals(new String[] { "2013", "05", "02" }, Convertor.split("2013-05-02", "-"));

		// 8-byte slots round trip without touching their neighbours
		byte[] buf = new byte[32];
		// The values cover the sign bit and both extremes. After each write into bytes 8 to 15,
		// the slots at 0 and 16 must still read 0.
		long[] values = { -2, Long.MIN_VALUE, Long.MAX_VALUE, 123456789012L };
		for (long v : values) {
			Convertor.fromLong(v, buf, 8);
			assertEquals(v, Convertor.toLong(buf, 8, 8));
			assertEquals(0, Convertor.toLong(buf, 0, 8));
			assertEquals(0, Convertor.toLong(buf, 16, 8));
		}
	}

	@Test
	public void noteInsertAndModify() throws Exception {
		// insert returns an error text, with empty meaning success. Empty content is refused,
		// while an empty title here comes out as the content's first word, It's.
		assertEquals("内容不能为空!", Note.insert("t", ""));
		assertEquals("", Note.insert("", "It's a long note"));
		assertEquals("", Note.insert("第二", "内容"));
		// The two successful inserts take ids 1 and 2 in Note's table.
		assertEquals(2, DBTool.getMaxId(Note.table_name));
		Note note = new Note(1);
		assertEquals("It's", note.title);
		assertEquals("It's a long note", note.content);
		// A new note has equal date and modify_time.
		assertEquals(note.date, note.modify_time);

		// The short sleep makes the modify time later than the creation time, so after() can hold.
		Thread.sleep(5);
		// The quote in the new title is stored whole. modify keeps date and moves modify_time
		// forward.
		assertEquals("", note.modify("新'标题", "新内容"));
		Note read = new Note(1);
		assertEquals("新'标题", read.title);
		assertEquals("新内容", read.content);
		assertEquals(note.date, read.date);
		assertTrue(read.modify_time.after(note.modify_time));
		// modify refuses empty content with the same message as insert.
		assertEquals("内容不能为空!", read.modify("x", ""));
		assertEquals("第二", new Note(2).title);
		// An empty condition ordered by id returns both notes, and the cursor is closed here.
		Cursor c = Note.getRows("", "id");
		assertEquals(2, c.getCount());
		c.close();
	}
}
