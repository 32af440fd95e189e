/*
 * Snooze handler that works on the alert activity's shared fields. It reloads every reminder and
 * finds the enabled one whose id equals remindId. It rebuilds the same pending broadcast that
 * StartAlarmService made, cancels it and sets it for the new time. The screen is then finished and
 * the toast shown, whether or not anything was re-armed.
 */
package com.garberia.util.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.garberia.medescan.R;
import com.garberia.medescan.remind.RemindMainActivity;
import com.garberia.util.database.sqlite.RemindDao;
import com.garberia.util.entity.Remind;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

/**
 * Snooze button. It silences the alert, re-arms the fired reminder five minutes ahead if it is
 * still enabled, then closes the screen.
 */
final class PushBackClickListener implements View.OnClickListener {
	final AlarmAlartActivity activity;

	PushBackClickListener(AlarmAlartActivity paramAlarmAlartActivity) {
		this.activity = paramAlarmAlartActivity;
	}

	public final void onClick(View paramView) {
		if (this.activity.player != null) {
			this.activity.player.release();
		}
		if (this.activity.vibrateMode == 1) {
			this.activity.vibrator.cancel();
		}
		this.activity.alarmManager = ((AlarmManager) this.activity
				.getSystemService(Context.ALARM_SERVICE));
		this.activity.reminds = new RemindDao(this.activity).findAll();
		Log.v("test",
					"StartAlarmService::startAlarm**************闹钟个数:"
							+ this.activity.reminds.size());
		Iterator rIt = this.activity.reminds.iterator();
		while (rIt.hasNext()) {
			Remind mRemind = (Remind) rIt.next();
			// Only an enabled reminder with the fired id is touched; a disabled one gets no
			// snooze, and its pending alarm is left as it was.
			if (mRemind.getStatus() == 1 && mRemind.getId() == this.activity.remindId) {
				Intent intent = new Intent(this.activity, AlarmReceiver.class);
				intent.putExtra("id", this.activity.remindId);
				Intent start = new Intent(this.activity,
						RemindMainActivity.class);
				start.putExtra("Onornet", false);
				// An AlarmReceiver intent with request code remindId matches the broadcast
				// StartAlarmService registered, so the cancel and set below replace that alarm
				// rather than adding a second one.
				PendingIntent mPendingIntent = PendingIntent.getBroadcast(
						this.activity, this.activity.remindId, intent, 0);
				AlarmManager am = this.activity.alarmManager;
				Log.v("test", "updateOrCloseAlarm");
				am.cancel(mPendingIntent);
				intent.putExtra("id", mRemind.getId());
				String days = mRemind.getDays();
				String times = mRemind.getDatetime();

				ArrayList dayList = AlarmScheduler.splitToIntList((days.split(",")));
				AlarmScheduler.splitToIntList((times.split(":")));

				// snooze: ring again five minutes from now
				Calendar mCalendar = Calendar.getInstance();
				// Calendar is lenient, so the minute overflows into the next hour. At 23:57,
				// minute 62 becomes 00:02 on the next day, and the seconds are set to 5.
				mCalendar.set(mCalendar.get(Calendar.YEAR),
						mCalendar.get(Calendar.MONTH),
						mCalendar.get(Calendar.DATE),
						mCalendar.get(Calendar.HOUR_OF_DAY),
						mCalendar.get(Calendar.MINUTE) + 5, 5);

				// The weekday is read after the five minutes are added, so a snooze that crosses
				// midnight is set only if the next day is also in the day list.
				int day = -1 + mCalendar.get(Calendar.DAY_OF_WEEK);
				Log.d("test", "按周::周" + day);
				if ((dayList.contains(day))
						&& (mCalendar.getTimeInMillis() > Calendar.getInstance()
								.getTimeInMillis())) {
					am.set(AlarmManager.RTC_WAKEUP,
							mCalendar.getTimeInMillis(), mPendingIntent);
				} else
					Log.d("test", "不是今天的提醒闹钟");
				Log.d("test", "闹钟稍后提醒");
			}
		}
		this.activity.finish();
		Toast.makeText(
				this.activity,
				this.activity.getString(R.string.alarm_toast_remind_pushback),
				Toast.LENGTH_SHORT).show();
	}
}
