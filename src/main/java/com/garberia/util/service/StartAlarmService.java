/*
 * Short-lived service that does all its work in onCreate. It reads every reminder and passes each
 * enabled one to AlarmScheduler.updateAlarm, with a pending broadcast to AlarmReceiver keyed by
 * the reminder's id. It then sets a repeating broadcast to PlanStartReceiver and stops itself;
 * onStart only logs.
 */
package com.garberia.util.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.garberia.util.database.sqlite.RemindDao;
import com.garberia.util.entity.Remind;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class StartAlarmService extends Service {
	private List reminds;
	private AlarmManager alarmManager;

	public IBinder onBind(Intent arg0) {
		return null;
	}

	public void onCreate() {
		Log.v("test", "StartAlarmService::onCreate()");
		this.alarmManager = ((AlarmManager) getSystemService(Context.ALARM_SERVICE));
		this.reminds = new RemindDao(this).findAll();
		Log.v("test",
					"StartAlarmService::startAlarm**************闹钟个数:"
							+ this.reminds.size());
		Iterator rIt= this.reminds.iterator();
		while (rIt.hasNext()) {
			Remind mRemind = (Remind) rIt.next();
			if (mRemind.getStatus() == 1) {
				Intent intent = new Intent(this, AlarmReceiver.class);
				intent.putExtra("id", mRemind.getId());
				Log.d("test", "intent" + intent);
				// The reminder id is the request code, so each reminder gets its own
				// PendingIntent, which StopClickListener and PushBackClickListener rebuild the
				// same way to cancel it.
				PendingIntent sender = PendingIntent
						.getBroadcast(this, mRemind.getId(), intent, 0);
				Log.d("test", "sender" + sender);
				AlarmScheduler.updateAlarm(this.alarmManager, intent, sender,
						mRemind);
				Log.d("test", "mRemind" + mRemind);
			}
		}
		Calendar repeatCalendar = Calendar.getInstance();
		// Adding a day and then zeroing the clock gives the coming midnight: at 21:40 on a
		// Tuesday, the first run is set for 00:00:00 on Wednesday.
		repeatCalendar.setTimeInMillis(repeatCalendar.getTimeInMillis() + 24 * 60 * 60 * 1000);
		repeatCalendar.set(repeatCalendar.get(Calendar.YEAR), repeatCalendar.get(Calendar.MONTH),
				repeatCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		Log.d("test",
					"StartAlarmService::repeatAlarm**************:"
							+ repeatCalendar.getTime().toLocaleString());
		Intent repeatIntent = new Intent(this, PlanStartReceiver.class);
		PendingIntent sender = PendingIntent.getBroadcast(this, 0,
				repeatIntent, 0);
		Log.d("test",
				"repeatAlarm：：时间：：3 * 60 * 1000");
		// Type 0 is RTC_WAKEUP, and the interval 1000 * 3 * 60 is 180000 ms, or three minutes.
		this.alarmManager.setRepeating(0, repeatCalendar.getTimeInMillis(),
				1000 * 3 * 60, sender);
		stopSelf();
	}

	public void onDestroy() {
		Log.v("test", "StartAlarmService::onDestroy()");
		super.onDestroy();
	}

	public void onStart(Intent intent, int startId) {
		Log.v("test", "StartAlarmService::onStart()");
	}
}
