/*
 * Supplies help text for each module and writes it into a FinanceAdapter. getHelpList maps a
 * numeric module id to a fixed array of strings. getHelp walks that array in order, strips the
 * leading '+' marker from headings, and appends each line with one of two int arguments. Each list
 * starts with its heading entry, followed by its numbered body lines.
 */
package com.selnolix.finance.util;

import com.selnolix.finance.view.FinanceAdapter;

/**
 * Help texts of the modules.
 */
public class UserGuide {
	/**
	 * Appends the help lines of a module; lines starting with '+' are headings.
	 * 
	 * @param adapter
	 * @param moduleId
	 *            module id
	 */
	public static void getHelp(FinanceAdapter adapter, int moduleId) {
		// An id that getHelpList does not list yields an empty array, so nothing is appended and
		// no exception is raised.
		String[] helpList = getHelpList(moduleId);
		for (int i = 0; i < helpList.length; i++) {
			// charAt(0) is read from every entry, so each entry must have at least one character.
			// A '+' in that position selects the heading branch.
			if (helpList[i].charAt(0) == '+') {
				// substring(1) drops only the marker; for example, a heading "+X" is appended as
				// "X". Headings get -11000 as the second argument, while other lines get -0xb.
				adapter.append(helpList[i].substring(1), -11000);
			} else {
				adapter.append(helpList[i], -0xb);
			}
		}
	}

	/**
	 * Builds a new array on every call, so a caller can change the result without affecting later
	 * calls. Only the eight ids in the cases have text, and each case returns at once, so no case
	 * falls through to the next.
	 */
	public static String[] getHelpList(int moduleId) {
		switch (moduleId) {
		case 100:
			return new String[] { "+\u6536\u652f\u6a21\u5757",
					"1\u3001\u70b9\u51fb\u8bb0\u8d26\uff0c\u8bb0\u5f55\u60a8\u7684\u6536\u652f\u3002",
					"2\u3001\u8d85\u5e02\u8d2d\u7269\u5373\u4e00\u7b14\u652f\u4ed8\u3001\u591a\u9879\u8d2d\u7269\uff0c\u6e05\u5355\u968f\u65f6\u8865\u5f55\u3002",
					"3\u3001\u591a\u7b14\u652f\u4ed8|AA\u6536\u6b3e|\u62a5\u9500|\u9000\u6b3e\uff0c\u5728\u6536\u652f\u660e\u7ec6\u4e0b\u7ee7\u7eed\u8bb0\u8d26\u3002",
					"4\u3001\u6536\u652f\u79d1\u76ee\u53ef\u81ea\u884c\u5b9a\u4e49\u3002" };
		case 114:
			return new String[] { "+\u501f\u8d37\u7ba1\u7406",
					"1\u3001\u501f\u5165\u3001\u501f\u51fa\u6309\u597d\u53cb\u7ba1\u7406\uff0c\u4fdd\u7559\u5386\u53f2\u501f\u8fd8\u8bb0\u5f55\u3002",
					"2\u3001\u652f\u6301\u7b49\u989d\u672c\u606f\u548c\u7b49\u989d\u672c\u91d1\u6309\u63ed\u8d37\u6b3e\u3002",
					"3\u3001\u8d37\u6b3e\u5982\u679c\u9047\u5230\u5229\u7387\u8c03\u6574\uff0c\u76f4\u63a5\u4fee\u6539\u5229\u7387\u5373\u53ef\u3002" };
		case 117:
			return new String[] { "+\u51fa\u5dee/\u9879\u76ee",
					"1\u3001\u672c\u6a21\u5757\u7ba1\u7406\u51fa\u5dee\u8d26\u52a1\u7ba1\u7406\u3002",
					"2\u3001\u51fa\u5dee\u8bb0\u8d26\u6309\u5b9e\u9645\u53d1\u751f\u8bb0\uff0c\u501f\u6b3e-\u652f\u51fa-\u62a5\u9500-\u8fd8\u6b3e\u3002",
					"3\u3001\u51fa\u5dee\u79d1\u76ee\u6a21\u677f\u901a\u7528\uff0c\u53ef\u968f\u65f6\u8c03\u6574\u3002" };
		case 134:
			return new String[] { "+\u6536\u652f\u8ba1\u5212/\u5907\u5fd8\u63d0\u9192",
					"1\u3001\u672c\u6a21\u5757\u7ba1\u7406\u5907\u5fd8\u63d0\u9192\u3001\u6536\u652f\u8ba1\u5212\u3002",
					"2\u3001\u7cfb\u7edf\u5907\u5fd8\u5305\u62ec\uff1a\u4fe1\u7528\u5361\u8d26\u5355\u3001\u6309\u63ed\u8fd8\u6b3e\u3001\u5b9a\u671f\u5230\u671f\u3002" };
		case 146:
			return new String[] { "+\u4eba\u60c5\u5f80\u6765",
					"1\u3001\u4eba\u60c5\u5f80\u6765\uff0c\u56fd\u60c5\u7279\u8272\u8bbe\u8ba1\u3002" };
		case 183:
			return new String[] { "+\u8d44\u91d1\u6a21\u5757",
					"1\u3001\u7ba1\u7406\u5404\u7c7b\u8d44\u91d1\u8d26\u6237\u3002",
					"2\u3001\u7c7b\u522b\uff1a\u73b0\u91d1\u3001\u94f6\u884c\u5361\u3001\u4fe1\u7528\u5361\u3001\u5b9a\u671f\u3001\u7f51\u7edc\u652f\u4ed8\u3001\u8d2d\u7269\u5238\u3001\u793e\u4fdd",
					"3\u3001\u8d26\u6237\u4f59\u989d\u5141\u8bb8\u968f\u65f6\u4fee\u6539\u3002" };
		case 124:
			return new String[] { "+\u6295\u8d44\u7ba1\u7406",
					"1\u3001\u672c\u6a21\u5757\u7ba1\u7406\u4fdd\u9669\u3001\u57fa\u91d1\u3001\u7406\u8d22\u4ea7\u54c1\u3001\u80a1\u7968\u3001\u8d35\u91cd\u8d44\u4ea7\u548c\u4e00\u822c\u6295\u8d44\u3002",
					"2\u3001\u7406\u8d22\u4ea7\u54c1\u8f83\u4e3a\u5e7f\u6cdb\uff0c\u5404\u7c7b\u975e\u5b58\u6b3e\u59d4\u6258\u7406\u8d22\u5747\u53ef\u7ba1\u7406\u3002",
					"3\u3001 \u80a1\u7968\u3001\u57fa\u91d1\u884c\u60c5\u53ef\u4ee5\u968f\u65f6\u66f4\u65b0\u3002" };
		case 125:
			return new String[] { "+\u8d44\u4ea7\u7ba1\u7406",
					"1\u3001\u672c\u6a21\u5757\u7ba1\u7406\u4e0d\u52a8\u4ea7\u3001\u8d35\u91cd\u91d1\u5c5e\u3001\u4fdd\u503c\u54c1\u3002" };
		}
		// Fallback for unknown ids; the empty array keeps the loop in getHelp from running at all.
		return new String[] {};
	}
}
