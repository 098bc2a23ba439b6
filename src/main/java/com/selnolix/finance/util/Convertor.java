/*
 * Converts between fixed-point amounts held as long and their text form, and packs longs into byte
 * arrays low byte first. Display goes through BigDecimal at 2, 3 or 4 decimal places, so no
 * floating-point rounding touches the amounts, while parsing trims the input and rounds half up.
 * toLong and fromLong are the pair Report uses for its 8-byte slots.
 */
package com.selnolix.finance.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 数值与字符串的转换。金额以分为单位（long），价格和利率放大 10000 倍。
 */
public class Convertor {

	/**
	 * 分 -> 元，两位小数，如 1234 -> "12.34"，-5 -> "-0.05"
	 */
	public static String sumToString(long sum) {
		return scaledToString(sum, 2);
	}

	/**
	 * 带正负号，如 "+12.34"、"-12.34"；0 为 "0.00"
	 */
	public static String sumToSignedString(long sum) {
		return (sum > 0 ? "+" : "") + sumToString(sum);
	}

	/**
	 * 放大 10000 倍的值，四位小数
	 */
	public static String sumToString4(long sum) {
		return scaledToString(sum, 4);
	}

	public static String sumToSignedString4(long sum) {
		return (sum > 0 ? "+" : "") + sumToString4(sum);
	}

	/**
	 * 放大 1000 倍的值，三位小数
	 */
	public static String sumToString3(long sum) {
		return scaledToString(sum, 3);
	}

	/**
	 * 放大 10000 倍的值，四舍五入到两位小数
	 */
	public static String sumToString42(long sum) {
		return BigDecimal.valueOf(sum, 4).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * 图表图例用的金额（元），满一万时以万为单位保留一位小数
	 */
	public static String sumToUnit(long sum) {
		// 12345 becomes 1.2345 at scale 4 and is cut to "1.2万"; values below 10000 in magnitude
		// print as plain integers.
		if (Math.abs(sum) >= 10000)
			return BigDecimal.valueOf(sum, 4).setScale(1, RoundingMode.DOWN).toPlainString() + "万";
		return "" + sum;
	}

	/**
	 * 元 -> 分，如 "12.5" -> 1250；"" 为 0
	 */
	public static long stringToSum(String str) {
		return stringToScaled(str, 2);
	}

	/**
	 * 小数 -> 放大 10000 倍，如 "12.34" -> 123400；"" 为 0
	 */
	public static long stringToSum4(String str) {
		return stringToScaled(str, 4);
	}

	/**
	 * 按字面分隔符拆分，保留空字段和末尾的空字段
	 */
	public static String[] split(String str, String sep) {
		return str.split(Pattern.quote(sep), -1);
	}

	/**
	 * 从 buf 的 off 处读出 len 字节的整数（低字节在前），与 fromLong 对应
	 */
	public static long toLong(byte[] buf, int off, int len) {
		long value = 0;
		// Bytes are read from the highest down, shifting left at each step: bytes {0x34, 0x12}
		// with len 2 give 0x1234. The 0xff mask stops a negative byte from sign-extending into the
		// upper bits.
		for (int i = len - 1; i >= 0; i--)
			value = (value << 8) | (buf[off + i] & 0xff);
		return value;
	}

	/**
	 * 把 value 以 8 字节（低字节在前）写入 buf 的 off 处
	 */
	public static void fromLong(long value, byte[] buf, int off) {
		for (int i = 0; i < 8; i++) {
			// The cast keeps the low 8 bits and the shift carries the sign, so -1 writes eight
			// 0xff bytes and toLong reads them back as -1.
			buf[off + i] = (byte) value;
			value >>= 8;
		}
	}

	/**
	 * 比例 -> 百分数，如 0.1234 -> "12.34%"
	 */
	public static String floatToPercentString(double value) {
		return String.format(Locale.US, "%.2f%%", value * 100);
	}

	/**
	 * 以万为单位的值 -> 亿，如 12345 -> "1.23亿"
	 */
	public static String wanToYiString(double value) {
		return String.format(Locale.US, "%.2f亿", value / 10000);
	}

	/**
	 * buf 前 len 个字节的十六进制（小写）
	 */
	public static String toHexString(byte[] buf, int len) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < len; i++) {
			// Each byte gives two digits, high nibble first; the 0xf mask removes the sign
			// extension left by the shift.
			sb.append(Character.forDigit((buf[i] >> 4) & 0xf, 16));
			sb.append(Character.forDigit(buf[i] & 0xf, 16));
		}
		return sb.toString();
	}

	static String scaledToString(long value, int scale) {
		return BigDecimal.valueOf(value, scale).toPlainString();
	}

	static long stringToScaled(String str, int scale) {
		str = str.trim();
		if (str.length() == 0)
			return 0;
		// "12.345" at scale 2 becomes 1234.5 and rounds half up to 1235; non-numeric text makes
		// BigDecimal throw NumberFormatException.
		return new BigDecimal(str).movePointRight(scale).setScale(0, RoundingMode.HALF_UP).longValue();
	}
}
