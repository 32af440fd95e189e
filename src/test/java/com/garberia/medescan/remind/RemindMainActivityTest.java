/*
 * Drives the reminder screens under Robolectric and checks what they leave in the reminder table
 * and in the shadow AlarmManager. Each test seeds rows through RemindDao or taps through
 * RemindMainActivity, AddRemindActivity, UpdateRemindActivity and ChooseAlarmDaysActivity, handing
 * each started intent to the next built screen. Alarms are not checked straight after a change:
 * runPlanner fires the PlanStartReceiver alarm, and the StartAlarmService it starts arms one
 * AlarmReceiver alarm per reminder, which alarmFor finds by request code. setUp pins the clock
 * near 10:00 and wipes the database, the static alarm manager and the shared day selection, so
 * tests share no state. The last two tests cover the temperature alarm wheels in
 * SetTemperatureActivity.
 */
package com.garberia.medescan.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garberia.medescan.R;
import com.garberia.medescan.more.SetTemperatureActivity;
import com.garberia.medescan.remind.adapter.RemindListAdapter;
import com.garberia.medescan.remind.wheel.WheelView2;
import com.garberia.util.AppSettings;
import com.garberia.util.DateUtil;
import com.garberia.util.database.sqlite.RemindDao;
import com.garberia.util.db.DatabaseHelper;
import com.garberia.util.db.DatabasePath;
import com.garberia.util.entity.Remind;
import com.garberia.util.service.AlarmReceiver;
import com.garberia.util.service.PlanStartReceiver;
import com.garberia.util.service.StartAlarmService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;

/**
 * The Remind tab: list, add, edit, on/off and delete, with the alarms AlarmManager holds.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindMainActivityTest {

	/**
	 * Application context; the DAO, resource strings and the alarm service all come from it.
	 */
	private Context app;
	/**
	 * Shadowed by Robolectric, so scheduled alarms can be listed and fired by hand.
	 */
	private AlarmManager alarmManager;
	/**
	 * Default zone from before the test, put back in tearDown because pinTimeOfDay changes a
	 * JVM-wide default.
	 */
	private TimeZone zone;

	@Before
	public void setUp() {
		// Must run first, so that every Calendar made later in the test sees the pinned zone.
		zone = pinTimeOfDay();
		app = RuntimeEnvironment.getApplication();
		alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// no state left by an earlier test
		freshDatabase();
		// RemindMainActivity keeps its AlarmManager in a static field; without clearing it, a new
		// test would schedule through the manager of an earlier application.
		ReflectionHelpers.setStaticField(RemindMainActivity.class, "alarmManager", null);
		// The chosen days live in a static holder shared between screens; null starts each test
		// with none carried over.
		RemindDaySelection.setSelectedDays(null);
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	/** A fresh copy of the bundled database, as on a new install. */
	public static void freshDatabase() {
		// Both the helper instance and the open database are static, so a later test would reuse
		// the file of an earlier one unless they are closed and cleared.
		DatabaseHelper helper = ReflectionHelpers.getStaticField(DatabaseHelper.class, "instance");
		if (helper != null)
			helper.close();
		if (DatabaseHelper.getDatabase() != null)
			DatabaseHelper.getDatabase().close();
		// Deleting the file alone is not enough; the static fields are nulled below so the next
		// getDatabase call opens a new one instead of a closed handle.
		new File(DatabasePath.path + "medescan.db").delete();
		ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(DatabaseHelper.class, "database", null);
	}

	/**
	 * Moves the local clock to about 10:00, so the times picked here (up to 90 minutes on) fall on the
	 * same day, as the alarms are armed for today only.
	 */
	public static TimeZone pinTimeOfDay() {
		// Returned so the caller can restore it after the test.
		TimeZone zone = TimeZone.getDefault();
		// For example, at 14:xx UTC the format gives "GMT-4" and local time becomes 10:xx; at
		// 03:xx UTC it gives "GMT+7". Only the hour is moved, so the minutes stay as they are.
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 10 - utcHour)));
		return zone;
	}

	@Test
	public void listShowsSportAndBodyRemindersWithDaysAndTime() {
		// The id is kept to check later that loading the list leaves the row in the table.
		int sport = store(0, "1, 3", "7:30");
		// Minutes are stored unpadded, so "15:5" must show as 03:05 PM.
		store(1, "0,1,2,3,4,5,6", "15:5");
		RemindMainActivity main = Robolectric.buildActivity(RemindMainActivity.class).setup().get();

		// With at least one row the filled layout is shown instead of the empty one.
		assertEquals(View.VISIBLE, main.findViewById(R.id.alarm_not_null).getVisibility());
		ViewGroup sportRows = main.findViewById(R.id.alarm_view_sport);
		ViewGroup bodyRows = main.findViewById(R.id.alarm_view_body);
		assertEquals(1, sportRows.getChildCount());
		assertEquals(1, bodyRows.getChildCount());
		// Days are stored as indexes with 0 for Sunday, so "1, 3" reads as Mon Wed, and all seven
		// indexes read as Every day.
		assertEquals("Exercise , Mon Wed", text(sportRows.getChildAt(0), R.id.day));
		assertEquals("07:30", text(sportRows.getChildAt(0), R.id.time));
		assertEquals("AM", text(sportRows.getChildAt(0), R.id.ampm));
		assertEquals("Temperature check , Every day", text(bodyRows.getChildAt(0), R.id.day));
		assertEquals("03:05", text(bodyRows.getChildAt(0), R.id.time));
		assertEquals("PM", text(bodyRows.getChildAt(0), R.id.ampm));
		// status 1 from store shows as a checked switch.
		assertTrue(((ToggleButton) sportRows.getChildAt(0).findViewById(R.id.alarmon)).isChecked());
		assertNotNull(new RemindDao(app).findById(sport));
	}

	@Test
	public void addStoresListsAndArmsTheReminder() {
		// With the clock pinned near 10:00, 70 minutes on stays on today, which the alarm needs.
		Calendar when = later(70);
		ActivityController<RemindMainActivity> mainCtl = Robolectric.buildActivity(RemindMainActivity.class).setup();
		RemindMainActivity main = mainCtl.get();
		// The database was just wiped, so the empty layout and its add button are shown.
		assertEquals(View.VISIBLE, main.findViewById(R.id.alarm_null).getVisibility());

		main.findViewById(R.id.alarm_null_btn).performClick();
		// Pausing the parent mirrors leaving it for the next screen; it is resumed later so it
		// reloads the list.
		mainCtl.pause();
		ActivityController<AddRemindActivity> addCtl = next(main, AddRemindActivity.class);
		AddRemindActivity add = addCtl.get();
		// type: one step down the wheel gives the body reminder
		drag(add.findViewById(R.id.measure_wheel_food_name2), 1);
		assertEquals("Temperature check", text(add, R.id.tv_add_remind_list1));
		// repeat: only today in the day chooser
		int today = when.get(Calendar.DAY_OF_WEEK) - 1;
		add.findViewById(R.id.ll_add_remind_list2).performClick();
		addCtl.pause();
		ChooseAlarmDaysActivity days = next(add, ChooseAlarmDaysActivity.class).get();
		ListView list = days.findViewById(R.id.alarm_lv_choose);
		// Each day starts checked and a click toggles it, so clicking every other day leaves today
		// as the only checked one.
		for (int i = 0; i < 7; i++)
			if (i != today)
				list.performItemClick(list.getChildAt(i), i, i);
		// The title back button stores the selection and finishes, handing the days back through
		// RemindDaySelection.
		days.findViewById(R.id.ib_title_left).performClick();
		assertTrue(days.isFinishing());
		// Resuming the add screen makes it read the new day selection into its label.
		addCtl.resume();
		assertEquals(shortDay(today), text(add, R.id.tv_add_remind_list2));
		// time on the wheels
		add.findViewById(R.id.ll_add_remind_list3).performClick();
		// The picker is opened first by the row click, so the wheels exist and can be dragged.
		setTime(add, when);
		// The right title button saves and closes the screen.
		add.findViewById(R.id.ib_title_right).performClick();
		assertTrue(add.isFinishing());

		List<Remind> stored = new RemindDao(app).findAll();
		assertEquals(1, stored.size());
		Remind remind = stored.get(0);
		assertEquals(1, remind.getType());
		assertEquals(String.valueOf(today), remind.getDays());
		// The time is stored as hour and minute without padding, e.g. 11:05 becomes "11:5".
		assertEquals(when.get(Calendar.HOUR_OF_DAY) + ":" + when.get(Calendar.MINUTE), remind.getDatetime());
		assertEquals(1, remind.getStatus());

		// Resuming the main screen reloads the list from the table and re-arms the planner.
		mainCtl.resume();
		assertEquals(1, ((ViewGroup) main.findViewById(R.id.alarm_view_body)).getChildCount());
		runPlanner();
		// Tolerance of one second, since later sets second 5 and the alarm time may be computed to
		// the second.
		assertEquals(when.getTimeInMillis(), alarmFor(remind.getId()).triggerAtTime, 1000.0);
	}

	@Test
	public void updateChangesTheRowAndReArmsItsAlarm() {
		Calendar when = later(70);
		int today = when.get(Calendar.DAY_OF_WEEK) - 1;
		// Wraps Saturday (6) to Sunday (0).
		int tomorrow = (today + 1) % 7;
		int id = store(0, String.valueOf(tomorrow), when.get(Calendar.HOUR_OF_DAY) + ":" + when.get(Calendar.MINUTE));
		ActivityController<RemindMainActivity> mainCtl = Robolectric.buildActivity(RemindMainActivity.class).setup();
		RemindMainActivity main = mainCtl.get();
		runPlanner();
		// The reminder only repeats tomorrow, so the planner arms nothing for it today.
		assertNull(alarmFor(id));

		ViewGroup row = (ViewGroup) ((ViewGroup) main.findViewById(R.id.alarm_view_sport)).getChildAt(0);
		// A short click on the row opens the edit screen for that reminder.
		row.findViewById(R.id.showl).performClick();
		mainCtl.pause();
		ActivityController<UpdateRemindActivity> editCtl = next(main, UpdateRemindActivity.class);
		UpdateRemindActivity edit = editCtl.get();
		assertEquals(shortDay(tomorrow), text(edit, R.id.tv_add_remind_list2));
		// add today in the day chooser
		edit.findViewById(R.id.ll_add_remind_list2).performClick();
		editCtl.pause();
		ChooseAlarmDaysActivity days = next(edit, ChooseAlarmDaysActivity.class).get();
		ListView list = days.findViewById(R.id.alarm_lv_choose);
		// Today starts unchecked here, so one click adds it to tomorrow.
		list.performItemClick(list.getChildAt(today), today, today);
		days.findViewById(R.id.ib_title_left).performClick();
		editCtl.resume();
		// five minutes later on the minute wheel
		edit.findViewById(R.id.ll_add_remind_list3).performClick();
		// Moves the minute by five without leaving the hour: up to minute 54 it goes forward (e.g.
		// 50 to 55), above it back (e.g. 57 to 52).
		int step = when.get(Calendar.MINUTE) <= 54 ? 5 : -5;
		drag(edit.findViewById(R.id.add_record_m), step);
		when.add(Calendar.MINUTE, step);
		edit.findViewById(R.id.ib_title_right).performClick();
		assertTrue(edit.isFinishing());

		Remind remind = new RemindDao(app).findById(id);
		// Days are saved in ascending order with ", " between them, so today 6 and tomorrow 0 give
		// "0, 6".
		assertEquals(Math.min(today, tomorrow) + ", " + Math.max(today, tomorrow), remind.getDays());
		assertEquals(when.get(Calendar.HOUR_OF_DAY) + ":" + when.get(Calendar.MINUTE), remind.getDatetime());
		mainCtl.resume();
		runPlanner();
		// The planner must run again; the edit alone does not show up until StartAlarmService
		// re-arms the alarms.
		assertEquals(when.getTimeInMillis(), alarmFor(id).triggerAtTime, 1000.0);
	}

	@Test
	public void switchStoresStatusAndArmsOrCancelsOnlyThatReminder() {
		Calendar first = later(70);
		Calendar second = later(80);
		// Two reminders ten minutes apart, both on every day, so both are armed today.
		int a = store(0, "0,1,2,3,4,5,6", first.get(Calendar.HOUR_OF_DAY) + ":" + first.get(Calendar.MINUTE));
		int b = store(0, "0,1,2,3,4,5,6", second.get(Calendar.HOUR_OF_DAY) + ":" + second.get(Calendar.MINUTE));
		RemindMainActivity main = Robolectric.buildActivity(RemindMainActivity.class).setup().get();
		runPlanner();
		assertNotNull(alarmFor(a));
		assertNotNull(alarmFor(b));

		ViewGroup rows = main.findViewById(R.id.alarm_view_sport);
		ToggleButton switchA = rows.getChildAt(0).findViewById(R.id.alarmon);
		// The toggle saves status 0 for this row only and cancels only its alarm.
		switchA.performClick();
		assertEquals(0, new RemindDao(app).findById(a).getStatus());
		assertNull(alarmFor(a));
		// The other reminder keeps its alarm and its time.
		assertEquals(second.getTimeInMillis(), alarmFor(b).triggerAtTime, 1000.0);

		// Switching back stores status 1 and arms the alarm again straight away, without another
		// planner run.
		switchA.performClick();
		assertEquals(1, new RemindDao(app).findById(a).getStatus());
		assertEquals(first.getTimeInMillis(), alarmFor(a).triggerAtTime, 1000.0);
		assertNotNull(alarmFor(b));
	}

	@Test
	public void longPressAndConfirmDeletesTheRowAndItsAlarm() {
		Calendar when = later(70);
		int id = store(1, "0,1,2,3,4,5,6", when.get(Calendar.HOUR_OF_DAY) + ":" + when.get(Calendar.MINUTE));
		RemindMainActivity main = Robolectric.buildActivity(RemindMainActivity.class).setup().get();
		runPlanner();
		assertNotNull(alarmFor(id));

		ViewGroup row = (ViewGroup) ((ViewGroup) main.findViewById(R.id.alarm_view_body)).getChildAt(0);
		// performLongClick returns true only when the long press was handled, which here opens the
		// delete dialog.
		assertTrue(row.findViewById(R.id.showl).performLongClick());
		// The dialog is held in a static field of RemindMainActivity, so the test reaches it
		// there.
		assertTrue(RemindMainActivity.deleteDialog.isShowing());
		RemindMainActivity.deleteDialog.findViewById(R.id.positiveButton).performClick();

		assertFalse(RemindMainActivity.deleteDialog.isShowing());
		// Confirming removes the row from the table and cancels its AlarmReceiver alarm.
		assertNull(new RemindDao(app).findById(id));
		assertNull(alarmFor(id));
		// The last row is gone, so the list switches back to the empty layout.
		assertEquals(View.VISIBLE, main.findViewById(R.id.alarm_null).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.alarm_not_null).getVisibility());
	}

	/** Saving an edit without touching the wheels keeps the stored AM/PM, whatever the clock says. */
	@Test
	public void editKeepsTheStoredHalfOfTheDay() {
		// the clock says morning, the reminder is for the afternoon
		int hour = 15;
		// Day 2 with hour 15 is a PM time while the pinned clock is in the morning.
		int id = store(0, "2", hour + ":30");
		Intent intent = new Intent(app, UpdateRemindActivity.class).putExtra("REMIND_ID", id);
		UpdateRemindActivity edit = Robolectric.buildActivity(UpdateRemindActivity.class, intent).setup().get();
		// The label shows a 12-hour time, so 15:30 reads "3:30".
		assertEquals((hour % 12) + ":30", text(edit, R.id.tv_add_remind_list3));

		edit.findViewById(R.id.ib_title_right).performClick();
		// Saving untouched wheels must write back the same 24-hour value.
		assertEquals(hour + ":30", new RemindDao(app).findById(id).getDatetime());
	}

	@Test
	public void editOpensAndKeepsAHipRemind() {
		// Type 2 keeps a day count in the days field instead of weekday indexes.
		int id = store(2, "30", "15:30");
		Intent intent = new Intent(app, UpdateRemindActivity.class).putExtra("REMIND_ID", id);
		UpdateRemindActivity edit = Robolectric.buildActivity(UpdateRemindActivity.class, intent).setup().get();
		assertEquals("Hip bath", text(edit, R.id.tv_add_remind_list1));
		// For this type the days field is shown as it is, not as weekday names.
		assertEquals("30", text(edit, R.id.tv_add_remind_list2));

		edit.findViewById(R.id.ib_title_right).performClick();
		Remind saved = new RemindDao(app).findById(id);
		assertEquals(2, saved.getType());
		assertEquals("30", saved.getDays());
		assertEquals("15:30", saved.getDatetime());
	}

	@Test
	public void aHipRowShowsItsTypeAndDays() {
		Remind hip = new Remind();
		hip.setType(2);
		hip.setDays("30");
		// The adapter is given a row with a full date and time, not only hour and minute.
		hip.setDatetime("2025-05-01 15:30");
		hip.setStatus(1);
		RemindMainActivity main = Robolectric.buildActivity(RemindMainActivity.class).setup().get();
		// The adapter is built straight away, without loading rows from the table, to check how a
		// single type 2 row is drawn.
		View row = new RemindListAdapter(main, Arrays.asList(hip), main).getView(0, null, null);
		assertEquals("Hip bath , 30", text(row, R.id.day));
	}

	@Test
	public void editOfAMidnightRemindPutsTheHourWheelOnTwelve() {
		// Hour 0 must map to the AM half with 12 on the hour wheel.
		int id = store(0, "2", "0:30");
		Intent intent = new Intent(app, UpdateRemindActivity.class).putExtra("REMIND_ID", id);
		UpdateRemindActivity edit = Robolectric.buildActivity(UpdateRemindActivity.class, intent).setup().get();
		assertEquals(0, ((WheelView2) edit.findViewById(R.id.add_record_am_bm)).getCurrentItem());
		// item 11 is the label "12"
		assertEquals(11, ((WheelView2) edit.findViewById(R.id.add_record_h)).getCurrentItem());
		assertEquals(30, ((WheelView2) edit.findViewById(R.id.add_record_m)).getCurrentItem());
	}

	@Test
	public void aDatePickAnHourBeforeNowIsTakenAtNoon() {
		// Moves the local clock to about noon, the same way as pinTimeOfDay does for 10:00.
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - utcHour)));
		AddRemindActivity add = Robolectric.buildActivity(AddRemindActivity.class).setup().get();
		// Shows the time picker without a click on its row, so the hour wheel can be dragged.
		add.timeWheel.setPickerVisible(View.VISIBLE);
		// One item down from the current hour, 12, gives 11.
		drag(add.findViewById(R.id.add_record_h), -1);
		String today = DateUtil.getCurrentDate().substring(0, 10);
		// The assertion message is the label itself, so a failure shows what was written.
		assertTrue(text(add, R.id.tv_add_remind_list3), text(add, R.id.tv_add_remind_list3).startsWith(today + " 11:"));
	}

	@Test
	public void uncheckedDaysStayUncheckedAfterLeavingAndComingBack() {
		// Built on its own, so all seven days start checked.
		ActivityController<ChooseAlarmDaysActivity> ctl = Robolectric.buildActivity(ChooseAlarmDaysActivity.class).setup();
		ListView list = ctl.get().findViewById(R.id.alarm_lv_choose);
		// Unchecks day 3, Wednesday.
		list.performItemClick(list.getChildAt(3), 3, 3);
		// A full stop and restart cycle must not re-check the day from older state.
		ctl.pause().stop().restart().start().resume();
		ctl.get().findViewById(R.id.ib_title_left).performClick();
		// Leaving through the back button stores every day but 3, in order.
		assertEquals(Arrays.asList(0, 1, 2, 4, 5, 6), RemindDaySelection.getSelectedDays());
	}

	private static WheelView2 wheel(Activity activity, int id) {
		return (WheelView2) activity.findViewById(id);
	}

	/** The high alarm's wheels (ValuePicker) in ℃: they start just above the low alarm and snap back to it. */
	@Test
	public void celsiusAlarmWheelsStartAboveTheLowAlarmAndSnapBackWithItsFraction() {
		// The start value comes from the low alarm setting; the high value set here does not
		// change what is shown.
		AppSettings.setTempUnit(app, "℃");
		AppSettings.setHighTemp(app, "36.00");
		AppSettings.setLowTempValue(app, "35.90");
		SetTemperatureActivity high = Robolectric.buildActivity(SetTemperatureActivity.class).setup().get();
		// The first shown value is one step above the low alarm, 35.90 plus 0.01.
		assertEquals("35.91", text(high, R.id.more_tv));
		// The integer wheel on item 3 with the fraction on 50 reads 37.50, so item 1 stands for
		// 35.
		wheel(high, R.id.add_record_sbp).setCurrentItem(3);
		wheel(high, R.id.add_record_dbp).setCurrentItem(50);
		assertEquals("37.50", text(high, R.id.more_tv));
		// Item 1 with the fraction still on 50 would read 35.50, under the start; the fraction
		// wheel is moved to 91, so the value shown goes back to 35.91.
		wheel(high, R.id.add_record_sbp).setCurrentItem(1);
		assertEquals(91, wheel(high, R.id.add_record_dbp).getCurrentItem());
		assertEquals("35.91", text(high, R.id.more_tv));
	}

	/** The same in °F, back onto the start and below it. */
	@Test
	public void fahrenheitAlarmWheelsSnapBackWithTheStartFraction() {
		AppSettings.setTempUnit(app, "°F");
		AppSettings.setHighTemp(app, "38.5");
		AppSettings.setLowTempValue(app, "35.0");
		// In °F the screen starts at 95.1 for these settings.
		SetTemperatureActivity high = Robolectric.buildActivity(SetTemperatureActivity.class).setup().get();
		assertEquals("95.1", text(high, R.id.more_tv));
		// Moving back onto the start value (item 2) and under it (item 0) must both end at the
		// start.
		for (int back : new int[] { 2, 0 }) {
			// Items 4 and 5 read 97.5, so integer item 2 stands for 95 and fraction item 1 for .1.
			wheel(high, R.id.add_record_sbp).setCurrentItem(4);
			wheel(high, R.id.add_record_dbp).setCurrentItem(5);
			assertEquals("97.5", text(high, R.id.more_tv));
			wheel(high, R.id.add_record_sbp).setCurrentItem(back);
			// Even from item 0 the integer wheel is put back on 2, and the fraction on 1.
			assertEquals(2, wheel(high, R.id.add_record_sbp).getCurrentItem());
			assertEquals(1, wheel(high, R.id.add_record_dbp).getCurrentItem());
			assertEquals("95.1", text(high, R.id.more_tv));
		}
	}

	// ---- helpers

	private int store(int type, String days, String time) {
		// Every seeded reminder is switched on, so the list and the planner treat it as active.
		Remind remind = new Remind();
		remind.setType(type);
		remind.setDays(days);
		remind.setDatetime(time);
		remind.setStatus(1);
		RemindDao dao = new RemindDao(app);
		dao.save(remind);
		List<Remind> all = dao.findAll();
		// The id is taken from the last row findAll returns, so this relies on the new row coming
		// last.
		return all.get(all.size() - 1).getId();
	}

	/** Today, the given minutes from now, at second 5: when an alarm set for that time rings. */
	private static Calendar later(int minutes) {
		// Uses the pinned default zone; with the clock near 10:00 and at most 90 minutes added,
		// the result stays on the same day.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MINUTE, minutes);
		c.set(Calendar.SECOND, 5);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	private String shortDay(int index) {
		// Indexes 0 to 6 map to the short day names, index 0 being Sunday, as in the stored days.
		int[] names = { R.string.alarm_add_d0, R.string.alarm_add_d1, R.string.alarm_add_d2, R.string.alarm_add_d3,
				R.string.alarm_add_d4, R.string.alarm_add_d5, R.string.alarm_add_d6 };
		return app.getString(names[index]);
	}

	private static String text(View root, int id) {
		// Trimmed because the row labels hold spacing around their text.
		return ((TextView) root.findViewById(id)).getText().toString().trim();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString().trim();
	}

	private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		// Takes the intent off the started list, so the next call sees the following one.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		// Runs the posts the new screen queued in setup, such as list building, before the test
		// reads its views.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** Sets the AM/PM, hour and minute wheels to the given time, as a finger would. */
	private static void setTime(Activity activity, Calendar when) {
		// Worked case: for 11:25 the AM/PM wheel goes to item 0, the hour wheel to item 10 (its
		// labels run from 1) and the minute wheel to item 25.
		int hour = when.get(Calendar.HOUR_OF_DAY);
		WheelView2 amPm = activity.findViewById(R.id.add_record_am_bm);
		WheelView2 hours = activity.findViewById(R.id.add_record_h);
		WheelView2 minutes = activity.findViewById(R.id.add_record_m);
		// Each wheel is moved by the gap between its wanted and its current item, so the drag
		// count can be negative.
		drag(amPm, (hour > 12 ? 1 : 0) - amPm.getCurrentItem());
		drag(hours, (hour > 12 ? hour - 13 : hour - 1) - hours.getCurrentItem());
		drag(minutes, when.get(Calendar.MINUTE) - minutes.getCurrentItem());
	}

	/** Drags a wheel up by the given number of items (down when negative), slowly, then lets go. */
	static void drag(WheelView2 wheel, int items) {
		if (items == 0)
			return;
		// Assumes 40 dp rows; one item is about 40 pixels at density 1, so dragging 5 items moves
		// the finger from y 500 to y 300.
		int itemHeight = (int) (40 * wheel.getResources().getDisplayMetrics().density);
		long t = SystemClock.uptimeMillis();
		float y = 500;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
		// The move is spread over 400 ms, slow enough that release does not start a fling past the
		// wanted item.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, 20, y - items * itemHeight, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 20, y - items * itemHeight, 0));
	}

	/** The planner alarm the list arms goes off: PlanStartReceiver starts StartAlarmService. */
	private void runPlanner() {
		ScheduledAlarm plan = null;
		// Keeps the last PlanStartReceiver alarm found if there are several.
		for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms())
			if (target(alarm).equals(PlanStartReceiver.class.getName()))
				plan = alarm;
		assertNotNull(plan);
		// Firing delivers the broadcast; the idle lets PlanStartReceiver run and start the
		// service.
		shadowOf(alarmManager).fireAlarm(plan);
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(StartAlarmService.class.getName(), service.getComponent().getClassName());
		// Only create is run; the test relies on StartAlarmService arming the reminder alarms from
		// there.
		Robolectric.buildService(StartAlarmService.class, service).create();
	}

	private ScheduledAlarm alarmFor(int remindId) {
		List<ScheduledAlarm> found = new ArrayList<ScheduledAlarm>();
		for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms())
			if (target(alarm).equals(AlarmReceiver.class.getName())
					&& shadowOf(alarm.operation).getRequestCode() == remindId)
				found.add(alarm);
		// More than one alarm for the same id would mean it was armed twice.
		assertTrue(found.size() <= 1);
		if (found.isEmpty())
			return null;
		// The intent must also carry the id as the "id" extra, -1 standing for a missing extra.
		assertEquals(remindId, shadowOf(found.get(0).operation).getSavedIntent().getIntExtra("id", -1));
		return found.get(0);
	}

	private static String target(ScheduledAlarm alarm) {
		// The class a PendingIntent would start, read from the intent Robolectric saved for it.
		return shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
	}
}
