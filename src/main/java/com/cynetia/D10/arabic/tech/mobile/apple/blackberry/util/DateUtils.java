/*
 * Formats a Date as yyyy-MM-dd HH:mm:ss text by hand, zero-padding each field below 10; now
 * formats the current time.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public static String now() {
		return format(new Date());
	}
	
	/**
	 * getYear counts from 1900 and getMonth from 0, hence the offsets: month index 2 becomes 3 and
	 * prints as 03, while 11 stays 11.
	 */
	public static String format(Date date) {
		int year = date.getYear()+1900;
		int month = date.getMonth()+1;
		int day = date.getDate();
		int hour = date.getHours();
		int minute = date.getMinutes();
		int second = date.getSeconds();
		
		StringBuilder sbDate = new StringBuilder()
			.append(year).append("-")
			.append(month<10?"0"+month:month).append("-")
			.append(day<10?"0"+day:day).append(" ")
			.append(hour<10?"0"+hour:hour).append(":")
			.append(minute<10?"0"+minute:minute).append(":")
			.append(second<10?"0"+second:second);
		
		return sbDate.toString();
	}
	
}
