/*
 * Holds the day-number text of one month cell, with its owning adapter.
 */
package com.garberia.medescan.record.adapter;

import android.widget.TextView;

final class MonthDayViewHolder {

	final CalendarMonthAdapter adapter;
	
	MonthDayViewHolder(CalendarMonthAdapter adapter) {
		this.adapter = adapter;
	}
	
    TextView dayText;
}
