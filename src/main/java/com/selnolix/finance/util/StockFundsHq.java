/*
 * Fetches real-time quotes for stocks and funds over HTTP from the quote server, parses the
 * comma-separated reply and caches each result in two static maps keyed by code, then writes names
 * and prices back into stored Stock, Funds and StockPool rows. The update actions walk database
 * cursors and, for each row, first fetch (updateStockHq or getHqOfFunds) and then read the cache
 * (getStockHq or getFundsHq), so a read returns what the last successful fetch stored or an empty
 * quote. Fetch methods block on the network and are synchronized on the class, so concurrent
 * callers run one at a time; failures are swallowed and leave the cache as it was.
 */
package com.selnolix.finance.util;

import android.database.Cursor;

import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.Funds;
import com.selnolix.finance.model.Stock;
import com.selnolix.finance.model.StockPool;

import java.util.Date;
import java.util.HashMap;

import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.CloseableHttpResponse;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.core5.http.io.entity.EntityUtils;

/**
 * 与行情相关的数据库查询，同时尝试更新行情
 */
public class StockFundsHq {

	/**
	 * Latest stock quote per code, filled by insertStockHq; entries are mutated in place on later
	 * fetches, so a StockHq returned earlier sees the new values.
	 */
	public static HashMap<String, StockHq> stock_hq_list = new HashMap<String, StockFundsHq.StockHq>();
	/**
	 * Latest fund quote per code, filled by insertFundsHq and insertCurrencyFundsHq.
	 */
	public static HashMap<String, FundsHq> funds_hq_list = new HashMap<String, StockFundsHq.FundsHq>();

	// 行情、走势图服务器：系统属性 finance.quote 可改指别处（如本机），缺省用代码中的地址
	public static String quoteHost(String host) { return System.getProperty("finance.quote", host); }

	/**
	 * 更新所有证券更新行情，包括股票、可循环账户中的余额宝、基金、股票池等
	 */
	public static void updateAllHqAction() {
		// Runs the four refreshes one after another on a new thread, since every fetch does
		// blocking HTTP; the call returns at once and gives no completion signal.
		new Thread() {
			@Override
			public void run() {
				// 更新股票
				StockFundsHq.updateStockHqAction();
				// 更新基金
				StockFundsHq.updateFundsHqAction();
				// 更新余额宝行情
				StockFundsHq.updateYuebaoHqAction();
				// 更新股票池
				updatePoolHqAction();
			}
		}.start();
	}
	
	/**
	 * Refreshes the cached quote for every pool row with flag>-1; each row is saved whether or not
	 * a quote was found.
	 */
	public static void updatePoolHqAction() {
		String where = "flag>-1";
		Cursor cur = StockPool.getRows(where, "");
		StockPool stockPool = new StockPool();
		while(cur.moveToNext()) {
			stockPool.reset(cur);
			StockFundsHq.updateStockHq(stockPool.code);
			StockFundsHq.getStockHq(stockPool.code);
			stockPool.save();
		}
		cur.close();
	}

	/**
	 * 更新股票的实时数据
	 */
	public static void updateStockHqAction() {
		String where = "flag>-1";
		Cursor cur = Stock.getRows(where, "");
		Stock stock = new Stock();
		while (cur.moveToNext()) {
			stock.reset(cur);
			StockFundsHq.updateStockHq(stock.code);
			StockHq hq = StockFundsHq.getStockHq(stock.code);
			if (!hq.isExist()) continue;	// 没有行情：持仓照旧
			stock.name = hq.name;
			// newPrice receives the cached current price, which insertStockHq has already replaced
			// with the previous close when the quoted price was zero.
			stock.newPrice(hq.curprice);
			stock.save();
		}
		cur.close();
	}

	// 更新所有余额宝基金
	public static void updateYuebaoHqAction() {
		// Only deposits of type 27 are visited; their quotes land in funds_hq_list and nothing is
		// written back to the database here.
		String where = "flag>-1 and type=27";
		Cursor cur = Deposit.getRows(where, "");
		Deposit deposit = new Deposit();
		while (cur.moveToNext()) {
			deposit.reset(cur);
			StockFundsHq.getHqOfFunds(deposit.getFundsCode());
		}
		cur.close();
	}

	// 更新所有基金（只要资产不为0,一定在基金可循环账户中）
	public static void updateFundsHqAction() {
		String where = "flag>-1 and amount>0 and accountid=3";
		Cursor cur = Funds.getRows(where, "");
		Funds funds = new Funds();
		// This loop advances by hand, so every path through the body, including the no-quote
		// branch, must call moveToNext before looping again or the loop never ends.
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			funds.reset(cur);
			StockFundsHq.getHqOfFunds(funds.code);

			FundsHq hq = StockFundsHq.getFundsHq(funds.code);
			if (!hq.isExist()) {	// 没有行情：持仓照旧
				cur.moveToNext();
				continue;
			}
			funds.name = hq.name;
			// Currency funds keep a fixed price of 10000 and carry their yield in rate7days and
			// profit_per_10000; net-value funds take the quoted price through newPrice.
			if (hq.isCurrencyFunds()) {
				funds.type = 1;
				funds.rate7days = hq.rate7days;
				funds.curprice = 10000L;
				funds.profit_per_10000 = hq.profit_per_10000;
			} else {
				funds.type = 0;
				funds.newPrice(hq.curprice);
			}
			funds.save();
			// 下一条记录
			cur.moveToNext();
		}
		cur.close();
	}

	// 证券行情：从上次获取的值找，否则返回空行情
	public static StockFundsHq.StockHq getStockHq(String code) {
		// Returns the cached object itself, so the insert methods that fetch it and put it back
		// update the same instance.
		if (stock_hq_list.containsKey(code)) {
			return stock_hq_list.get(code);
		}
		// A miss yields a new quote with an empty code, so isExist() reports false; it is not
		// added to the cache.
		StockHq hq = new StockHq();
		hq.code = "";
		hq.name = "";
		hq.date = "";
		return hq;
	}

	// 基金行情
	public static FundsHq getFundsHq(String code) {
		if (funds_hq_list.containsKey(code)) {
			return funds_hq_list.get(code);
		}
		FundsHq hq = new FundsHq();
		hq.code = "";
		hq.name = "";
		hq.date = "";
		return hq;
	}

	// 货币基金
	public static void insertCurrencyFundsHq(String code, String[] values) {
		// Reads field 0 as name, 1 as profit per 10000, 2 as seven-day rate and 4 as date; both
		// amounts go through stringToSum4.
		long profit_per_10000 = Convertor.stringToSum4(values[1]);
		long rate7days = Convertor.stringToSum4(values[2]);
		// 日期
		String date = values[4];
		String name = values[0];
		// An empty date falls back to today, formatted with dashes.
		if (date.length() == 0) {
			FDate d = FDate.now();
			date = d.toYYYYMMDDString("-");
		}

		// The entry is put into the map before its fields are filled, reusing any cached instance.
		FundsHq hq = getFundsHq(code);
		funds_hq_list.put(code, hq);

		hq.code = code;
		hq.type = 1;
		hq.name = name;
		hq.profit_per_10000 = profit_per_10000;
		hq.rate7days = rate7days;
		hq.date = date;
	}

	/**
	 * Reads field 0 as name, 1 as current price, 2 as total value, 3 as previous price and 4 as
	 * date.
	 */
	public static void insertFundsHq(String code, String[] values) {
		long lastprice = Convertor.stringToSum4(values[3]);
		long curprice = Convertor.stringToSum4(values[1]);
		long totalvalue = Convertor.stringToSum4(values[2]);

		String date = values[4];
		String name = values[0];

		// Zero values fall back to 10000; for lastprice this also keeps the growth divisor below
		// non-zero.
		if (curprice == 0) {
			curprice = 10000L;
		}
		if (lastprice == 0) {
			lastprice = 10000L;
		}
		if (totalvalue == 0) {
			totalvalue = 10000L;
		}

		if (date.length() == 0) {
			FDate d = FDate.now();
			date = d.toYYYYMMDDString("-");
		}
		// growth is the change over lastprice times 10000, rounded half up: lastprice 10000 and
		// curprice 10123 give (1230 + 5) / 10 = 123.5, floored to 123. Computed in float here,
		// unlike getGrowth.
		long growth = (long) Math.floor(((curprice - lastprice) * 100000.0F / lastprice + 5.0F) / 10.0F);

		FundsHq hq = getFundsHq(code);
		funds_hq_list.put(code, hq);

		hq.code = code;
		hq.type = 0;
		hq.name = name;
		hq.lastprice = lastprice;
		hq.curprice = curprice;
		hq.growth = growth;
		hq.totalvalue = totalvalue;
		hq.date = date;
	}

	/**
	 * 同步获取行情——注意不能在主线程中使用
	 * @param code
	 */
	synchronized public static void getHqOfFunds(String code) {
		// Only six-character codes are fetched; anything else leaves the cache untouched.
		if (code.length() != 6) {
			return ;
		}

		// Any exception, from the network or from parsing, is swallowed, so the caller learns of
		// failure only by the cache staying as it was.
		try {
			// Fund quotes are requested with the f_ prefix before the code.
			String url = quoteHost("http://hq.sinajs.cn") + "/list=f_" + code;
			HttpGet httpRequest = new HttpGet(url);
			httpRequest.addHeader("Referer",
					"http://finance.sina.com.cn/realstock/company/sh000001/nc.shtml");
			try (CloseableHttpClient client = HttpClients.createDefault();
					CloseableHttpResponse httpResponse = client.execute(httpRequest)) {
			if (httpResponse.getCode() == 200) {
				String readdata = EntityUtils.toString(httpResponse.getEntity());
				// Keeps only the text between the first two double quotes of the reply, which is
				// the comma-separated field list.
				readdata = readdata.substring(readdata.indexOf('"') + 1);
				readdata = readdata.substring(0, readdata.indexOf('"'));
	
				// 分割一下
				String[] values = Convertor.split(readdata, ",");
				// Field 3 and field 1 choose the insert: a non-empty field 3 means a net-value
				// fund, an empty field 3 with a non-empty field 1 a currency fund, and both empty
				// still go to insertFundsHq.
				if (values != null && values.length > 2) {
					String profit_per_10000_str = values[3];
					String rate7days_str = values[1];
	
					// 判断是哪种货币基金
					if (profit_per_10000_str == null
							|| profit_per_10000_str.length() == 0) {
						if (rate7days_str == null || rate7days_str.length() == 0) {
							// 无效的
							insertFundsHq(code, values);
						} else {
							// 余额宝类型
							insertCurrencyFundsHq(code, values);
						}
					}
					// 净值基金
					else {
						insertFundsHq(code, values);
					}
				}
			}
			}
		} catch (Exception e) {
		}
	}

	/*
	 * 更新股票行情
	 */
	synchronized public static void updateStockHq(String code) {
		// 判断是否为有效代码
		if (code.length() == 6) {
			// A six-character code must be all digits and an eight-character one must start with
			// sh or sz; codes of other lengths are not rejected here.
			for (int i = 0; i < 6; i++) {
				if (code.charAt(i) < '0' || code.charAt(i) > '9') {
					return;
				}
			}
		} else if (code.length() == 8 && !code.startsWith("sh") && !code.startsWith("sz")) {
			return;
		}

		try {
			// Fewer than four fields counts as no quote; a parse error inside insertStockHq is
			// swallowed by the catch below before anything is cached.
			String[] values = getStockHqFromSina(code);

			if (values != null && values.length > 3) {
				insertStockHq(code, values);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 从新浪获取行情信息
	 */
	synchronized private static String[] getStockHqFromSina(String code) {
		try {
			String url = null;
			// An eight-character code already carries its market prefix; a six-digit one gets it
			// from Stock.getPrefixOfCode.
			if (code.length() == 8) {
				url = quoteHost("http://hq.sinajs.cn") + "/list=" + code;
			} else if (code.length() == 6) {
				url = quoteHost("http://hq.sinajs.cn") + "/list="
						+ Stock.getPrefixOfCode(code);
			}
			String[] values = getStockHqWithUrl(url);
			// With fewer than three fields the request is repeated once: codes starting with 6
			// under sz, all others under sh.
			if (values == null || values.length < 3) {
				// 换另一个市场前缀再试
				url = quoteHost("http://hq.sinajs.cn") + "/list=sh" + code;
				if (code.charAt(0) == '6') {
					url = quoteHost("http://hq.sinajs.cn") + "/list=sz" + code;
				}
				values = getStockHqWithUrl(url);
			}
			return values;
		} catch (Exception e) {
			return null;
		}
	}

	synchronized private static String[] getStockHqWithUrl(String url) {
		try {
			String[] values = null;
			HttpGet httpRequest = new HttpGet(url);
			httpRequest.addHeader("Referer",
					"http://finance.sina.com.cn/realstock/company/sh000001/nc.shtml");
			try (CloseableHttpClient client = HttpClients.createDefault();
					CloseableHttpResponse httpResponse = client.execute(httpRequest)) {
			if (httpResponse.getCode() == 200) {
				String readdata = EntityUtils.toString(httpResponse.getEntity());
				// A reply containing an empty quoted string means no data for the code.
				if (readdata.indexOf("\"\"") >= 0) {
					return null;
				}
	
				// Same extraction as in getHqOfFunds, followed by a trim.
				readdata = readdata.substring(readdata.indexOf('"') + 1);
				readdata = readdata.substring(0, readdata.indexOf('"'));
				readdata = readdata.trim();
	
				// 分割一下
				values = Convertor.split(readdata, ",");

				// 字段数为34时，去掉末尾字符后重新分割
				while (values.length == 34) {
					String new_readdata = readdata.substring(0, readdata.length() - 1);
					readdata = new_readdata;
					values = Convertor.split(readdata, ",");
				}
			}
			}
			// values stays null when the status is not 200; any exception also yields null.
			return values;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	// 证券行情：将最新的行情放到hashmap中
	public static void insertStockHq(String code, String[] values) {
		// Reads field 0 as name, 2 as previous close, 3 as current price, 8 as traded amount, 9 as
		// traded sum, and 30 and 31 as date and time.
		long lastprice = Convertor.stringToSum4(values[2]);
		long curprice = Convertor.stringToSum4(values[3]);
		// A zero current price falls back to the previous close, so growth comes out as 0.
		if (curprice == 0) {
			curprice = lastprice;
		}

		String date = values[30] + " " + values[31];
		String name = values[0];
		long tradeamount = Long.parseLong(values[8]);
		String sr_v9 = "";
		// Field 9 may carry a fraction, which is cut at the dot before parsing, so 12345.67
		// becomes 12345; a non-numeric field 8 or 9 throws before the cache is touched.
		if (values[9].indexOf('.') >= 0) {
			sr_v9 = values[9].substring(0, values[9].indexOf('.'));
		} else {
			sr_v9 = values[9];
		}
		long tradesum = Long.parseLong(sr_v9);

		// Date and time are joined by one space; if both are blank the current time is used.
		if (date.trim().length() == 0) {
			date = FDate.now().toYYYYMMDDHHMMSSString();
		}

		StockFundsHq.StockHq hq = getStockHq(code);
		stock_hq_list.put(code, hq);

		hq.code = code;
		hq.name = name;
		hq.lastprice = lastprice;
		hq.curprice = curprice;
		hq.growth = getGrowth(lastprice, curprice);
		// Stock quotes carry no total value, so it is reset to 0 on each insert.
		hq.totalvalue = 0;
		hq.tradeamount = tradeamount;
		hq.tradesum = tradesum;
		hq.date = date;
	}

	static int getGrowth(long lastprice, long curprice) {
		// Same scale as the fund growth. Example: 10000 to 10250 gives (2500 + 5) / 10 = 250. For
		// a fall, 10000 to 9800 gives (-2000 + 5) / 10 = -199.5, which is rounded down to
		// -200.
		return (int) Math.floor(((curprice - lastprice) * 100000.0 / lastprice + 5.0) / 10.0);
	}
	
	/**
	 * 封装行情
	 */
	public static class StockHq {
		public String code = "";
		public String name = "";
		public long lastprice = 0;
		public long curprice = 0;
		public long totalvalue = 0; // 流通总值
		public long growth = 0;
		public long tradesum = 0;
		public long tradeamount = 0;
		public String date;

		/**
		 * True only once an insert method has stored a code of at least six characters.
		 */
		public boolean isExist() {
			return this.code.length() >= 6;
		}

		public String getGrowthStr() {
			return (Convertor.sumToSignedString(this.growth)) + "%";
		}
		
		/**
		 * Expects the date as yyyy-MM-dd HH:mm:ss: an hour of 15 shows characters 5 to 10, the
		 * month and day, and any other hour shows characters 11 to 16, the hour and minute.
		 */
		public String getDateStr() {
			if (isExist()) {
				int hour = new Integer(this.date.substring(11, 13));
				if (hour == 15) {
					return this.date.substring(5, 10);
				} else {
					return this.date.substring(11, 16);
				}
			} else {
				return "无";
			}
		}

		/**
		 * Builds a date from the first ten characters through FDate; a missing quote or any parse
		 * error yields the current time instead.
		 */
		public Date getDate() {
			try {
				if (this.isExist()) {
					String datestr = this.date.substring(0, 10);
					int year = new Integer(this.date.substring(0, 4));
					int month = new Integer(this.date.substring(5, 7));
					int day = new Integer(this.date.substring(8, 10));
					FDate fdate = new FDate(year, month, day);
					return fdate.getDate();
				}
			} catch (Exception e) {
			}
			return new Date();
		}
	}
	
	/**
	 * 基金行情
	 */
	public static class FundsHq {
		public String code = "";
		public String name = "";
		public long lastprice = 0;
		public long curprice = 0;
		public long totalvalue = 0; // 流通总值
		public long growth = 0;
		public String date;

		// 货币基金
		public long profit_per_10000 = 0;
		public long rate7days = 0;

		/**
		 * 1 marks a currency fund and 0 a net-value fund; set by the insert methods.
		 */
		public int type = 0;

		/**
		 * Currency funds show the seven-day rate with the four-decimal formatter; other funds show
		 * growth.
		 */
		public String getGrowthStr() {
			if (isCurrencyFunds()) {
				return Convertor.sumToSignedString4(this.rate7days) + "%";
			} else {
				return Convertor.sumToSignedString(this.growth) + "%";
			}
		}

		/**
		 * Shows characters 5 to 10 when the date has at least ten characters, otherwise the date
		 * as stored.
		 */
		public String getDateStr() {
			if (isExist()) {
				// 日期
				if (this.date.length() >= 10) {
					return this.date.substring(5, 10);
				} else {
					return this.date;
				}
			}
			return "无";
		}

		public boolean isExist() {
			return this.code.length() >= 6;
		}

		public boolean isCurrencyFunds() {
			return this.type == 1;
		}

		public boolean isOpenFunds() {
			return this.type == 0;
		}
	}
}
