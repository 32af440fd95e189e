/*
 * Holds the day label and check icon of one weekday row so `AlarmDayAdapter` can fill them without
 * searching the row again.
 */
package com.garberia.medescan.remind.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class DayViewHolder {
	TextView dayText;
	ImageView checkIcon;
	DayViewHolder() {
		dayText = null;
		checkIcon = null;
	}
}
