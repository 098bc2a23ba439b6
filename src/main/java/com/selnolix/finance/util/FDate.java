/*
 * Holds a calendar day with month 1..12 plus a time of day, and converts between Date instants and
 * local wall-clock fields by adding the static TIME_ZONE offset and reading a cleared UTC
 * Calendar. The Date constructors fill all four fields. The year-month-day constructor leaves the
 * time at local midnight. getTime reverses the shift. The static SQL and midnight helpers use the
 * same offset, so a change to TIME_ZONE affects every later conversion.
 */
package com.selnolix.finance.util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 年月日（月为 1..12），另存当天的时刻。本地时间按 TIME_ZONE 偏移计算。
 * setYear/setMonth/setDay 原样保存，不做进位，由调用者处理。
 */
public class FDate {
	// 本地时区相对 UTC 的偏移（毫秒），Param/AppConfig 读取时重新设置
	public static int TIME_ZONE = TimeZone.getDefault().getRawOffset();

	/**
	 * Milliseconds in one day; every modulo and day count in the class assumes days of exactly
	 * this length.
	 */
	static final long DAY_MS = 24L * 3600 * 1000;
	static final String[] WEEK = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

	private int year, month, day;
	private long timeOfDay; // 当天零点起的毫秒数

	public FDate() {
		this(new Date());
	}

	public FDate(Date date) {
		// Shifting by TIME_ZONE and then reading the fields in UTC yields local wall-clock values
		// without depending on the Calendar's own zone.
		long local = date.getTime() + TIME_ZONE;
		Calendar c = utcCalendar();
		c.setTimeInMillis(local);
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH) + 1;
		day = c.get(Calendar.DAY_OF_MONTH);
		// The double modulo keeps the result in 0..DAY_MS-1 even before the epoch, where local %
		// DAY_MS is negative.
		timeOfDay = ((local % DAY_MS) + DAY_MS) % DAY_MS;
	}

	public FDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public static FDate now() {
		return new FDate(new Date());
	}

	/**
	 * ms 所在当天本地零点的毫秒数
	 */
	public static long getTimeOfZero(long ms) {
		long local = ms + TIME_ZONE;
		// With TIME_ZONE 28,800,000 and ms 0, the offset into the local day is 28,800,000 and the
		// result is -28,800,000, the instant of local midnight.
		return ms - ((local % DAY_MS) + DAY_MS) % DAY_MS;
	}

	public static long getTimeOfZero(Date date) {
		return getTimeOfZero(date.getTime());
	}

	/**
	 * date 列落在 year 年内的条件，如 "date>=A and date<B"
	 */
	public static String getSqlWithinYear(int year) {
		// Both bounds are local midnights of a first of January, so the half-open range covers
		// every instant of the year.
		return "date>=" + new FDate(year, 1, 1).getTime() + " and date<" + new FDate(year + 1, 1, 1).getTime();
	}

	/**
	 * date 列落在 year 年 month 月（1..12）内的条件
	 */
	public static String getSqlWithinMonth(int year, int month) {
		// December needs January of the following year as the exclusive upper bound.
		FDate next = month == 12 ? new FDate(year + 1, 1, 1) : new FDate(year, month + 1, 1);
		return "date>=" + new FDate(year, month, 1).getTime() + " and date<" + next.getTime();
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	/**
	 * 1 为周一 ... 7 为周日
	 */
	public int getDayInWeek() {
		// days counts local days since the epoch; day 0 gives ((0+3)%7)+1 = 4, Thursday, and the
		// added 7 keeps negative day counts in range.
		long days = (getTime() + TIME_ZONE) / DAY_MS;
		// 1970-01-01 为周四
		return (int) (((days + 3) % 7 + 7) % 7) + 1;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setDay(int day) {
		this.day = day;
	}

	/**
	 * 日超过当月天数时改为当月最后一天
	 */
	public void modifyLastDay() {
		Calendar c = utcCalendar();
		// Day 1 is set so the month itself is resolved before its length is asked; month 2 with
		// day 31 becomes 28 or 29.
		c.set(year, month - 1, 1);
		int last = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		if (day > last)
			day = last;
	}

	/**
	 * yyyymmdd，用于按日比较
	 */
	public int getValue() {
		// Month 3 and day 5 give year*10000+305, so comparing these ints orders days as long as
		// month and day are in their normal ranges.
		return year * 10000 + month * 100 + day;
	}

	public Date getDate() {
		return new Date(getTime());
	}

	public long getTime() {
		Calendar c = utcCalendar();
		// The cleared calendar gives UTC midnight of the stored day; adding timeOfDay and removing
		// TIME_ZONE turns the local wall-clock time back into an instant.
		c.set(year, month - 1, day);
		return c.getTimeInMillis() + timeOfDay - TIME_ZONE;
	}

	/**
	 * 按日比较
	 */
	public boolean lessThan(Date date) {
		// The argument is converted with the current TIME_ZONE and compared as yyyymmdd, so the
		// time of day plays no part.
		return getValue() < new FDate(date).getValue();
	}

	@Override
	public FDate clone() {
		FDate fd = new FDate(year, month, day);
		// The year-month-day constructor sets the time to midnight, so the time of day is copied
		// separately.
		fd.timeOfDay = timeOfDay;
		return fd;
	}

	@Override
	public String toString() {
		return toYYYYMMDDString("-") + String.format(Locale.US, " %02d:%02d", getHour(), getMinute());
	}

	public String toShortString() {
		return toYYYYMMDDString("-");
	}

	public String toMMDDString() {
		return String.format(Locale.US, "%02d-%02d", month, day);
	}

	public String toMMDDWWString() {
		// getDayInWeek returns 1..7 with Monday as 1, so subtracting 1 indexes WEEK.
		return toMMDDString() + " " + WEEK[getDayInWeek() - 1];
	}

	public String toYYYYMMDDString(String sep) {
		return String.format(Locale.US, "%04d%s%02d%s%02d", year, sep, month, sep, day);
	}

	public String toYYYYMMDDWWString() {
		return toYYYYMMDDString("-") + " " + WEEK[getDayInWeek() - 1];
	}

	/**
	 * yyyy-MM-dd HH:mm:ss
	 */
	public String toYYYYMMDDHHMMSSString() {
		return toYYYYMMDDString("-")
				+ String.format(Locale.US, " %02d:%02d:%02d", getHour(), getMinute(), timeOfDay / 1000 % 60);
	}

	private int getHour() {
		// timeOfDay stays below DAY_MS, so the hour is 0..23.
		return (int) (timeOfDay / 3600000);
	}

	private int getMinute() {
		return (int) (timeOfDay / 60000 % 60);
	}

	private static Calendar utcCalendar() {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// clear() zeroes every field, including hour and minute, so a later set(year, month, day)
		// yields exactly midnight.
		c.clear();
		return c;
	}
}
