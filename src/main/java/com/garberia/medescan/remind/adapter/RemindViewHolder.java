/*
 * Holds the views of one reminder row: the on/off switch, the day, time and am/pm labels, the tap
 * target and the background layout. `RemindListAdapter` fills it and passes some of its views to
 * the row listeners.
 */
package com.garberia.medescan.remind.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

/**
 * 功能：定义提醒显示的自定义布局控件
 **/
final class RemindViewHolder {
	ToggleButton alarmSwitch;
	TextView dayText,timeText,ampmText;
	LinearLayout showLayout,listLayout;
	RemindViewHolder() {
		 alarmSwitch = null; 
		 dayText = null; timeText = null; ampmText = null; showLayout = null; listLayout = null;
	}
}
