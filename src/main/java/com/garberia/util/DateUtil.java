/*
 * Converts between Date, Calendar and the stored text forms. Parsing goes through toDate, which
 * tries each accepted pattern in order and takes the first that reads the whole text; formatting
 * always writes the stored forms. weekStart gives the calendar pages their first day, moved a
 * number of weeks from a base day.
 */
package com.garberia.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the database stores and compares them (text "yyyy-MM-dd HH:mm:ss") and the day
 * strings ("yyyy-MM-dd") of the record calendar.
 */
public final class DateUtil {
	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	private static final String DAY = "yyyy-MM-dd";
	// Forms a date may come in, from the database, the server or the calendar.
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss",
			"yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd" };

	/**
	 * A new formatter on every call because SimpleDateFormat is not thread-safe. Locale.US fixes
	 * the digits and separators whatever the device language.
	 */
	private static SimpleDateFormat format(String pattern) {
		return new SimpleDateFormat(pattern, Locale.US);
	}

	/** Now, as "yyyy-MM-dd HH:mm:ss". */
	public static String getCurrentDate() {
		return format(DATE_TIME).format(new Date());
	}

	/** A day as "yyyy-MM-dd". */
	public static String formatDate(Date date) {
		return format(DAY).format(date);
	}

	/** A day as "yyyy-MM-dd", the form the daily record query gives. */
	public static String formatRecordDate(Date date) {
		return formatDate(date);
	}

	public static String formatDayStart(Calendar calendar) {
		// With text comparison of "yyyy-MM-dd HH:mm:ss" values, every row of that day sorts
		// between this start string and the end string below. The calendar's own time of day is
		// ignored.
		return format(DAY).format(calendar.getTime()) + " 00:00:00";
	}

	public static String formatDayEnd(Calendar calendar) {
		return format(DAY).format(calendar.getTime()) + " 23:59:59";
	}

	private static Date toDate(String text) {
		String s = text.trim();
		// The order matters. A text with hours and minutes but no seconds fails the first three
		// patterns and matches "yyyy-MM-dd HH:mm"; a bare day falls through to "yyyy-MM-dd".
		for (String pattern : PATTERNS) {
			SimpleDateFormat f = format(pattern);
			// Strict parsing rejects out-of-range fields, such as month 13, instead of rolling
			// them into the next year.
			f.setLenient(false);
			ParsePosition position = new ParsePosition(0);
			Date date = f.parse(s, position);
			// The whole text must be read, or a day pattern would drop the time.
			if (date != null && position.getIndex() == s.length()) {
				return date;
			}
		}
		// null when no pattern reads the whole text; the callers turn that into now or into the
		// original text.
		return null;
	}

	/** A date or date-time text as a Calendar; text that does not parse gives now. */
	public static Calendar parseCalendar(String text) {
		Calendar calendar = Calendar.getInstance();
		// A null text skips parsing, so it gives the current moment instead of an exception.
		Date date = text != null ? toDate(text) : null;
		if (date != null) {
			calendar.setTime(date);
		}
		return calendar;
	}

	/** A date or date-time text in the stored form "yyyy-MM-dd HH:mm:ss"; text that does not parse is kept. */
	public static String parseDate(String text) {
		Date date = text != null ? toDate(text) : null;
		// e.g. a "yyyy/MM/dd" day comes back with dashes and " 00:00:00" added. Null or
		// unparseable text is returned unchanged.
		return date != null ? format(DATE_TIME).format(date) : text;
	}

	/** The first day (Monday) of the 7-day page n weeks from base. */
	public static Calendar shiftMonth(int n, Calendar base) {
		return weekStart(n, base, Calendar.MONDAY);
	}

	/** The first day (Sunday) of the 7-day page n weeks from base, for month/day/year builds. */
	public static Calendar shiftMonthForMdy(int n, Calendar base) {
		return weekStart(n, base, Calendar.SUNDAY);
	}

	private static Calendar weekStart(int n, Calendar base, int firstDay) {
		Calendar calendar = Calendar.getInstance();
		// clear drops the current time, and only year, month and day are copied from base, so the
		// result is midnight of the computed day.
		calendar.clear();
		calendar.set(base.get(Calendar.YEAR), base.get(Calendar.MONTH), base.get(Calendar.DAY_OF_MONTH));
		// back is how many days base lies after the week's first day, always 0 to 6. A Wednesday
		// with Monday first gives (4 - 2 + 7) % 7 = 2; a Sunday gives (1 - 2 + 7) % 7 = 6. Adding
		// n * 7 - back lands on that first day moved n weeks, and n = 0 stays in the current week.
		int back = (calendar.get(Calendar.DAY_OF_WEEK) - firstDay + 7) % 7;
		calendar.add(Calendar.DAY_OF_MONTH, n * 7 - back);
		return calendar;
	}
}
