/*
 * Scrapes a stock's earnings-forecast notices from a quotes page into StockPerformanceNotice
 * objects and turns each notice title into a percent or profit range. parseHtmlData keeps notices
 * for the current and previous year and fills only the text fields. caclSummary must then be
 * called to extract floor and ceiling values from the title, and getSummary formats whichever of
 * those are set.
 */
package com.selnolix.finance.stock;

import com.selnolix.finance.util.WebTool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StockPerformanceNotice {
	public String	code;
	public String	report_date;	//报告期
	public String	date;			//公告日
	public String	direction;		//性质: 預喜|增长|减少|盈转亏|扭亏为盈|略增|续亏减亏
	public String	title;			//强生控股：关于2016年第四季度业绩的预增公告
	public String	content;		//预计2016年年度实现归属于上市公司股东的净利润比上年同期增长20.00%至30.00%

	/**
	 * Set only by caclSummary; once it has run, floor is at most ceiling within each pair.
	 */
	public double	floor_percent;		// 0 when not used
	public double	ceiling_percent;	// 0 when not used
	public double	floor_profit;		// 0 when not used
	public double	ceiling_profit;	// 0 when not used

	/**
	 * Percentages take priority over profits, and with all four values at 0 the direction text
	 * alone is returned. Example: floor_percent 20 and ceiling_percent 30 give '20.0% ~ 30.0%'.
	 */
	public String getSummary() {
		var ret = "";
		var suffix = "";
		if (floor_percent == 0 && ceiling_percent == 0) {
			if (floor_profit != 0 || ceiling_profit != 0) {
				if (floor_profit != 0 && ceiling_profit != 0) {
					ret = floor_profit + " ~ " + ceiling_profit + "万元";
				} else if (floor_profit != 0) {
					ret = floor_profit + "万元";
				} else {
					ret = ceiling_profit + "万元";
				}
			} else {
				suffix = direction;
			}
		} else {
			if (floor_percent != 0 && ceiling_percent != 0) {
				ret = floor_percent + "% ~ " + ceiling_percent + "%";
			} else if (floor_percent != 0) {
				ret = floor_percent + "%";
			} else {
				ret = ceiling_percent + "%";
			}
		}
		if (suffix.length() > 0 && ret.length() > 0)
			suffix = suffix + " , ";
		ret = suffix + ret;
		return ret;
	}

	/**
	 * report_date must start as yyyy-mm: characters 0-3 are the year and 5-6 the month. A shorter
	 * or non-numeric date throws.
	 */
	public boolean isCurrent(int year, int month) {
		return Integer.parseInt(report_date.substring(0, 4)) == year
				&& Integer.parseInt(report_date.substring(5, 7)) == month;
	}

	public void caclSummary() {
		// 预计2016年年度实现归属于上市公司股东的净利润比上年同期增长-20.00%至-30.00%
		// 预计2016年年度实现归属于上市公司股东的净利润为109万元至655万元
		if (title.indexOf("%") > 0) {
			var line = title.substring(0, title.indexOf("%"));
			var value = "";
			var index = line.length() - 1;
			for (; index >= 0; index--) {
				if ((line.charAt(index) >= '0' && line.charAt(index) <= '9') ||
						line.charAt(index) == '.' ||
						line.charAt(index) == '-') {
					value = line.charAt(index) + value;
				} else {
					break;
				}
				// a minus sign ends the number
				if (line.charAt(index) == '-' || index == 0) {
					break;
				}
			}
			floor_percent = Double.parseDouble(value);

			// The second number is the one just before the next '%' after the first.
			line = title.substring(title.indexOf("%") + 1);
			if (line.indexOf("%") > 0) {
				value = "";
				index = line.indexOf("%") - 1;
				for (; index >= 0; index--) {
					if ((line.charAt(index) >= '0' && line.charAt(index) <= '9') ||
							line.charAt(index) == '.' ||
							line.charAt(index) == '-') {
						value = line.charAt(index) + value;
					} else {
						break;
					}
					if (line.charAt(index) == '-' || index == 0) {
						break;
					}
				}
				ceiling_percent = Double.parseDouble(value);
			}
		}

		// Profits use the same backward scan before '万元', which is two characters long. It also
		// accepts ',' and strips it afterwards, so '1,234万元' gives 1234.
		if (title.indexOf("万元") > 0) {
			var line = title.substring(0, title.indexOf("万元"));
			var value = "";
			var index = line.length() - 1;
			for (; index >= 0; index--) {
				if ((line.charAt(index) >= '0' && line.charAt(index) <= '9') ||
						line.charAt(index) == '.' ||
						line.charAt(index) == '-' ||
						line.charAt(index) == ',') {
					value = line.charAt(index) + value;
				} else {
					break;
				}
				if (line.charAt(index) == '-' || index == 0) {
					break;
				}
			}
			floor_profit = Double.parseDouble(value.replace(",", ""));

			line = title.substring(title.indexOf("万元") + 2);
			if (line.indexOf("万元") > 0) {
				value = "";
				index = line.indexOf("万元") - 1;
				for (; index >= 0; index--) {
					if ((line.charAt(index) >= '0' && line.charAt(index) <= '9') ||
							line.charAt(index) == '.' ||
							line.charAt(index) == '-' ||
							line.charAt(index) == ',') {
						value = line.charAt(index) + value;
					} else {
						break;
					}
					if (line.charAt(index) == '-' || index == 0) {
						break;
					}
				}
				ceiling_profit = Double.parseDouble(value.replace(",", ""));
			}
		}

		// Puts each pair in order. '-20.00%至-30.00%' ends as floor -30 and ceiling -20, and a lone
		// '15%' moves from floor to ceiling, leaving floor 0 and ceiling 15. Values from an
		// earlier call are not cleared when the title has no match.
		if (floor_percent > ceiling_percent) {
			var temp = floor_percent;
			floor_percent = ceiling_percent;
			ceiling_percent = temp;
		}
		if (floor_profit > ceiling_profit) {
			var temp = floor_profit;
			floor_profit = ceiling_profit;
			ceiling_profit = temp;
		}
	}

	public static List<StockPerformanceNotice> getStockPerformanceNotice(String code) {
		var url = getUrl(code);
		var content = WebTool.getUrlContent(url);
		return parseHtmlData(code, content);
	}

	public static void crawlData(String code) {
		var url = getUrl(code);
		var content = WebTool.getUrlContent(url);
		var ret = parseHtmlData(code, content);
		for (var n : ret) {
			// Only the first 30 characters of the content are printed.
			System.out.println("报告期:" + n.report_date + "\n发布日期： " + n.date + "\n性质： " + n.direction + "\n摘要： "
					+ n.title + "\n全文：" + n.content.substring(0, Math.min(30, n.content.length())) + "\n");
		}
	}

	public static String getUrl(String code) {
		return "http://quotes.money.163.com/f10/yjyg_" + code + ".html";
	}

	public static List<StockPerformanceNotice> parseHtmlData(String code, String content) {
		var ret = new ArrayList<StockPerformanceNotice>();
		var html = content;
		// <!-- inner_box -->
		html = html.substring(html.indexOf("inner_box") + "inner_box".length(), html.indexOf("blank20"));
		// 多个公告间分割
		var notices = html.split("<div class=\"blank15\"></div>");
		// fields is reused for every notice; fillFieldsFromHtml copies the string references out,
		// so reuse leaves stored notices unchanged. The loop bound skips the piece after the last
		// divider.
		var fields = new String[5];
		var today_year = Calendar.getInstance().get(Calendar.YEAR);
		for (int i = 0; i < notices.length - 1; i++) {
			// 每个公告
			var lines = notices[i].split("</tr>");
			// 报告期
			var info = lines[0].split("</td>");
			// Each cell's text starts after its first '>', which drops the opening tag. Row 0
			// holds the report date and publish date in cells 1 and 3, and rows 1-3 hold the
			// direction, title and content.
			info[1] = info[1].substring(info[1].indexOf('>') + 1, info[1].length());
			fields[0] = info[1];
			info[3] = info[3].substring(info[3].indexOf('>') + 1, info[3].length());
			fields[1] = info[3];
			info = lines[1].split("</td>");
			info[1] = info[1].substring(info[1].indexOf('>') + 1, info[1].length());
			fields[2] = info[1];
			info = lines[2].split("</td>");
			info[1] = info[1].substring(info[1].indexOf('>') + 1, info[1].length());
			fields[3] = info[1];
			info = lines[3].split("</td>");
			info[1] = info[1].substring(info[1].indexOf('>') + 1, info[1].length());
			fields[4] = info[1];

			// 只保存本年和上一年的公告
			if (Integer.parseInt(fields[0].substring(0, 4)) < today_year - 1)
				break;

			var notice = new StockPerformanceNotice();
			// caclSummary is not called here, so floor and ceiling stay 0 until a caller runs it.
			notice.fillFieldsFromHtml(code, fields);
			ret.add(notice);
		}
		return ret;
	}

	void fillFieldsFromHtml(String code, String[] fields) {
		this.code = code;
		this.report_date = fields[0];
		this.date = fields[1];
		this.direction = fields[2];
		this.title = fields[3];
		this.content = fields[4];
	}

	@Override
	public String toString() {
		return this.code + " " + this.report_date + " " + this.date + " "
				+ "\n" + this.direction + " "
				+ this.title + " "
				+ "\n\n  " + this.floor_percent + "  " + ceiling_percent + "  " + this.floor_profit + "  "
				+ ceiling_profit;
	}
}
