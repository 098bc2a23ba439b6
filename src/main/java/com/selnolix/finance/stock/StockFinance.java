/*
 * Downloads a stock's financial tables from a remote quotes service as comma-separated text and
 * turns each table into a list of per-period objects. Each of the six nested types builds its own
 * request address, fetches the text through WebTool, splits it into rows and cells, and creates
 * one object per date column. It then fills one field per row, choosing the row by an enum ordinal
 * or by a fixed index. getStockFinance runs all six fetches in a fixed order and then drops any
 * period whose year and season occur more than once in a list, while crawlData runs the same
 * fetches and prints figures from the first column. StockYingyun and StockZcfzb can also reload
 * themselves from a database row.
 */
package com.selnolix.finance.stock;

import com.selnolix.finance.util.WebTool;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class StockFinance {
	/**
	 * The six lists start as empty ArrayLists rather than null, so a list whose fetch never ran or
	 * failed can still be iterated by callers and by the duplicate filter below.
	 */
	public List<StockReport> reportlist = new ArrayList<StockFinance.StockReport>();
	public List<StockYingli> yinglilist = new ArrayList<StockFinance.StockYingli>();
	public List<StockChangzhai> changzhailist = new ArrayList<StockFinance.StockChangzhai>();
	public List<StockChengzhang> chengzhanglist = new ArrayList<StockFinance.StockChengzhang>();
	public List<StockYingyun> yingyunlist = new ArrayList<StockFinance.StockYingyun>();
	public List<StockZcfzb> zcfzblist = new ArrayList<StockFinance.StockZcfzb>();
	
	/**
	 * Set only by getStockFinance; crawlData builds its instance without assigning it.
	 */
	String code;
	
	/**
	 * Builds a StockFinance for one code by fetching every table and then removing periods that
	 * appear more than once in the same list. Fetch or parse errors are printed and not rethrown,
	 * so a caller always gets an object back, possibly with some lists still empty.
	 */
	public static StockFinance getStockFinance(String code){
		StockFinance finance = new StockFinance();
		finance.code = code;
		// The fetches run in sequence inside one try. If, say, the fourth fetch throws, the first
		// three lists keep their results and the last three stay empty, because the remaining
		// assignments are skipped.
		try {
			finance.reportlist = StockReport.getReportListFrom163(code);
			finance.yinglilist = StockYingli.getReportListFrom163(code);
			finance.changzhailist = StockChangzhai.getReportListFrom163(code);
			finance.chengzhanglist = StockChengzhang.getReportListFrom163(code);
			finance.yingyunlist = StockYingyun.getReportListFrom163(code);
		    finance.zcfzblist = StockZcfzb.getReportListFrom163(code);
		} catch (Exception e) {
			System.out.println(" error in "+code+" \n"+e.toString());
		}
		
		// Matches are collected first and removed afterwards, because removing from the list
		// inside a for-each over it would throw ConcurrentModificationException. isNullReport
		// checks each report against the whole list, so when two entries share a year and season
		// both are flagged and both are removed. For example, entries with season 4, season 4 and
		// season 3 of one year leave only the season 3 entry.
		List<StockReport> toDel = new ArrayList<StockReport>();
		for (StockReport report:finance.reportlist) {
			if(report.isNullReport(finance.reportlist)){
				toDel.add(report);
			}
		}
		// removeAll matches by equals. These classes do not override it in this file, so it is
		// reference identity, and only the exact flagged objects are taken out.
		finance.reportlist.removeAll(toDel);
		
		{
			// The same two-pass filter is repeated for each list type. Each copy sits in its own
			// block so its temporary list stays local to that block.
			List<StockYingli> toDel1 = new ArrayList<StockFinance.StockYingli>();
			for (StockYingli yinglir:finance.yinglilist) {
				if(yinglir.isNullReport(finance.yinglilist)){
					toDel1.add(yinglir);
				}
			}
			finance.yinglilist.removeAll(toDel1);
		}
		
		{
			List<StockChangzhai> toDel2 = new ArrayList<StockFinance.StockChangzhai>();
			for (StockChangzhai changzhair:finance.changzhailist) {
				if(changzhair.isNullReport(finance.changzhailist)){
					toDel2.add(changzhair);
				}
			}
			finance.changzhailist.removeAll(toDel2);
		}
		
		{
			List<StockChengzhang> toDel3 = new ArrayList<StockFinance.StockChengzhang>();
			for (StockChengzhang chengzhangr:finance.chengzhanglist) {
				if(chengzhangr.isNullReport(finance.chengzhanglist)){
					toDel3.add(chengzhangr);
				}
			}
			finance.chengzhanglist.removeAll(toDel3);
		}
		
		{
			List<StockYingyun> toDel4 = new ArrayList<StockFinance.StockYingyun>();
			for (StockYingyun yingyunr:finance.yingyunlist) {
				if(yingyunr.isNullReport(finance.yingyunlist)){
					toDel4.add(yingyunr);
				}
			}
			finance.yingyunlist.removeAll(toDel4);
		}
		{
			// Last filter: zcfzblist is cleaned the same way as the five lists above.
			List<StockZcfzb> toDel5 = new ArrayList<StockFinance.StockZcfzb>();
			for (StockZcfzb r:finance.zcfzblist) {
				if(r.isNullReport(finance.zcfzblist)){
					toDel5.add(r);
				}
			}
			finance.zcfzblist.removeAll(toDel5);
		}
		// Every list has now been filtered, so each remaining year and season pair occurs at most
		// once per list.
		return finance;
	}
	
	/**
	 * Fetches the same tables and prints headline figures from the first entry of each list, that
	 * is, the first date column of the fetched data. Fetch exceptions are printed, and a failed
	 * fetch leaves its list and all later ones empty.
	 */
	public static void crawlData(String code){
		// A fresh instance is used here, so the lists that are printed come straight from the
		// fetches with no duplicate filtering.
		StockFinance stockFinance = new StockFinance();
		try {
			stockFinance.reportlist = StockReport.getReportListFrom163(code);
			stockFinance.yinglilist = StockYingli.getReportListFrom163(code);
			stockFinance.changzhailist = StockChangzhai.getReportListFrom163(code);
			stockFinance.chengzhanglist = StockChengzhang.getReportListFrom163(code);
			stockFinance.yingyunlist = StockYingyun.getReportListFrom163(code);
		    stockFinance.zcfzblist = StockZcfzb.getReportListFrom163(code);
		} catch (Exception e) {
			System.out.println(" error in "+code+" \n"+e.toString());
			// Unlike getStockFinance, this also prints the full stack trace before going on to the
			// printing below.
			e.printStackTrace();
		}
		
		// Index 0 is the first date column of each table, because every parser adds entries in the
		// column order of the date row.
		System.out.println("报告期："+stockFinance.reportlist.get(0).year + " Q"+stockFinance.reportlist.get(0).season);
		System.out.println("每股收益："+stockFinance.reportlist.get(0).mgsy);
		System.out.println("每股净资产："+stockFinance.reportlist.get(0).mgjzc);
		System.out.println("营业利润："+stockFinance.reportlist.get(0).yylr);
		System.out.println("ROE："+stockFinance.yinglilist.get(0).roe);
		System.out.println("毛利率："+stockFinance.yinglilist.get(0).xsmll);
		System.out.println("净利率："+stockFinance.yinglilist.get(0).xsjll);
		System.out.println("主营比重："+stockFinance.yinglilist.get(0).zylrbz);
		System.out.println("资产负债率："+stockFinance.changzhailist.get(0).zcfzl);
		System.out.println("主营增长率："+stockFinance.chengzhanglist.get(0).zysrzzl);
		System.out.println("利润增长率："+stockFinance.chengzhanglist.get(0).jlrzzl);
		System.out.println("存货周转率："+stockFinance.yingyunlist.get(0).chzzl);
	}
	
	/**
	 * Holds one period's values from the yynl table, one field per row of that table. It is filled
	 * either by getReportListFrom163 or from a database row by reset.
	 */
	public static class StockYingyun{
		public String code;
		public int year;
		public int season;//季度
		
		public float yszkzzl;// 应收账款周转率
		public float yszkzzts;// 应收账款周转天数
		public float chzzl;// 存货周转率
		public float gdzczzl;// 固定资产周转率
		public float zzczzl;// 总资产周转率
		public float chzzts;// 存货周转天数
		public float zzczzts;// 总资产周转天数
		public float ldzczzl;
		public float ldzczzts;
		public float xjlxsb;
		public float xjlhbl;
		public float zjljlrb;
		public float xjlfzb;
		public float xjllbl;

		/**
		 * Returns true when some other entry in the list has the same year and season as this one.
		 * The check uses != so this entry is skipped by reference. An empty list, or one where
		 * this period occurs only once, gives false.
		 */
		public boolean isNullReport(List<StockYingyun> list) {
			for (StockYingyun item : list) {
				if (item != this && item.year == this.year
						&& item.season == this.season) {
					return true;
				}
			}
			return false;
		}


		/**
		 * Copies the row the ResultSet cursor points at into this object, reading each column by
		 * name, so the cursor must already be on a row. On any exception the stack trace is
		 * printed and the method returns. Fields assigned before the failure keep their new values
		 * and the later ones keep their old values.
		 */
		public void reset(ResultSet set) {
			try {
				this.code = set.getString("code");
				this.year = set.getInt("year");
				this.season = set.getInt("season");

				this.yszkzzl = set.getFloat("yszkzzl");
				this.yszkzzts = set.getFloat("yszkzzts");
				this.chzzl = set.getFloat("chzzl");
				this.gdzczzl = set.getFloat("gdzczzl");
				this.zzczzl = set.getFloat("zzczzl");
				this.chzzts = set.getFloat("chzzts");
				this.zzczzts = set.getFloat("zzczzts");

				this.ldzczzl = set.getFloat("ldzczzl");
				this.ldzczzts = set.getFloat("ldzczzts");
				this.xjlxsb = set.getFloat("xjlxsb");
				this.xjlhbl = set.getFloat("xjlhbl");
				this.zjljlrb = set.getFloat("zjljlrb");
				this.xjlfzb = set.getFloat("xjlfzb");
				this.xjllbl = set.getFloat("xjllbl");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		/**
		 * Joins the stock code into a fixed address whose part parameter selects this table.
		 */
		public static String getUrl(String code){
			return "http://quotes.money.163.com/service/zycwzb_" + code
					+ ".html?type=report&part=yynl";
		}
		
		/**
		 * Fetches the table text, turns "--" cells into "0", splits the text into rows, and reads
		 * each needed row at the index given by its YingyunItems ordinal. Cell 0 of each row is
		 * the row label, and cell i fills entry i-1. Network errors, a short row array
		 * (ArrayIndexOutOfBoundsException) and non-numeric cells (NumberFormatException) all
		 * propagate to the caller.
		 */
		public static List<StockYingyun> getReportListFrom163(String code) throws Exception {
			String string = WebTool.getUrlContent(getUrl(code));
			List<StockYingyun> list = new ArrayList<StockYingyun>();
			// 顺便替换其中的空字符串
			string = string.replace("--", "0");
			// 按行处理
			String html_ch = "\r\n";
			String html_ch1 = ",";
			// Rows end with a comma followed by CRLF, and that whole sequence is the split
			// separator, so the trailing comma of each row is consumed with its line break. Text
			// whose rows end differently is not split into separate rows.
			String[] stringsRow = string.split(html_ch1 + html_ch);
			
			String[] css = null;//临时存放每行中的字符串
			int size = 0;//标记当前行的有效元素
			
			//日期行。有效元素
			css = stringsRow[YingyunItems.DATE.ordinal()].split(html_ch1);
			// size includes the label cell, so a date row with 9 cells yields 8 periods.
			size = css.length;
			//根据size备齐报告期
			for (int i = 1; i < size; i++) {
				// Entries are created here only, so the date row fixes how many periods the list
				// holds.
				list.add(new StockYingyun());
				list.get(i-1).code = code;
				// Year is taken from the first four characters and the month from characters 5 and
				// 6. The month is divided by 3 to get the season, so a month of 03 gives 1, 06
				// gives 2, 09 gives 3 and 12 gives 4.
				int year = Integer.parseInt(css[i].substring(0,4));
				int season = Integer.parseInt(css[i].substring(5, 7))/3;
				list.get(i-1).year = year;
				list.get(i-1).season = season;
			}
			
			//应收账款周转率行，有效元素
			css = stringsRow[YingyunItems.YSZKZZL.ordinal()].split(html_ch1);
			size = css.length;
			// If a value row has more cells than the date row, list.get throws
			// IndexOutOfBoundsException. If it has fewer, the remaining entries keep 0f for this
			// field.
			for (int i = 1; i < size; i++) {
				// Because of the earlier replacement, an empty "--" cell parses as 0.0f, and a
				// real zero cannot be told apart from a missing value.
				list.get(i-1).yszkzzl = Float.parseFloat(css[i]);
			}
			
			//应收账款周转天数行，有效元素
			css = stringsRow[YingyunItems.YSZKZZTS.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).yszkzzts = Float.parseFloat(css[i]);
			}
			
			//存货周转率行，有效元素
			css = stringsRow[YingyunItems.CHZZL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).chzzl = Float.parseFloat(css[i]);
			}
			
			//固定资产周转率行，有效元素
			css = stringsRow[YingyunItems.GDZCZZL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).gdzczzl = Float.parseFloat(css[i]);
			}
			
			//总资产周转率行，有效元素
			css = stringsRow[YingyunItems.ZZCZZL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).zzczzl = Float.parseFloat(css[i]);
			}
			
			//存货周转天数行，有效元素
			css = stringsRow[YingyunItems.CHZZTS.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).chzzts = Float.parseFloat(css[i]);
			}
			
			//总资产周转天数行，有效元素
			css = stringsRow[YingyunItems.ZZCZZTS.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).zzczzts = Float.parseFloat(css[i]);
			}
			
			//流动资产周转率行，有效元素
			css = stringsRow[YingyunItems.LDZCZZL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).ldzczzl = Float.parseFloat(css[i]);
			}
			
			//流动资产周转天数行，有效元素
			css = stringsRow[YingyunItems.LDZCZZTS.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).ldzczzts = Float.parseFloat(css[i]);
			}
			
			//现金净流销售比行，有效元素
			css = stringsRow[YingyunItems.XJLXSB.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).xjlxsb = Float.parseFloat(css[i]);
			}
			//经营现金流回报率行，有效元素
			css = stringsRow[YingyunItems.XJLHBL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).xjlhbl = Float.parseFloat(css[i]);
			}
			//现金净流净利润比行，有效元素
			css = stringsRow[YingyunItems.ZJLJLRB.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).zjljlrb = Float.parseFloat(css[i]);
			}
			//现金净流负债比率行，有效元素
			css = stringsRow[YingyunItems.XJLFZB.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).xjlfzb = Float.parseFloat(css[i]);
			}
			//现金流量比率行，有效元素
			//删除无用的一些字符
			if(stringsRow[YingyunItems.XJLLBL.ordinal()].indexOf("</tr>")>0){
				// Cuts the row at the first "</tr>" found past position 0, so that markup and
				// anything after it are never split into cells and passed to parseFloat.
				stringsRow[YingyunItems.XJLLBL.ordinal()] = stringsRow[YingyunItems.XJLLBL.ordinal()].substring(0, stringsRow[YingyunItems.XJLLBL.ordinal()].indexOf("</tr>"));
			}
			// XJLLBL is the last YingyunItems constant. After the trim above, its row is read like
			// every other row.
			css = stringsRow[YingyunItems.XJLLBL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).xjllbl = Float.parseFloat(css[i]);
			}
			// Entries come back in date-row column order; duplicates are left for the caller to
			// filter.
			return list;
		}
	};
	
	/**
	 * Holds one period's values from the cznl table: four figures besides code, year and season.
	 */
	public static class StockChengzhang{
		public String code;
		public int year;
		public int season;//季度
		
		public float zysrzzl;// 主营收入增长率
		public float jlrzzl;// 净利润增长率
		public float jzczzl;// 净资产增长率
		public float zzczzl;// 总资产增长率

		/**
		 * Same rule as the other isNullReport methods: true when a different entry in the list has
		 * this year and season.
		 */
		public boolean isNullReport(List<StockChengzhang> list) {
			for (StockChengzhang item : list) {
				if (item != this && item.year == this.year
						&& item.season == this.season) {
					return true;
				}
			}
			return false;
		}


		/**
		 * Uses the same address scheme as StockYingyun but selects the cznl part.
		 */
		public static String getUrl(String code){
			String url = "http://quotes.money.163.com/service/zycwzb_" + code
					+ ".html?type=report&part=cznl";
			return url;
		}
		
		/**
		 * Uses the same parsing steps as StockYingyun.getReportListFrom163, with rows chosen by
		 * ChengzhangItems ordinals. It reads rows 0 to 4 only, and any rows after those are
		 * ignored.
		 */
		public static List<StockChengzhang> getReportListFrom163(String code) throws Exception {
			String string = WebTool.getUrlContent(getUrl(code));
			List<StockChengzhang> list = new ArrayList<StockChengzhang>();
			// 顺便替换其中的空字符串
			string = string.replace("--", "0");
			// 按行处理
			String html_ch = "\r\n";
			String html_ch1 = ",";
			String[] stringsRow = string.split(html_ch1 + html_ch);
			
			String[] css = null;//临时存放每行中的字符串
			int size = 0;//标记当前行的有效元素
			
			//日期行。有效元素
			css = stringsRow[ChengzhangItems.DATE.ordinal()].split(html_ch1);
			size = css.length;
			//根据size备齐报告期
			for (int i = 1; i < size; i++) {
				list.add(new StockChengzhang());
				list.get(i-1).code = code;
				int year = Integer.parseInt(css[i].substring(0,4));
				// As in the other parsers, integer division turns month 09 into season 3.
				int season = Integer.parseInt(css[i].substring(5, 7))/3;
				list.get(i-1).year = year;
				list.get(i-1).season = season;
			}
			
			//主营收入增长率行，有效元素
			css = stringsRow[ChengzhangItems.ZYSRZZL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).zysrzzl = Float.parseFloat(css[i]);
			}
			
			//净利润增长率行，有效元素
			css = stringsRow[ChengzhangItems.JLRZZL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).jlrzzl = Float.parseFloat(css[i]);
			}
			
			//净资产增长率行，有效元素
			css = stringsRow[ChengzhangItems.JZCZZL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).jzczzl = Float.parseFloat(css[i]);
			}
			
			//总资产增长率行，有效元素
			css = stringsRow[ChengzhangItems.ZZCZZL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				// This is the last row read. The method applies no "</tr>" trim here, so this
				// row's cells go to parseFloat as split.
				list.get(i-1).zzczzl = Float.parseFloat(css[i]);
			}	
			return list;
		}
	};
	
	/**
	 * Holds one period's values from the chnl table: seventeen figures besides code, year and
	 * season.
	 */
	public static class StockChangzhai{
		public String code;
		public int year;
		public int season;//季度
		
		public float ldbl;// 流动比率
		public float sdbl;// 速动比率
		public float xjbl;// 现金比率
		public float lxzfbs;// 利息支付倍数
		public float zcfzl;// 资产负债率
		public float czzjbl;// 长期债务/营运资金
		public float gdqybl;// 股东权益比率
		public float cqfzbl;// 长期负债比率
		public float qygdzcbl;// 权益固定资产比
		public float fzqybl;// 负债权益比率
		public float cqzczjbl;// 长期资产资金比
		public float zbhbl;// 资本化比率
		public float gdzcjzl;// 固定资产净值率
		public float zbgdhbl;// 资本固定化比率
		public float cqbl;// 产权比率
		public float qsjzbl;// 清算价值比率
		public float gdzcbz;// 固定资产比重

		/**
		 * True when another entry has this entry's year and season. getStockFinance uses this to
		 * drop every copy of such a period.
		 */
		public boolean isNullReport(List<StockChangzhai> list) {
			for (StockChangzhai item : list) {
				if (item != this && item.year == this.year
						&& item.season == this.season) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Selects the chnl part of the same service address.
		 */
		public static String getUrl(String code){
			String url = "http://quotes.money.163.com/service/zycwzb_" + code
					+ ".html?type=report&part=chnl";
			return url;
		}
		
		/**
		 * Parses like the other report tables, reading the rows given by ChangzhaiItems ordinals 0
		 * to 17. An exception from any row stops the method, and the partly filled list is
		 * discarded.
		 */
		public static List<StockChangzhai> getReportListFrom163(String code) throws Exception {
			String string = WebTool.getUrlContent(getUrl(code));
			List<StockChangzhai> list = new ArrayList<StockChangzhai>();
			// 顺便替换其中的空字符串
			string = string.replace("--", "0");
			// 按行处理
			String html_ch = "\r\n";
			String html_ch1 = ",";
			String[] stringsRow = string.split(html_ch1 + html_ch);
			
			String[] css = null;//临时存放每行中的字符串
			int size = 0;//标记当前行的有效元素
			
			//日期行。有效元素
			css = stringsRow[ChangzhaiItems.DATE.ordinal()].split(html_ch1);
			size = css.length;
			//根据size备齐报告期
			for (int i = 1; i < size; i++) {
				list.add(new StockChangzhai());
				list.get(i-1).code = code;
				int year = Integer.parseInt(css[i].substring(0,4));
				// The season is derived as in the other parsers, for example month 12 gives 12 / 3
				// = 4.
				int season = Integer.parseInt(css[i].substring(5, 7))/3;
				list.get(i-1).year = year;
				list.get(i-1).season = season;
			}
			
			//流动比率行，有效元素
			css = stringsRow[ChangzhaiItems.LDBL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).ldbl = Float.parseFloat(css[i]);
			}
			
			//速动比率行，有效元素
			css = stringsRow[ChangzhaiItems.SDBL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).sdbl = Float.parseFloat(css[i]);
			}
			
			//现金比率行，有效元素
			css = stringsRow[ChangzhaiItems.XJBL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).xjbl = Float.parseFloat(css[i]);
			}
			
			//利息支付倍数行，有效元素
			css = stringsRow[ChangzhaiItems.LXZFBS.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).lxzfbs = Float.parseFloat(css[i]);
			}
			
			//资产负债率行，有效元素
			css = stringsRow[ChangzhaiItems.ZCFZL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).zcfzl = Float.parseFloat(css[i]);
			}	
			//长期债务/营运资金行，有效元素
			css = stringsRow[ChangzhaiItems.CZZJBL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).czzjbl = Float.parseFloat(css[i]);
			}	
			//股东权益比率行，有效元素
			css = stringsRow[ChangzhaiItems.GDQYBL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).gdqybl = Float.parseFloat(css[i]);
			}
			//长期负债比率行，有效元素
			css = stringsRow[ChangzhaiItems.CQFZBL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).cqfzbl = Float.parseFloat(css[i]);
			}
			//权益固定资产比行，有效元素
			css = stringsRow[ChangzhaiItems.QYGDZCBL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).qygdzcbl = Float.parseFloat(css[i]);
			}
			
			//负债权益比率行，有效元素
			css = stringsRow[ChangzhaiItems.FZQYBL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).fzqybl = Float.parseFloat(css[i]);
			}
			//长期资产资金比行，有效元素
			css = stringsRow[ChangzhaiItems.CQZCZJBL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).cqzczjbl = Float.parseFloat(css[i]);
			}
			//资本化比率行，有效元素
			css = stringsRow[ChangzhaiItems.ZBHBL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).zbhbl = Float.parseFloat(css[i]);
			}
			
			//固定资产净值率行，有效元素
			css = stringsRow[ChangzhaiItems.GDZCJZL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).gdzcjzl = Float.parseFloat(css[i]);
			}
			//资本固定化比率行，有效元素
			css = stringsRow[ChangzhaiItems.ZBGDHBL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).zbgdhbl = Float.parseFloat(css[i]);
			}
			//产权比率行，有效元素
			css = stringsRow[ChangzhaiItems.CQBL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).cqbl = Float.parseFloat(css[i]);
			}
			//清算价值比率行，有效元素
			css = stringsRow[ChangzhaiItems.QSJZBL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).qsjzbl = Float.parseFloat(css[i]);
			}
			//固定资产比重行，有效元素
			css = stringsRow[ChangzhaiItems.GDZCBZ.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				// GDZCBZ is the last row read from this table.
				list.get(i-1).gdzcbz = Float.parseFloat(css[i]);
			}
			return list;
		}
	};
	
	/**
	 * Holds one period's values from the ylnl table: fifteen figures besides code, year and
	 * season.
	 */
	public static class StockYingli{
		public String code;
		public int year;
		public int season;//季度
		
		public float zzclrl;// 总资产利润率
		public float zyywlrl;// 主营业务利润率
		public float zzcjlrl;// 总资产净利润率
		public float cbfylrl;// 成本费用利润率
		public float yylrl;// 营业利润率
		public float zyywcbl;// 主营业务成本率
		public float xsjll;// 销售净利率
		public float roe;// 净资产收益率
		public float gbbcl;// 股本报酬率
		public float jzcbcl;// 净资产报酬率
		public float zcbcl;// 资产报酬率
		public float xsmll;// 销售毛利率
		public float sfbz;// 三项费用比重
		public float fzybz;// 非主营比重
		public float zylrbz;// 主营利润比重
		

		/**
		 * Compares year and season only, so two entries with different field values but the same
		 * period still count as a match.
		 */
		public boolean isNullReport(List<StockYingli> list) {
			for (StockYingli item : list) {
				if (item != this && item.year == this.year
						&& item.season == this.season) {
					return true;
				}
			}
			return false;
		}
		
		/**
		 * Selects the ylnl part of the same service address.
		 */
		public static String getUrl(String code){
			String url = "http://quotes.money.163.com/service/zycwzb_" + code
					+ ".html?type=report&part=ylnl";
			return url;
		}
		
		/**
		 * Follows the same row and column scheme as the other parsers, with rows chosen by
		 * YingliItems ordinals. Changing the order of that enum changes which row feeds each
		 * field.
		 */
		public static List<StockYingli> getReportListFrom163(String code) throws Exception {
			String string = WebTool.getUrlContent(getUrl(code));
			List<StockYingli> list = new ArrayList<StockYingli>();
			// 顺便替换其中的空字符串
			string = string.replace("--", "0");
			// 按行处理
			String html_ch = "\r\n";
			String html_ch1 = ",";
			String[] stringsRow = string.split(html_ch1 + html_ch);
			
			String[] css = null;//临时存放每行中的字符串
			int size = 0;//标记当前行的有效元素
			
			//日期行。有效元素
			css = stringsRow[YingliItems.DATE.ordinal()].split(html_ch1);
			size = css.length;
			//根据size备齐报告期
			for (int i = 1; i < size; i++) {
				list.add(new StockYingli());
				list.get(i-1).code = code;
				int year = Integer.parseInt(css[i].substring(0,4));
				// The month characters 06 give season 6 / 3 = 2.
				int season = Integer.parseInt(css[i].substring(5, 7))/3;
				list.get(i-1).year = year;
				list.get(i-1).season = season;
			}
			
			//总资产利润率行，有效元素
			css = stringsRow[YingliItems.ZZCLRL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).zzclrl = Float.parseFloat(css[i]);
			}
			
			//主营业务利润率行，有效元素
			css = stringsRow[YingliItems.ZYYWLRL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).zyywlrl = Float.parseFloat(css[i]);
			}
			
			//总资产净利润率行，有效元素
			css = stringsRow[YingliItems.ZZCJLRL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).zzcjlrl = Float.parseFloat(css[i]);
			}
			
			//成本费用利润率行，有效元素
			css = stringsRow[YingliItems.CBFYLRL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).cbfylrl = Float.parseFloat(css[i]);
			}
			
			//营业利润率行，有效元素
			css = stringsRow[YingliItems.YYLRL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).yylrl = Float.parseFloat(css[i]);
			}
			
			//主营业务成本率行，有效元素
			css = stringsRow[YingliItems.ZYYWCBL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).zyywcbl = Float.parseFloat(css[i]);
			}	
			//销售净利率行，有效元素
			css = stringsRow[YingliItems.XSJLL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).xsjll = Float.parseFloat(css[i]);
			}	
			//净资产收益率行，有效元素
			css = stringsRow[YingliItems.ROE.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				// The roe field is filled from row YingliItems.ROE, ordinal 8. crawlData prints
				// it.
				list.get(i-1).roe = Float.parseFloat(css[i]);
			}
			//股本报酬率行，有效元素
			css = stringsRow[YingliItems.GBBCL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).gbbcl = Float.parseFloat(css[i]);
			}
			//净资产报酬率行，有效元素
			css = stringsRow[YingliItems.JZCBCL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).jzcbcl = Float.parseFloat(css[i]);
			}
			//资产报酬率行，有效元素
			css = stringsRow[YingliItems.ZCBCL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).zcbcl = Float.parseFloat(css[i]);
			}
			
			//销售毛利率行，有效元素
			css = stringsRow[YingliItems.XSMLL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).xsmll = Float.parseFloat(css[i]);
			}
			//三项费用比重行，有效元素
			css = stringsRow[YingliItems.SFBZ.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).sfbz = Float.parseFloat(css[i]);
			}
			//非主营比重行，有效元素
			css = stringsRow[YingliItems.FZYBZ.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).fzybz = Float.parseFloat(css[i]);
			}
			//主营利润比重行，有效元素
			css = stringsRow[YingliItems.ZYLRBZ.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				// ZYLRBZ, ordinal 15, is the last row this method reads.
				list.get(i-1).zylrbz = Float.parseFloat(css[i]);
			}
			return list;
		}
	};
	
	/**
	 * Holds one period's headline figures from the main report table, which has no part parameter
	 * in its address.
	 */
	public static class StockReport{//从网易财经抓取数据合成Report
		public String code;
		public int year;
		public int season;//季度
		
		public float mgsy;// 每股收益
		public float mgjzc;// 每股净资产
		public float mgxjl;// 每股现金流
		public float zyywsr;// 主营业务收入
		public float zyywlr;// 主营业务利润
		public float yylr;// 营业利润
		public float tzsy;// 投资收益
		public float yywszje;// 营业外收支金额
		public float lrze;// 利润总额
		public float jlr;// 净利润

		public float jlrkf;// 扣非净利润
		public float xjlje;// 现金流净额
		public float xjlzje;// 现金流增加额
		public float zzc;// 总资产
		public float ldzc;// 流动资产
		public float zfz;// 总负债
		public float ldfz;// 流动负债
		public float gdqy;// 股东权益
		public float jqroe;// 加权ROE

		/**
		 * Returns true if any other entry in the list has the same year and season as this one.
		 */
		public boolean isNullReport(List<StockReport> list) {
			for (StockReport item : list) {
				if (item != this && item.year == this.year
						&& item.season == this.season) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Unlike the other four indicator tables, this address carries only the report type and no
		 * part parameter.
		 */
		public static String getUrl(String code){
			String url = "http://quotes.money.163.com/service/zycwzb_" + code
					+ ".html?type=report";
			return url;
		}
		
		/**
		 * Parses the main table the same way as the others, reading rows by Items ordinals 0 to
		 * 19. The first entry of the result supplies the figures that crawlData prints.
		 */
		public static List<StockReport> getReportListFrom163(String code) throws Exception {
			String string = WebTool.getUrlContent(getUrl(code));
			List<StockReport> list = new ArrayList<StockReport>();
			// 顺便替换其中的空字符串
			string = string.replace("--", "0");
			// 按行处理
			String html_ch = "\r\n";
			String html_ch1 = ",";
			String[] stringsRow = string.split(html_ch1 + html_ch);
			
			String[] css = null;//临时存放每行中的字符串
			int size = 0;//标记当前行的有效元素
			
			//日期行。有效元素
			css = stringsRow[Items.DATE.ordinal()].split(html_ch1);
			size = css.length;
			//根据size备齐报告期
			for (int i = 1; i < size; i++) {
				list.add(new StockReport());
				list.get(i-1).code = code;
				int year = Integer.parseInt(css[i].substring(0,4));
				// Month 03 gives season 1 by integer division.
				int season = Integer.parseInt(css[i].substring(5, 7))/3;
				list.get(i-1).year = year;
				list.get(i-1).season = season;
			}
			
			//每股收益行，有效元素
			css = stringsRow[Items.MGSY.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				// Cell i of the MGSY row fills entry i-1, so cell 1 goes to the first period
				// created from the date row.
				list.get(i-1).mgsy = Float.parseFloat(css[i]);
			}
			
			//每股净资产行，有效元素
			css = stringsRow[Items.MGJZC.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).mgjzc = Float.parseFloat(css[i]);
			}
			
			//每股现金流行，有效元素
			css = stringsRow[Items.MGXJL.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).mgxjl = Float.parseFloat(css[i]);
			}
			
			//主营收入行，有效元素
			css = stringsRow[Items.ZYYWSR.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).zyywsr = Float.parseFloat(css[i]);
			}	
			//主营利润行，有效元素
			css = stringsRow[Items.ZYYWLR.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).zyywlr = Float.parseFloat(css[i]);
			}	
			//营业利润行，有效元素
			css = stringsRow[Items.YYLR.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).yylr = Float.parseFloat(css[i]);
			}
			//投资收益行，有效元素
			css = stringsRow[Items.TZSY.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).tzsy = Float.parseFloat(css[i]);
			}
			//营业外收支行，有效元素
			css = stringsRow[Items.YYWSZJE.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).yywszje = Float.parseFloat(css[i]);
			}	
			//利润总额行，有效元素
			css = stringsRow[Items.LRZE.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).lrze = Float.parseFloat(css[i]);
			}	
			//净利润行，有效元素
			css = stringsRow[Items.JLR.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).jlr = Float.parseFloat(css[i]);
			}
			//扣非净利润行，有效元素
			css = stringsRow[Items.JLRKF.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).jlrkf = Float.parseFloat(css[i]);
			}	
			//现金流净额行，有效元素
			css = stringsRow[Items.XJLJE.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).xjlje = Float.parseFloat(css[i]);
			}	
			//现金增加额行，有效元素
			css = stringsRow[Items.XJLZJE.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).xjlzje = Float.parseFloat(css[i]);
			}
			//总资产行，有效元素
			css = stringsRow[Items.ZZC.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).zzc = Float.parseFloat(css[i]);
			}	
			//流动资产行，有效元素
			css = stringsRow[Items.LDZC.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).ldzc = Float.parseFloat(css[i]);
			}	
			//总负债行，有效元素
			css = stringsRow[Items.ZFZ.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).zfz = Float.parseFloat(css[i]);
			}
			//流动负债行，有效元素
			css = stringsRow[Items.LDFZ.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).ldfz = Float.parseFloat(css[i]);
			}	
			//股东权益行，有效元素
			css = stringsRow[Items.GDQY.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				list.get(i-1).gdqy = Float.parseFloat(css[i]);
			}
			//加权ROE行，有效元素
			css = stringsRow[Items.JQROE.ordinal()].split(html_ch1);
			size = css.length;
			for (int i = 1; i < size; i++) {
				// JQROE, ordinal 19, is the last row read. Any rows after it in the text are
				// ignored.
				list.get(i-1).jqroe = Float.parseFloat(css[i]);
			}
			return list;
		}
	};
	
	//资产负债表
	public static class StockZcfzb{
		/**
		 * These constants are fixed row indexes into the zcfzb table: the date row and the four
		 * rows read into yingshou, cunhuo, shangyu and zcze. Unlike the other types, this class
		 * uses plain indexes instead of an enum.
		 */
		public static final int Pos_Date = 0;
		public static final int Pos_Yingshou = 7;
		public static final int Pos_Cunhuo = 20;
		public static final int Pos_Shangyu = 46;
		public static final int Pos_Zczj = 52;
		
		public String code;
		public int year;
		public int season;//季度
		
		public float yingshou;
		public float cunhuo;
		public float shangyu;
		public float zcze;
		
		
		/**
		 * Reads code, year, season and the four figures by column name from the current ResultSet
		 * row. Exceptions are printed and stop the copy partway, so later fields keep their
		 * previous values.
		 */
		public void reset(ResultSet set) {
			try {
				this.code = set.getString("code");
				this.year = set.getInt("year");
				this.season = set.getInt("season");
				
				this.yingshou = set.getFloat("yingshou");
				this.cunhuo = set.getFloat("cunhuo");
				this.shangyu = set.getFloat("shangyu");
				this.zcze = set.getFloat("zcze");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		/**
		 * True when a different entry has the same year and season. An entry is never compared
		 * with itself.
		 */
		public boolean isNullReport(List<StockZcfzb> list) {
			for (StockZcfzb item : list) {
				if (item != this && item.year == this.year
						&& item.season == this.season) {
					return true;
				}
			}
			return false;
		}
		
		/**
		 * Uses a different service path from the other tables and adds no query string.
		 */
		public static String getUrl(String code){
			String url = "http://quotes.money.163.com/service/zcfzb_" + code
					+ ".html";
			return url;
		}
		
		/**
		 * Splits and parses the text like the other tables, but reads only the date row and the
		 * four rows named by the Pos_ constants. All the rows in between are skipped. The text
		 * must have more than Pos_Zczj rows, or indexing the row array throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public static List<StockZcfzb> getReportListFrom163(String code) throws Exception {
			String string = WebTool.getUrlContent(getUrl(code));
			List<StockZcfzb> list = new ArrayList<StockZcfzb>();
			// 顺便替换其中的空字符串
			string = string.replace("--", "0");
			// 按行处理
			String html_ch = "\r\n";
			String html_ch1 = ",";
			String[] stringsRow = string.split(html_ch1 + html_ch);
			
			String[] css = null;//临时存放每行中的字符串
			int size = 0;//标记当前行的有效元素
			
			//日期行。有效元素
			css = stringsRow[Pos_Date].split(html_ch1);
			// The number of cells in the date row fixes how many entries are created. Each later
			// row fills entries up to its own cell count.
			size = css.length;
			//根据size备齐报告期
			for (int i = 1; i < size; i++) {
				list.add(new StockZcfzb());
				list.get(i-1).code = code;
				int year = Integer.parseInt(css[i].substring(0,4));
				// The season comes from the month characters divided by 3, so 09 gives 3.
				int season = Integer.parseInt(css[i].substring(5, 7))/3;
				list.get(i-1).year = year;
				list.get(i-1).season = season;
			}
			
			//应收账款
			{
				css = stringsRow[Pos_Yingshou].split(html_ch1);
				size = css.length;
				for (int i = 1; i < size; i++) {
					// A "--" cell has already become "0", so a missing figure reads as 0.0f.
					list.get(i-1).yingshou = Float.parseFloat(css[i]);
				}
			}
			
			//存货
			{
				css = stringsRow[Pos_Cunhuo].split(html_ch1);
				size = css.length;
				for (int i = 1; i < size; i++) {
					list.get(i-1).cunhuo = Float.parseFloat(css[i]);
				}
			}
			
			//商誉
			{
				css = stringsRow[Pos_Shangyu].split(html_ch1);
				size = css.length;
				for (int i = 1; i < size; i++) {
					list.get(i-1).shangyu = Float.parseFloat(css[i]);
				}
			}
			//资产总计
			{
				// Pos_Zczj, row 52, fills the zcze field.
				css = stringsRow[Pos_Zczj].split(html_ch1);
				size = css.length;
				for (int i = 1; i < size; i++) {
					list.get(i-1).zcze = Float.parseFloat(css[i]);
				}
			}
			
			return list;
		}
	}
	
	// 营运能力各行在数据中的顺序
	enum YingyunItems {
		/**
		 * Each constant's ordinal is the index of its row in the split yynl text, with DATE at row
		 * 0. Inserting or reordering constants shifts which row every later field is read from.
		 */
		DATE,
		YSZKZZL,
		YSZKZZTS,
		CHZZL,
		GDZCZZL,
		ZZCZZL,
		CHZZTS,
		ZZCZZTS,
		LDZCZZL,
		LDZCZZTS,
		XJLXSB,
		XJLHBL,
		ZJLJLRB,
		XJLFZB,
		XJLLBL;
		
		/**
		 * Returns the Chinese row label for the constant, so printing a constant shows the label
		 * instead of the constant name.
		 */
		@Override
		public String toString() {
			switch (this) {
			case DATE:
				return "日期";
			case YSZKZZL:
				return "应收账款周转率";
			case YSZKZZTS:
				return "应收账款周转天数";
			case CHZZL:
				return "存货周转率";
			case GDZCZZL:
				return "固定资产周转率";
			case ZZCZZL:
				return "总资产周转率";
			case CHZZTS:
				return "存货周转天数";
			case ZZCZZTS:
				return "总资产周转天数";
			case LDZCZZL:
				return "流动资产周转率";
			case LDZCZZTS:
				return "流动资产周转天数";
			case XJLXSB:
				return "现金净流销售比";
			case XJLHBL:
				return "经营现金流回报率";
			case ZJLJLRB:
				return "现金净流净利润比";
			case XJLFZB:
				return "现金净流负债比率";
			case XJLLBL:
				return "现金流量比率";
			default:
				return "unkown";
			}
		}
	}
	
	// 成长能力各行在数据中的顺序
	enum ChengzhangItems {
		/**
		 * Ordinals 0 to 4 index the rows of the split cznl text that StockChengzhang reads.
		 */
		DATE,
		ZYSRZZL,
		JLRZZL,
		JZCZZL,
		ZZCZZL;
		
		/**
		 * Maps each constant to its Chinese row label.
		 */
		@Override
		public String toString() {
			switch (this) {
			case DATE:
				return "日期";
			case ZYSRZZL:
				return "主营收入增长率";
			case JLRZZL:
				return "净利润增长率";
			case JZCZZL:
				return "净资产增长率";
			case ZZCZZL:
				return "总资产增长率";
			default:
				return "unkown";
			}
		}
	}
	
	// 偿债能力各行在数据中的顺序
	enum ChangzhaiItems {
		/**
		 * Ordinals 0 to 17 index the rows of the split chnl text. The order must match the order
		 * of those rows for StockChangzhai to read the right values.
		 */
		DATE,
		LDBL,
		SDBL,
		XJBL,
		LXZFBS,
		ZCFZL,
		CZZJBL,
		GDQYBL,
		CQFZBL,
		QYGDZCBL,
		FZQYBL,
		CQZCZJBL,
		ZBHBL,
		GDZCJZL,
		ZBGDHBL,
		CQBL,
		QSJZBL,
		GDZCBZ;
		
		/**
		 * Gives the Chinese label for each ChangzhaiItems constant.
		 */
		@Override
		public String toString() {
			switch (this) {
			case DATE:
				return "日期";
			case LDBL:
				return "流动比率";
			case SDBL:
				return "速动比率";
			case XJBL:
				return "现金比率";
			case LXZFBS:
				return "利息支付倍数";
			case ZCFZL:
				return "资产负债率";
			case CZZJBL:
				return "长期债务/营运资金";
			case GDQYBL:
				return "股东权益比率";
			case CQFZBL:
				return "长期负债比率";
			case QYGDZCBL:
				return "权益固定资产比";
			case FZQYBL:
				return "负债权益比率";
			case CQZCZJBL:
				return "长期资产资金比";
			case ZBHBL:
				return "资本化比率";
			case GDZCJZL:
				return "固定资产净值率";
			case ZBGDHBL:
				return "资本固定化比率";
			case CQBL:
				return "产权比率";
			case QSJZBL:
				return "清算价值比率";
			case GDZCBZ:
				return "固定资产比重";
			default:
				return "unkown";
			}
		}
	}
	
	// 盈利能力各行在数据中的顺序
	enum YingliItems {
		/**
		 * Ordinals 0 to 15 are the row positions in the ylnl text used by
		 * StockYingli.getReportListFrom163.
		 */
		DATE,
		ZZCLRL,
		ZYYWLRL,
		ZZCJLRL,
		CBFYLRL,
		YYLRL,
		ZYYWCBL,
		XSJLL,
		ROE,
		GBBCL,
		JZCBCL,
		ZCBCL,
		XSMLL,
		SFBZ,
		FZYBZ,
		ZYLRBZ;
		
		/**
		 * Returns the Chinese label for the row this constant selects.
		 */
		@Override
		public String toString() {
			switch (this) {
			case DATE:
				return "日期";
			case ZZCLRL:
				return "总资产利润率";
			case ZYYWLRL:
				return "主营业务利润率";
			case ZZCJLRL:
				return "总资产净利润率";
			case CBFYLRL:
				return "成本费用利润率";
			case YYLRL:
				return "营业利润率";
			case ZYYWCBL:
				return "主营业务成本率";
			case XSJLL:
				return "销售净利率";
			case ROE:
				return "净资产收益率";
			case GBBCL:
				return "股本报酬率";
			case JZCBCL:
				return "净资产报酬率";
			case ZCBCL:
				return "资产报酬率";
			case XSMLL:
				return "销售毛利率";
			case SFBZ:
				return "三项费用比重";
			case FZYBZ:
				return "非主营比重";
			case ZYLRBZ:
				return "主营利润比重";
			default:
				return "unkown";
			}
		}
	}
	
	// 主要财务指标各行在数据中的顺序
	enum Items {
		/**
		 * Ordinals 0 to 19 are the row positions in the main report text. DATE must stay first,
		 * because its row is the one that creates the per-period entries.
		 */
		DATE,
		MGSY,
		MGJZC,
		MGXJL,
		ZYYWSR,
		ZYYWLR,
		YYLR,
		TZSY,
		YYWSZJE,
		LRZE,
		JLR,
		JLRKF,
		XJLJE,
		XJLZJE,
		ZZC,
		LDZC,
		ZFZ,
		LDFZ,
		GDQY,
		JQROE;
		
		/**
		 * Each constant returns its Chinese label here instead of its enum name.
		 */
		@Override
		public String toString() {
			switch (this) {
			case DATE:
				return "日期";
			case MGSY:
				return "每股收益";
			case MGJZC:
				return "每股净资产";
			case MGXJL:
				return "每股现金流";
			case ZYYWSR:
				return "主营收入";
			case ZYYWLR:
				return "主营利润";
			case YYLR:
				return "营业利润";
			case TZSY:
				return "投资收益";
			case YYWSZJE:
				return "营业外收支";
			case LRZE:
				return "利润总额";
			case JLR:
				return "净利润";
			case JLRKF:
				return "扣非净利润";
			case XJLJE:
				return "现金流净额";
			case XJLZJE:
				return "现金增加额";
			case ZZC:
				return "总资产";
			case LDZC:
				return "流动资产";
			case ZFZ:
				return "总负债";
			case LDFZ:
				return "流动负债";
			case GDQY:
				return "股东权益";
			case JQROE:
				return "加权ROE";
			default:
				return "unkown";
			}
		}
	}
}
