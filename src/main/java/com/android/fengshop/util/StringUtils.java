/*
 * Wraps commons-lang isEmpty and isBlank, and turns a server time string into relative Chinese
 * text.
 */
package com.android.fengshop.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return org.apache.commons.lang.StringUtils.isEmpty(str);
	}

	public static boolean isBlank(String str) {
		return org.apache.commons.lang.StringUtils.isBlank(str);
	}

	/**
	 * 服务器时间(yyyy-MM-dd HH:mm:ss, 也可用 T 分隔)距现在多久:
	 * 不到1分钟"刚刚", 不到1小时"N分钟前", 不到1天"N小时前", 不到30天"N天前", 再早则为 yyyy-MM-dd.
	 * 无法解析时原样返回.
	 */
	public static String twoDateDistance(String date) {
		if (isEmpty(date)) {
			return date;
		}
		Date start;
		try {
			// Replacing T lets ISO-style strings parse. The time is read in the device's default
			// time zone.
			start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date.replace("T", " "));
		} catch (ParseException e) {
			return date;
		}
		// Integer division floors at each step. 90 minutes gives 1小时前, and 3060 minutes gives 2天前.
		// A time in the future gives negative minutes and so 刚刚.
		long minutes = (System.currentTimeMillis() - start.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		} else if (minutes < 30 * 24 * 60) {
			return minutes / (24 * 60) + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(start);
	}
}
