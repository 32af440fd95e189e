package com.garberia.util.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import com.garberia.util.entity.Remind;

import java.util.ArrayList;
import java.util.Calendar;

public final class AlarmScheduler {
	/**
	 * Always cancels the given pending intent first. Then, for an enabled reminder only, it
	 * re-arms today's occurrence.
	 */
	public static void updateAlarm(AlarmManager paramAlarmManager,
			Intent paramIntent, PendingIntent paramPendingIntent,
			Remind paramRemind) {
		Log.v("test", "updateOrCloseAlarm");
		paramAlarmManager.cancel(paramPendingIntent);
		paramIntent.putExtra("id", paramRemind.getId());
		if (paramRemind.getStatus() == 1) {
			String str1 = paramRemind.getDays();
			String str2 = paramRemind.getDatetime();
			ArrayList localArrayList1 = splitToIntList(str1.split(","));
			// Datetime is "hour:minute". For example, "07:30" gives [7, 30] and a trigger at
			// 07:30:05.
			ArrayList localArrayList2 = splitToIntList(str2.split(":"));
			Calendar localCalendar = Calendar.getInstance();
			// Field numbers are Calendar constants: 1 YEAR, 2 MONTH, 5 DAY_OF_MONTH, 7
			// DAY_OF_WEEK.
			localCalendar.set(localCalendar.get(1), localCalendar.get(2),
					localCalendar.get(5),
					((Integer) localArrayList2.get(0)).intValue(),
					((Integer) localArrayList2.get(1)).intValue(), 5);

			int i = -1 + localCalendar.get(7);
			Log.d("test", "按周::周" + i);
			// Only today's occurrence is set. A day not in the list, or a time already passed,
			// leaves the reminder cancelled.
			if ((localArrayList1.contains(i))
					&& (localCalendar.getTimeInMillis() > Calendar.getInstance()
							.getTimeInMillis())) {

				paramAlarmManager.set(AlarmManager.RTC_WAKEUP,
						localCalendar.getTimeInMillis(), paramPendingIntent);
				return;
			}
			Log.d("test", "不是今天的提醒闹钟");
		}
	}

	/**
	 * Each part is trimmed before parsing. An empty or non-numeric part throws
	 * NumberFormatException.
	 */
	public static ArrayList splitToIntList(String[] paramArrayOfString) {
		ArrayList localArrayList = new ArrayList();
		for (int i = 0; i < paramArrayOfString.length; i++)
			localArrayList.add(Integer.valueOf(paramArrayOfString[i].trim()));
		return localArrayList;
	}
}
