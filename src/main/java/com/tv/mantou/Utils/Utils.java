/*
 * Static helpers that truncate text, parse integers leniently, check numeric formats and turn a
 * sale's end time and current time into a remaining-time label.
 */
package com.tv.mantou.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 常用工具
 */
public class Utils {

	/** 服务器返回时间的格式 */
	static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 截取字符串，超出length时截断并接上suffix；null返回""
	 */
	public static String substring(String text, int length, String suffix) {
		if (text == null) {
			return "";
		}
		if (text.length() <= length) {
			return text;
		}
		// For example, "abcdef" with length 3 and suffix "..." gives "abc...".
		return text.substring(0, length) + suffix;
	}

	/**
	 * 字符串转整数，失败返回defValue
	 */
	public static int getInt(String text, int defValue) {
		try {
			// Null text and malformed numbers both end in the catch and return defValue.
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return defValue;
		}
	}

	/**
	 * 团购剩余时间：endTime与currentTime之差，已结束返回"团购已结束"
	 */
	public static String getDateTime(String endTime, String currentTime) {
		SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT);
		long left;
		try {
			// The difference is in whole seconds. A null or unparsable time returns "" instead of
			// a label.
			left = (format.parse(endTime).getTime() - format.parse(currentTime).getTime()) / 1000;
		} catch (ParseException e) {
			return "";
		} catch (NullPointerException e) {
			return "";
		}
		if (left <= 0) {
			return "团购已结束";
		}
		// For example, 90061 seconds gives 1 day, then 90061 % 86400 = 3661 gives 1 hour, and 3661
		// % 3600 = 61 gives 1 minute; leftover seconds are dropped.
		return "剩余" + left / 86400 + "天" + left % 86400 / 3600 + "小时" + left % 3600 / 60 + "分";
	}

	/** 是否整数 */
	public static boolean isIntegerNumber(String text) {
		return text != null && text.matches("-?\\d+");
	}

	/** 是否小数 */
	public static boolean isFloatPointNumber(String text) {
		return text != null && text.matches("-?\\d+\\.\\d+");
	}
}
