/*
 * Scrapes share-capital and per-share figures for one stock from the inline script variables of a
 * company page into a StockInfo. It can also load the same fields from a database row.
 * parseHtmlData pulls each value through getFieldString; getStockInfo returns the result and
 * crawlData prints it.
 */
package com.selnolix.finance.stock;

import com.selnolix.finance.util.WebTool;

import java.sql.ResultSet;

public class StockInfo {
	public String	code;
	public String	name;
	public long		zgb		= 0;			// 总股本
	public long		ltgb	= 0;			// 流通A股
	public long		bg		= 0;			// B股
	public long		hg		= 0;							// H股
	public String	zzcode	= "";
	public String	hkcode	= "";									// 对应港股代码
	public float	mgjzc	= 0;
	// last 4 season m eps
	public float	mgsy4q	= 0;
	// last year m eps
	public float	lastyear_mgsy	= 0;

	/**
	 * Columns are read by name. On an exception the trace is printed, and the fields not yet read
	 * keep their earlier values.
	 */
	public void reset(ResultSet rs) {
		try {
			this.code = rs.getString("code");
			this.name = rs.getString("name");
			this.zgb = rs.getLong("zgb");
			this.ltgb = rs.getLong("ltgb");
			this.bg = rs.getLong("bg");
			this.hg = rs.getLong("hg");
			this.zzcode = rs.getString("zzcode");
			this.hkcode = rs.getString("hkcode");
			this.mgjzc = rs.getFloat("mgjzc");
			this.mgsy4q = rs.getFloat("mgsy4q");
			this.lastyear_mgsy = rs.getFloat("lastyear_mgsy");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void crawlData(String code) {
		String url = getUrl(code);
		String content = WebTool.getUrlContent(url);
		StockInfo info = parseHtmlData(code, content);
		System.out.println(info.code + "\n" + info.name + "\n总股本： " + info.zgb
				+ "\n流通股本： " + info.ltgb + "\n每股净资产： " + info.mgjzc + "\n最近4季度收益："
				+ info.mgsy4q + "\n上年度收益：" + info.lastyear_mgsy + "\n");
	}

	public static StockInfo getStockInfo(String code) {
		String url = getUrl(code);
		String content = WebTool.getUrlContent(url);
		return parseHtmlData(code, content);
	}

	/**
	 * Nothing here catches exceptions, so a missing variable or a non-numeric value throws out of
	 * this method and no partial StockInfo is returned.
	 */
	static StockInfo parseHtmlData(String code, String content) {
		StockInfo info = new StockInfo();
		info.code = code;
		// eg: var stockname = 'XXX 股票名';var totalcapital = '1035000.0000000';//总股本var
		// currcapital =
		// '1035000.0000000';//A股var b_totalcapital = '0.0000000';//b股var
		// h_totalcapital =
		// '0.0000000';//H股var qh_totalcapital = '0.0000000';//期货总股本var
		// legal_capital =
		// '11275600000.000000';//注册资金var legal_holder = 'XX';//机构法人var
		// corr_hkstock = 'XXX';//corr_bdcvar bkj_l1 =
		var html = content;
		info.name = getFieldString(html, "stockname");
		// Capital figures come in units of 10000 shares, so '1035000.0000000' becomes 10350000000.
		// The product is a double, rounded to the nearest share.
		info.zgb = Math.round(10000 * Double.parseDouble(getFieldString(html, "totalcapital")));
		info.ltgb = Math.round(10000 * Double.parseDouble(getFieldString(html, "currcapital")));
		info.bg = Math.round(10000 * Double.parseDouble(getFieldString(html, "b_totalcapital")));
		info.hg = Math.round(10000 * Double.parseDouble(getFieldString(html, "h_totalcapital")));
		info.zzcode = getFieldString(html, "corr_bdc");
		info.hkcode = getFieldString(html, "corr_hkstock");
		info.mgjzc = Float.parseFloat(getFieldString(html, "mgjzc"));
		info.mgsy4q = Float.parseFloat(getFieldString(html, "fourQ_mgsy"));
		info.lastyear_mgsy = Float.parseFloat(getFieldString(html, "lastyear_mgsy"));
		return info;
	}

	/**
	 * Matches the name with a space on each side, so 'totalcapital' does not match
	 * 'b_totalcapital'. The value runs from just after the first ' = ' to the next ';', with
	 * single quotes removed, so var totalcapital = '1035000.0000000'; yields 1035000.0000000. A
	 * missing name makes indexOf return -1, and substring then throws.
	 */
	static String getFieldString(String html, String fieldname) {
		// var fieldname=
		var ret = html.substring(html.indexOf(" " + fieldname + " "));
		ret = ret.substring(ret.indexOf(" = ") + " = ".length());
		ret = ret.substring(0, ret.indexOf(";"));
		ret = ret.replace("'", "");
		return ret;
	}

	public static String getUrl(String code) {
		// A leading 6 selects the sh prefix; any other code gets sz.
		String local = code.charAt(0) == '6' ? "sh" + code : "sz" + code;
		return "https://finance.sina.com.cn/realstock/company/" + local + "/nc.shtml";
	}
}
