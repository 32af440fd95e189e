/*
 * Checks the text forms DateUtil produces and parses: the stored date-time with seconds,
 * normalisation of slashed, unpadded and 'T'-separated inputs into that form, day-only formats,
 * day bounds and week-page starts. Formatting and parsing are checked as round trips, so changing
 * one pattern without the other fails here.
 */
package com.garberia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

/** The date texts the database, the sync and the record calendar and chart compare and parse. */
public class DateUtilTest {

	@Test
	public void nowIsTheStoredDateTimeForm() {
		String now = DateUtil.getCurrentDate();
		// The pattern requires zero padding and a space separator, and the produced text is the
		// failure message.
		assertTrue(now, now.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
		// The chart reads record dates back to the second.
		Calendar back = DateUtil.parseCalendar(now);
		assertEquals(now, new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(back.getTime()));
	}

	@Test
	public void serverAndCalendarDatesBecomeTheStoredForm() {
		assertEquals("2024-03-05 08:07:06", DateUtil.parseDate("2024-03-05 08:07:06"));
		// Slashes and unpadded month, day and hour are all padded into the stored form.
		assertEquals("2024-03-05 08:07:06", DateUtil.parseDate("2024/3/5 8:07:06"));
		assertEquals("2024-03-05 08:07:06", DateUtil.parseDate("2024-03-05T08:07:06"));
		// A calendar day and the selected day compare equal once both are normalised.
		Calendar day = DateUtil.parseCalendar("2024-03-05");
		assertEquals(DateUtil.parseDate("2024-03-05"), DateUtil.parseDate(DateUtil.formatDate(day.getTime())));
		assertEquals("2024-03-05", DateUtil.formatRecordDate(day.getTime()));
	}

	@Test
	public void dayBoundsAndWeekPages() {
		Calendar day = DateUtil.parseCalendar("2024-03-06 15:00:00");
		// A day's bounds are its first and last second, so a range query between them covers the
		// whole day.
		assertEquals("2024-03-06 00:00:00", DateUtil.formatDayStart(day));
		assertEquals("2024-03-06 23:59:59", DateUtil.formatDayEnd(day));
		// 2024-03-06 is a Wednesday: pages start on Monday, or on Sunday for month/day/year builds.
		assertEquals("2024-03-04", DateUtil.formatDate(DateUtil.shiftMonth(0, day).getTime()));
		assertEquals("2024-03-11", DateUtil.formatDate(DateUtil.shiftMonth(1, day).getTime()));
		assertEquals("2024-03-03", DateUtil.formatDate(DateUtil.shiftMonthForMdy(0, day).getTime()));
		assertEquals("2024-02-25", DateUtil.formatDate(DateUtil.shiftMonthForMdy(-1, day).getTime()));
		// The pages are new calendars; the anchor is left as it was.
		assertEquals("2024-03-06", DateUtil.formatDate(day.getTime()));
	}
}
