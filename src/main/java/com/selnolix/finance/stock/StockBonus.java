/*
 * Fetches a stock's dividend and share-distribution history from a quotes web page, parses each
 * table row into a StockTermBonus, and turns the rows into yearly cash yields given as
 * percentages. getStockBonus fills code and bonuslist. analysis(price) must come next: it sets
 * base_price, the year span and the rate fields, and dealWithDecimal then rewrites those rates.
 * The rate helpers treat bonuslist as newest-first. They scale each cash payout by the share
 * multipliers of the gift and conversion rows around it, state the result per share after those
 * rows, and give it as a percent of the price.
 */
package com.selnolix.finance.stock;

import com.selnolix.finance.util.WebTool;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class StockBonus {
	public String				code;
	/**
	 * Set by caclYears. end_year is the newest row's year, raised to no earlier than two years
	 * before the current year. start_year is the year of the oldest row that pays cash.
	 */
	public int					start_year;
	public int					end_year;
	/**
	 * Rows in page order; the rate code reads index 0 as the newest row and the last index as the
	 * oldest.
	 */
	public List<StockTermBonus>	bonuslist;
	public double				base_price;	// price the rates are based on

	/**
	 * rate1 to rate5 are the yields of end_year, end_year-1, and so on back to end_year-4. Each
	 * one stays 0 unless end_year - start_year is larger than its offset.
	 */
	public double				rate1;
	public double				rate2;
	public double				rate3;
	public double				rate4;
	public double				rate5;
	/**
	 * rate_avg is the yearly average from start_year; the others average over the last 3, 5 or 10
	 * years ending at end_year.
	 */
	public double				rate_avg;
	public double				rate3_avg;
	public double				rate5_avg;
	public double				rate10_avg;

	/**
	 * Applies StockParser.toDecimal to the nine rate fields only, so it only has an effect once
	 * analysis has set them.
	 */
	void dealWithDecimal() {
		rate1 = StockParser.toDecimal(rate1);
		rate2 = StockParser.toDecimal(rate2);
		rate3 = StockParser.toDecimal(rate3);
		rate4 = StockParser.toDecimal(rate4);
		rate5 = StockParser.toDecimal(rate5);
		rate_avg = StockParser.toDecimal(rate_avg);
		rate3_avg = StockParser.toDecimal(rate3_avg);
		rate5_avg = StockParser.toDecimal(rate5_avg);
		rate10_avg = StockParser.toDecimal(rate10_avg);
	}

	public void analysis(double base_price) {
		// Every rate helper divides by the price, so a zero price is replaced by 10.
		if (0 == base_price)
			base_price = 10;
		this.base_price = base_price;
		// With no rows, the rates and years keep their earlier values, which are 0 on a new
		// object.
		if (bonuslist.size() == 0)
			return;
		// Must run first, since every call below reads start_year and end_year.
		caclYears();
		rate1 = caclStockProfitRateOfYear(end_year, base_price);
		// Example: start_year S and end_year S+3 give a span of 3, so rate1 to rate4 are set and
		// rate5 stays 0.
		if (end_year - start_year > 1)
			rate2 = caclStockProfitRateOfYear(end_year - 1, base_price);
		if (end_year - start_year > 2)
			rate3 = caclStockProfitRateOfYear(end_year - 2, base_price);
		if (end_year - start_year > 3)
			rate4 = caclStockProfitRateOfYear(end_year - 3, base_price);
		if (end_year - start_year > 4)
			rate5 = caclStockProfitRateOfYear(end_year - 4, base_price);

		// Each average passes the first year of its window, such as end_year-2 for three years;
		// caclStockProfitRate then divides by end_year - year + 1, which is 3 here.
		rate_avg = caclStockProfitRate(start_year, base_price);
		if (end_year - start_year > 2)
			rate3_avg = caclStockProfitRate(end_year - 3 + 1, base_price);
		if (end_year - start_year > 4)
			rate5_avg = caclStockProfitRate(end_year - 5 + 1, base_price);
		if (end_year - start_year > 9)
			rate10_avg = caclStockProfitRate(end_year - 10 + 1, base_price);
	}

	// not final stable algorithm
	// 不一定正确
	double caclStockProfitRateOfYear(int year, double init_price) {
		// start_index is the newest cash-paying row in or before year, and end_index is the oldest
		// cash-paying row in year itself. If no cash row falls in year, the result is 0.
		int start_index = 0;
		for (; start_index < bonuslist.size(); start_index++) {
			if (bonuslist.get(start_index).interest > 0
					&& bonuslist.get(start_index).year <= year)
				break;
		}
		int end_index = 0;
		boolean found_end_index = false;
		for (end_index = bonuslist.size() - 1; end_index >= 0; end_index--) {
			if (bonuslist.get(end_index).interest > 0
					&& bonuslist.get(end_index).year == year) {
				found_end_index = true;
				break;
			}
		}
		double avg_init_price = 0;
		if (found_end_index && (end_index - start_index) >= 0) {
			// Walks from the oldest row to the newest. multi_array holds the share multiplier
			// built up so far, so each payout per 10 shares is scaled by how many shares one
			// original share has become.
			double[] tax_array = new double[(end_index - start_index) + 1];
			double[] multi_array = new double[(end_index - start_index) + 2];
			multi_array[0] = 1;
			for (int i = end_index; i >= start_index; i--) {
				tax_array[end_index - i] = bonuslist.get(i).interest
						* multi_array[end_index - i];
				avg_init_price += tax_array[end_index - i];
				// A row with gift g and more m turns 10 shares into g+10+m; for example, g=10 and
				// m=0 doubles the multiplier.
				multi_array[end_index - i + 1] = multi_array[end_index - i]
						* (bonuslist.get(i).gift + 10 + bonuslist.get(i).more)
						/ 10;
			}
			// Dividing by 10 gives cash per share, and dividing by the final multiplier restates
			// it per share after those rows. Example: a single row with interest 5, gift 10 and
			// more 0, and no newer rows, gives 5 / 10 / 2 = 0.25.
			avg_init_price = avg_init_price / 10
					/ multi_array[multi_array.length - 1];
			double init_multi = 1;
			// Rows newer than start_index still change the share count later, so their multipliers
			// are applied too.
			for (int i = start_index - 1; i >= 0; i--) {
				init_multi = init_multi
						* (bonuslist.get(i).gift + 10 + bonuslist.get(i).more)
						/ 10;
			}
			avg_init_price = avg_init_price / init_multi;
			// The result is a percent of init_price, so 0.25 on a price of 10 gives 2.5.
			return avg_init_price / init_price * 100;
		}
		return avg_init_price;
	}

	/**
	 * Sums every row from the newest down to the oldest cash-paying row dated at or after year.
	 * This includes rows that pay nothing but change the share count. The sum is then averaged
	 * over the years from year to end_year, and the result is 0 if no such row exists.
	 */
	double caclStockProfitRate(int year, double init_price) {
		int end_index = 0;
		boolean found_end_index = false;
		for (end_index = bonuslist.size() - 1; end_index >= 0; end_index--) {
			if (bonuslist.get(end_index).interest > 0
					&& bonuslist.get(end_index).year >= year) {
				found_end_index = true;
				break;
			}
		}
		if (!found_end_index)
			return 0;

		int start_index = 0;
		double[] tax_array = new double[(end_index - start_index) + 1];
		double[] multi_array = new double[(end_index - start_index) + 2];
		multi_array[0] = 1;
		double avg_init_price = 0;
		for (int i = end_index; i >= start_index; i--) {
			tax_array[end_index - i] = bonuslist.get(i).interest
					* multi_array[end_index - i];
			avg_init_price += tax_array[end_index - i];
			multi_array[end_index - i + 1] = multi_array[end_index - i]
					* (bonuslist.get(i).gift + 10 + bonuslist.get(i).more) / 10;
		}
		// Example: year = end_year - 2 divides the adjusted sum by 3 years.
		avg_init_price = avg_init_price / 10
				/ multi_array[multi_array.length - 1]
				/ (end_year - year + 1);
		return avg_init_price / init_price * 100;
	}

	void caclYears() {
		// Index 0 is taken as the newest row. If no row pays cash, start_year is left unchanged.
		end_year = bonuslist.get(0).year;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		int current_year = calendar.get(Calendar.YEAR);
		if (end_year < current_year - 2)
			end_year = current_year - 2;
		for (int i = bonuslist.size() - 1; i >= 0; i--) {
			if (bonuslist.get(i).interest > 0) {
				start_year = bonuslist.get(i).year;
				break;
			}
		}
	}

	/**
	 * bonuslist may be empty, and analysis must be called before any rate is read.
	 */
	public static StockBonus getStockBonus(String code) {
		StockBonus result = new StockBonus();
		result.code = code;
		String content = WebTool.getUrlContent(getUrl(code));
		result.bonuslist = parseHtmlData(code, content);
		return result;
	}

	public static List<StockTermBonus> parseHtmlData(String code, String content) {
		List<StockTermBonus> bonus_list = new ArrayList<StockTermBonus>();
		try {
			// The table lies between two 'limit_sale' markers, and 10 is the marker's length.
			int index1 = content.indexOf("limit_sale");
			content = content.substring(index1 + 10);
			index1 = content.indexOf("limit_sale");
			content = content.substring(0, index1);

			index1 = content.indexOf("<td class='align_c'>");
			if (index1 >= 0) {
				content = content.substring(
						index1 + "<td class='align_c'>".length(),
						content.indexOf("</td></tr></tr>"));
				content = content.replace("dbrow", "");
				// Empty cells shown as '--' become 0 so the numeric columns still parse.
				content = content.replace("--", "0");
				// Each row must split into at least seven cells for fillFieldsFromHtml.
				String[] tbs = content.split("</td></tr><tr class=''><td class='align_c'>");
				for (int i = 0; i < tbs.length; i++) {
					tbs[i] = tbs[i].replace(" class='align_c'", "");
					String[] fields = tbs[i].split("</td><td>");
					StockTermBonus b = new StockTermBonus();
					b.fillFieldsFromHtml(code, fields);
					bonus_list.add(b);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(content);
		}
		return bonus_list;
	}

	public static class StockTermBonus {
		public String	code;
		public String	pub_date; // 公告日期
		public int		year; // 送股年份
		public int		gift; // 送股
		public int		more; // 转股
		public double	interest; // 派息 RMB/10(for gift 10, more 0)
		public String	reg_date; // 股权登记日
		public String	exec_date; // 除息日

		/**
		 * An exception stops at the failing column and is ignored, so the later fields keep their
		 * earlier values.
		 */
		public void reset(ResultSet rs) {
			try {
				this.code = rs.getString("code");
				this.pub_date = rs.getString("pub_date");
				this.year = rs.getInt("year");
				this.gift = rs.getInt("gift");
				this.more = rs.getInt("more");
				this.interest = rs.getDouble("interest");
				this.reg_date = rs.getString("reg_date");
				this.exec_date = rs.getString("exec_date");
			} catch (Exception e) {
			}
		}

		/**
		 * Cell order is publish date, year, gift, more, interest, registration date, ex-dividend
		 * date. A non-numeric year, gift, more or interest throws.
		 */
		void fillFieldsFromHtml(String code, String[] fields) {
			this.code = code;
			this.pub_date = fields[0];
			this.year = Integer.parseInt(fields[1]);
			this.gift = Integer.parseInt(fields[2]);
			this.more = Integer.parseInt(fields[3]);
			this.interest = Double.parseDouble(fields[4]);
			this.reg_date = fields[5];
			this.exec_date = fields[6];
		}

		@Override
		public String toString() {
			return this.code + " " + this.pub_date + " " + this.year + " "
					+ this.gift + " " + this.more + " " + this.interest + " "
					+ this.reg_date + " " + this.exec_date;
		}
	}

	/**
	 * Parses the same way as getStockBonus but only prints each row, without building a
	 * StockBonus.
	 */
	public static void crawlData(String code) {
		String url = getUrl(code);
		String content = WebTool.getUrlContent(url);
		List<StockTermBonus> li = parseHtmlData(code, content);
		Iterator<StockTermBonus> it = li.iterator();
		while (it.hasNext()) {
			StockTermBonus bonus = it.next();
			System.out.println(bonus.toString());
		}
	}

	public static String getUrl(String code) {
		return "http://quotes.money.163.com/f10/fhpg_" + code + ".html";
	}

}
