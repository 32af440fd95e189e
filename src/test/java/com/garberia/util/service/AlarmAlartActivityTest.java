/*
 * Drives a reminder alarm end to end with Robolectric's alarm manager, media player and vibrator
 * shadows. setUp changes the default time zone, empties the database and registers the ring tone
 * with a duration so the player can start. The test saves two reminders for the same time seventy
 * minutes ahead and lets StartAlarmService arm them. It then fires the second one and checks the
 * ringing screen, the snooze reschedule and stop. alarm finds a scheduled alarm by the reminder
 * id, carried both as the intent extra and as the request code, which keeps the two reminders'
 * alarms apart.
 */
package com.garberia.util.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.TextView;

import com.garberia.medescan.R;
import com.garberia.medescan.remind.RemindMainActivityTest;
import com.garberia.util.database.sqlite.RemindDao;
import com.garberia.util.entity.Remind;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A reminder's alarm going off: the ringing screen, its tone and vibration, snooze and stop.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmAlartActivityTest {

	private Context app;
	private AlarmManager alarmManager;
	private TimeZone zone;

	@Before
	public void setUp() {
		// pinTimeOfDay returns the previous default zone, which tearDown restores so later tests
		// see the original.
		zone = RemindMainActivityTest.pinTimeOfDay();
		app = RuntimeEnvironment.getApplication();
		alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		RemindMainActivityTest.freshDatabase();
		// the tone, as the fake media player knows it
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.ring1),
				new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void firedAlarmRingsSnoozeRearmsInFiveMinutesAndStopEnds() {
		Calendar when = Calendar.getInstance();
		// Seventy minutes ahead puts the armed time well beyond the five-minute snooze, so the two
		// triggers cannot be confused.
		when.add(Calendar.MINUTE, 70);
		RemindDao dao = new RemindDao(app);
		// reminder 1 armed for later, then the one that rings
		dao.save(remind(0, 1, when.get(Calendar.HOUR_OF_DAY) + ":" + when.get(Calendar.MINUTE)));
		dao.save(remind(1, 1, when.get(Calendar.HOUR_OF_DAY) + ":" + when.get(Calendar.MINUTE)));
		// Ids come from the database; the test takes the first row as the type-0 reminder and the
		// second as the type-1 reminder that rings.
		List<Remind> all = dao.findAll();
		int first = all.get(0).getId();
		int id = all.get(1).getId();
		// Creating the service arms an alarm for each active reminder, and firstAt is kept to show
		// that snooze leaves the first one untouched.
		Robolectric.buildService(StartAlarmService.class).create();
		long firstAt = alarm(first).triggerAtTime;

		AlarmAlartActivity ringing = fire(id);
		assertEquals(app.getString(R.string.alarm_dialog_remind_body),
				((TextView) ringing.findViewById(R.id.alarmtitle)).getText().toString());
		// The activity's player field reaches STARTED only because setUp registered the tone's
		// media info.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(ringing.player).getState());
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());

		// before is read ahead of the click so the snooze trigger can be bounded: five minutes is
		// 300000 ms, checked between 240000 and 360000 ms after it.
		long before = System.currentTimeMillis();
		ringing.findViewById(R.id.alarmwait).performClick();
		assertTrue(ringing.isFinishing());
		// snoozing reminder 2 re-arms it five minutes ahead and leaves reminder 1's alarm as it was
		ScheduledAlarm snooze = alarm(id);
		assertTrue(snooze.triggerAtTime >= before + 4 * 60 * 1000 && snooze.triggerAtTime <= before + 6 * 60 * 1000);
		assertEquals(firstAt, alarm(first).triggerAtTime);

		// The snoozed alarm is the one fired next, so stop is tested on a second ringing.
		ringing = fire(id);
		assertTrue(shadowOf(vibrator).isVibrating());
		ringing.findViewById(R.id.alarmstop).performClick();
		assertTrue(ringing.isFinishing());
		assertTrue(shadowOf(vibrator).isCancelled());
		// Stop cancels the vibration and removes only this reminder's alarm; the first reminder
		// stays armed.
		assertEquals(null, alarm(id));
		assertNotNull(alarm(first));
	}

	/**
	 * Every weekday, 0 through 6, is set, and the H:m time is built from plain ints, so minutes
	 * are not zero-padded.
	 */
	private static Remind remind(int type, int status, String time) {
		Remind remind = new Remind();
		remind.setType(type);
		remind.setDays("0,1,2,3,4,5,6");
		remind.setDatetime(time);
		remind.setStatus(status);
		return remind;
	}

	/** The alarm goes off; AlarmReceiver opens the ringing screen, which is started here. */
	private AlarmAlartActivity fire(int id) {
		ScheduledAlarm alarm = alarm(id);
		assertNotNull(alarm);
		// Firing runs AlarmReceiver, and idling the main looper lets it start the activity before
		// the started intent is read.
		shadowOf(alarmManager).fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AlarmAlartActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(id, started.getIntExtra("id", -1));
		// The receiver starts the screen from outside an activity, which requires
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// Building from the started intent gives the activity the same id extra.
		return Robolectric.buildActivity(AlarmAlartActivity.class, started).setup().get();
	}

	/** The reminder's alarm, or its snooze: request code = its id. */
	private ScheduledAlarm alarm(int id) {
		for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			int code = shadowOf(alarm.operation).getRequestCode();
			if (intent.getComponent().getClassName().equals(AlarmReceiver.class.getName())
					&& intent.getIntExtra("id", -1) == id && code == id)
				return alarm;
		}
		// Null when no alarm for this id is scheduled, as after stop.
		return null;
	}
}
