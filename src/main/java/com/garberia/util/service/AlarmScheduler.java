/*
 * Arms one reminder for today only. It cancels the given pending broadcast, then sets an
 * RTC_WAKEUP alarm only for an enabled reminder whose comma-separated day list holds today's
 * weekday and whose hour:minute time is still ahead.
 */
package com.garberia.util.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import com.garberia.util.entity.Remind;

import java.util.ArrayList;
import java.util.Calendar;

public final class AlarmScheduler {
	public static void updateAlarm(AlarmManager alarmManager,
			Intent intent, PendingIntent pendingIntent,
			Remind remind) {
		Log.v("test", "updateOrCloseAlarm");
		// Cancelling first means a disabled reminder, or one not due today, is left with no
		// pending alarm.
		alarmManager.cancel(pendingIntent);
		intent.putExtra("id", remind.getId());
		if (remind.getStatus() == 1) {
			ArrayList days = splitToIntList(remind.getDays().split(","));
			ArrayList time = splitToIntList(remind.getDatetime().split(":"));
			Calendar calendar = Calendar.getInstance();
			// Seconds are fixed at 5, so a time of "08:30" targets 08:30:05 today.
			calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH),
					((Integer) time.get(0)).intValue(),
					((Integer) time.get(1)).intValue(), 5);

			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this gives 0 for Sunday
			// through 6 for Saturday, the numbering the day list must use.
			int weekDay = -1 + calendar.get(Calendar.DAY_OF_WEEK);
			Log.d("test", "按周::周" + weekDay);
			if ((days.contains(weekDay))
					&& (calendar.getTimeInMillis() > Calendar.getInstance()
							.getTimeInMillis())) {

				alarmManager.set(AlarmManager.RTC_WAKEUP,
						calendar.getTimeInMillis(), pendingIntent);
				return;
			}
			Log.d("test", "不是今天的提醒闹钟");
		}
	}

	/**
	 * Each piece is trimmed and parsed: {"1", " 3"} gives [1, 3], an empty array gives an empty
	 * list, and a non-number throws NumberFormatException.
	 */
	public static ArrayList splitToIntList(String[] parts) {
		ArrayList values = new ArrayList();
		for (int i = 0; i < parts.length; i++)
			values.add(Integer.valueOf(parts[i].trim()));
		return values;
	}
}
