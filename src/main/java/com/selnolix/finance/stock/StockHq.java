/*
 * Fetches a real-time quote line for one stock code and parses its comma-separated fields into a
 * StockHq; getStockHq returns the result and crawlData prints it with volume and turnover
 * rescaled.
 */
package com.selnolix.finance.stock;

import com.selnolix.finance.util.WebTool;

public class StockHq {
	public String	code;
	public String	name;
	public String	date;			 // format: yyyy-mm-dd
	public String	time;			// 00:00:00
	public float	curprice;		// 当前价格
	public float	prevprice;	   // 前收盘
	public float	openprice;	   // 今开盘
	public float	highprice;	   // 最高价
	public float	lowprice;		// 最低价
	public long		volume;		  // 成交量 share
	public float	amount;		  // 成交额 rmb

	public static StockHq getStockHq(String code) {
		String url = getUrl(code);
		String content = WebTool.getUrlContent(url);
		return parseHtmlData(code, content);
	}

	public static void crawlData(String code) {
		String url = getUrl(code);
		String content = WebTool.getUrlContent(url);
		StockHq hq = parseHtmlData(code, content);
		// volume / 10000 is integer division done before / 100.0, so 123456789 shares prints
		// 123.45. amount is truncated the same way, so 1.5e10 prints 150.0.
		System.out.println(hq.code + "\n时间：" + hq.date + " " + hq.time + "\n当前价："
				+ hq.curprice + "\n昨收： " + hq.prevprice + "\n今开： " + hq.openprice + "\n最高："
				+ hq.highprice + "\n最低：" + hq.lowprice + "\n成交量："
				+ (hq.volume / 10000 / 100.0) + "万手\n成交额：" + ((long) hq.amount
						/ 1000000 / 100.0) + "亿\n");
	}

	/**
	 * The defaults (placeholder name, epoch date, price 10) are returned when the response holds
	 * an empty quoted value or anything fails to parse. parsed replaces them only after every
	 * field has been read.
	 */
	public static StockHq parseHtmlData(String code, String content) {
		StockHq result = new StockHq();
		result.code = code;
		result.name = "新股";
		result.date = "1970-01-01";
		result.time = "00:00:00";
		result.curprice = 10;
		try {
			int index1 = content.indexOf("\"\"");
			if (index1 > 0)
				return result; // error

			index1 = content.indexOf('\"');
			// The quote is the text between the first two double quotes.
			String line = content.substring(index1 + 1);
			index1 = line.indexOf('\"');
			line = line.substring(0, index1);
			String[] fields = line.split(",");
			StockHq parsed = new StockHq();
			parsed.fillFieldsFromHtml(code, fields);
			result = parsed;
		} catch (Exception e) {
			System.out.println(content);
		}
		return result;
	}

	public static String getUrl(String code) {
		// Codes starting with 6 get the sh prefix; all others get sz.
		String local = code.charAt(0) == '6' ? "sh" + code : "sz" + code;
		return "https://hq.sinajs.cn/list=" + local;
	}

	void fillFieldsFromHtml(String code, String[] fields) {
		this.code = code;
		this.name = fields[0];
		// Date and time are the third-last and second-last fields, the prices come from positions
		// 1 to 5, and volume and amount come from 8 and 9.
		this.date = fields[fields.length - 3];
		this.time = fields[fields.length - 2];
		this.curprice = Float.parseFloat(fields[3]);
		this.prevprice = Float.parseFloat(fields[2]);
		this.openprice = Float.parseFloat(fields[1]);
		this.highprice = Float.parseFloat(fields[4]);
		this.lowprice = Float.parseFloat(fields[5]);
		this.volume = Long.parseLong(fields[8]);
		this.amount = Float.parseFloat(fields[9]);
	}
}
