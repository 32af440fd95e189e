/*
 * Holds the day text and square cell layout of one week cell, with its owning adapter.
 */
package com.garberia.medescan.record.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class WeekDayViewHolder {

	final WeekCalendarAdapter adapter;
	
	WeekDayViewHolder(WeekCalendarAdapter adapter) {
		this.adapter = adapter;
	}
	
    TextView dayText;
    RelativeLayout cellLayout;
}
