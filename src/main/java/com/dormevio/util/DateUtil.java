/*
 * Lazily created singleton with two time helpers. formatDate turns a seconds-based Unix timestamp
 * string into "yyyy-MM-dd HH:mm:ss" text. getTime returns the current time as a ten-digit seconds
 * string.
 */
package com.dormevio.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	private static DateUtil util = null;
	
	public static DateUtil getInstance() {
		if (util == null) {
			synchronized (DateUtil.class) {
				if (util == null) {
					util = new DateUtil();
				}
			}
		}
		return util;
	}
	
	public String formatDate(String str) {
		String time = "";
		// Null or empty input returns an empty string. A non-numeric string makes Long.valueOf
		// throw NumberFormatException.
		if (!"".equals(str) && str != null) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long lotime = Long.valueOf(str);
			// str是秒(10个数字)，转成毫秒   时间戳单位是秒
			time = format.format(new Date(lotime * 1000));
		}
		return time;
	}

	/**
	 * 把当前日期和时间字符串转换成 时间戳
	 */

	public String getTime() {
		String returnVal = null;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日  HH时mm分ss秒"); // 设置时间格式
		// 获取当前日期系统时间
		Date date = new Date(System.currentTimeMillis());
		String dateString = simpleDateFormat.format(date); // 格式化当前系统时间
		// 格式化时间
		try {
			// Formatting and then parsing drops the milliseconds, because the pattern only goes
			// down to seconds. Taking the first ten digits of the 13-digit millisecond count
			// leaves whole seconds. If parsing fails, the method returns null.
			Long timestamp = simpleDateFormat.parse(dateString).getTime(); // 格式化后转成 时间戳
			String time = String.valueOf(timestamp); // 把时间戳转位字符串
			returnVal = time.substring(0, 10);// 获取表示当前时间的时间戳
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return returnVal;
	}
}
