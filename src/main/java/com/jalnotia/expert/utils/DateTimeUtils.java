/*
 * Formats epoch milliseconds as yyyy-MM-dd HH:mm text in the default time zone, through one
 * formatter shared by all callers.
 */
package com.jalnotia.expert.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtils {

	private static SimpleDateFormat uploadFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	public static String longToString(long time) {
		Date date = new Date(time);
		return uploadFormatter.format(date);
	}
}
