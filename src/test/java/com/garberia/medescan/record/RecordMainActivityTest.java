/*
 * Robolectric tests drive the records screen, RecordMainActivity, against a shared SoapStubServer
 * and check both what the screen shows and what reaches the local tables and the server. setUp
 * registers a new account, empties the reading, event and family tables, and saves one family
 * member with five readings on two days of the first calendar week shown. Each test calls open(),
 * which waits until the background loading has finished. The test then taps, swipes or
 * long-presses, and waitFor keeps running the main looper until the expected state appears. The
 * controller field and the static accounts counter are shared by the helpers, so accountOf only
 * names the account created by the current setUp.
 */
package com.garberia.medescan.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garberia.medescan.R;
import com.garberia.medescan.record.adapter.CalendarMonthAdapter;
import com.garberia.medescan.record.adapter.WeekCalendarAdapter;
import com.garberia.medescan.record.view.RecordBTView;
import com.garberia.medescan.record.view.TempChartView;
import com.garberia.medescan.remind.wheel.WheelView2;
import com.garberia.stub.server.SoapStubServer;
import com.garberia.util.AppSettings;
import com.garberia.util.DateUtil;
import com.garberia.util.config.Config;
import com.garberia.util.database.sqlite.BtEventDao;
import com.garberia.util.database.sqlite.FamilySqliteDao;
import com.garberia.util.database.sqlite.TempDao;
import com.garberia.util.db.DatabaseHelper;
import com.garberia.util.entity.BT_Event;
import com.garberia.util.entity.Family;
import com.garberia.util.entity.Temp;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The records tab: a member's readings (stored as the first tab stores them) and events, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordMainActivityTest {
	/**
	 * Ties the saved family row, every reading and event, and the family_id the server must
	 * receive together.
	 */
	private static final int FAMILY_ID = 7;
	private static SoapStubServer server;
	/**
	 * Incremented once per setUp, so every test signs in with its own account on the server that
	 * all tests share.
	 */
	private static int accounts;

	private Config config;
	private TempDao temps;
	private BtEventDao events;
	private String today;
	private String otherDay;
	/**
	 * First day of the week page the activity shows first; the swipe tests count whole weeks from
	 * it.
	 */
	private Calendar pageStart;

	@BeforeClass
	public static void startServer() throws Exception {
		// Fetched once per class; members added in earlier tests remain on it.
		server = SoapStubServer.shared();
	}

	@Before
	public void setUp() {
		// The test application is itself the Config that the DAOs and the activity read.
		config = (Config) RuntimeEnvironment.getApplication();
		String account = "record" + (++accounts) + "@example.com";
		config.setMemberId(server.addMember(account, "secret"));
		// The client key is copied from the server's record; aFailedDeleteKeepsTheEvent later
		// overwrites it so that server calls fail.
		config.setClientKey(server.member(account).clientKey);
		temps = new TempDao(config);
		events = new BtEventDao(config);
		// Tables are cleared first so rows saved by earlier tests cannot change the counts
		// asserted here.
		temps.deleteAll();
		events.deleteAll();
		DatabaseHelper.deleteTable("BT_Family");
		Family family = new Family();
		family.setFamilyId(FAMILY_ID);
		family.setMemberId(config.getMemberId());
		family.setName("Anna");
		family.setBirthday("2015-01-01 00:00:00");
		new FamilySqliteDao(config).save(family);
		config.updateFamilyList();
		AppSettings.setCurrentFamilyIndex(config, 0);
		// selectedDate is static and would carry over from an earlier test; clearing it lets the
		// activity start on today, which the first test asserts.
		RecordMainActivity.selectedDate = null;

		Calendar now = Calendar.getInstance();
		today = DateUtil.formatDate(now.getTime());
		pageStart = DateUtil.shiftMonthForMdy(0, now);
		// otherDay is the page's first day, or the day after it when that is today, so both days
		// fall on the same 7-day page. For example, on a page starting the 9th with today the
		// 12th, otherDay is the 9th; with today the 9th, it is the 10th.
		Calendar other = (Calendar) pageStart.clone();
		if (DateUtil.formatDate(other.getTime()).equals(today)) {
			other.add(Calendar.DAY_OF_MONTH, 1);
		}
		otherDay = DateUtil.formatDate(other.getTime());
		// Three readings today and two on otherDay, which are the list sizes the tests wait for
		// after each day is selected.
		reading(today + " 08:00:00", 36.6F);
		reading(today + " 08:01:00", 36.9F);
		reading(today + " 08:02:00", 37.2F);
		reading(otherDay + " 20:00:00", 38.1F);
		reading(otherDay + " 20:10:00", 38.4F);
	}

	private void reading(String date, float value) {
		Temp temp = new Temp();
		temp.setPart(1);
		temp.setFamilyID(FAMILY_ID);
		temp.setTemp(value);
		temp.setRecordDate(date);
		temp.setCreatedDate(date);
		temp.setUpdatedDate(date);
		// Joining the date and the value makes each reading's id unique within one setUp.
		temp.setTempId(date + value);
		temp.setIsDeleted(0);
		temps.save(temp);
	}

	private BT_Event event(String id, String date, int type) {
		BT_Event event = new BT_Event();
		event.setTempEventId(id);
		event.setFamilyId(FAMILY_ID);
		event.setEventType(type);
		event.setRecordDate(date);
		event.setCreatedDate(date);
		event.setUpdatedDate(date);
		event.setIsDeleted(0);
		events.save(event);
		return event;
	}

	/** Runs the main looper until the condition holds, waiting briefly for background threads. */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The latch is never counted down, so each await is only a real 20 ms pause that lets
		// background threads run while the looper advances 50 ms of simulated time. After 200
		// rounds (about 4 s of real time) the final assert fails if the condition still does not
		// hold.
		CountDownLatch never = new CountDownLatch(1);
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			never.await(20, TimeUnit.MILLISECONDS);
		}
		assertTrue(condition.getAsBoolean());
	}

	private ActivityController<RecordMainActivity> controller;

	private RecordMainActivity open() throws InterruptedException {
		// setup() runs create, start and resume; the controller is kept so a test can later pause
		// and resume the same instance.
		controller = Robolectric.buildActivity(RecordMainActivity.class).setup();
		RecordMainActivity activity = controller.get();
		waitFor(() -> activity.centerAdapter != null && activity.trendLinear.getChildCount() == 1
				&& activity.tempList.size() > 0);
		// Runs any UI updates that the finished loading posted after the condition became true.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Returns the position 0–6 of the day in the week starting at start, or -1 when the day is
	 * outside that week.
	 */
	private static int dayIndex(String day, Calendar start) {
		Calendar c = (Calendar) start.clone();
		for (int i = 0; i < 7; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
			if (DateUtil.formatDate(c.getTime()).equals(day)) {
				return i;
			}
		}
		return -1;
	}

	private static TextView cell(GridView grid, int position) {
		// Asks the adapter for a new view instead of reading a laid-out child, so the result
		// reflects the adapter's current state.
		return (TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.gv_tv);
	}

	/** The drawable resource the cell's background was made from, 0 for none. */
	private static int background(TextView cell) {
		for (int id : new int[] { R.drawable.record_calendar_day_bg, R.drawable.record_calendar_day_bg_normal,
				R.drawable.record_calendar_day_bg_press }) {
			// Drawables inflated from the same resource share a constant state, so matching it
			// shows which of the three resources the cell uses.
			if (cell.getBackground() != null
					&& cell.getBackground().getConstantState() == cell.getResources().getDrawable(id).getConstantState()) {
				return id;
			}
		}
		return 0;
	}

	private static TextView eventRow(RecordMainActivity activity, int index, int id) {
		// Reads a laid-out child of the list, so the list must already show at least index + 1
		// rows.
		return (TextView) activity.eventLv.getChildAt(index).findViewById(id);
	}

	@Test
	public void historyShowsTheDaysCurveAndTappingAnotherDayShowsItsCurveAndEvents() throws Exception {
		// Saved before opening, on otherDay only, so today's event list starts empty and the tap
		// later has to load this row.
		event("ev-other", otherDay + " 21:15", 2);
		RecordMainActivity activity = open();

		assertEquals(today, RecordMainActivity.selectedDate);
		assertEquals(3, activity.tempList.size());
		assertTrue(activity.trendLinear.getChildAt(0) == activity.tempTrendView);
		int todayPos = dayIndex(today, pageStart);
		int otherPos = dayIndex(otherDay, pageStart);
		// Today, the selected day, gets the pressed background, the other day with readings gets
		// the normal one, and days without readings get none.
		assertEquals(R.drawable.record_calendar_day_bg_press, background(cell(activity.centerGridView, todayPos)));
		assertEquals(R.drawable.record_calendar_day_bg_normal, background(cell(activity.centerGridView, otherPos)));
		for (int i = 0; i < 7; i++) {
			if (i != todayPos && i != otherPos) {
				assertEquals(0, background(cell(activity.centerGridView, i)));
			}
		}
		assertEquals(0, activity.eventLv.getChildCount());

		activity.centerGridView.performItemClick(activity.centerGridView.getChildAt(otherPos), otherPos, 0);
		// Waits for otherDay's two readings, loaded in the background after the tap.
		waitFor(() -> activity.tempList.size() == 2);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(otherDay, RecordMainActivity.selectedDate);
		// The first reading of otherDay is the 20:00 one, so the list is in ascending time order.
		assertEquals(38.1F, ((Temp) activity.tempList.get(0)).getTemp(), 0.001F);
		assertEquals(R.drawable.record_calendar_day_bg_press, background(cell(activity.centerGridView, otherPos)));
		assertEquals(1, activity.eventLv.getChildCount());
		assertEquals("Cold", eventRow(activity, 0, R.id.activity_record_bt_item_event).getText().toString());
		// The event saved at 21:15 is shown in 12-hour form with the pm suffix string.
		assertEquals("09:15" + activity.getString(R.string.mywheel_pm),
				eventRow(activity, 0, R.id.activity_record_bt_item_event_time).getText().toString());
	}

	/** A horizontal fling over the day cells, as a finger makes it, between fractions of the width. */
	private static void fling(RecordMainActivity activity, float from, float to) {
		// Uses the grid inside the flipper's current page, because after a swipe that page is the
		// one shown.
		GridView grid = (GridView) activity.vf.getCurrentView().findViewById(R.id.gv);
		int[] at = new int[2];
		grid.getLocationInWindow(at);
		float y = at[1] + grid.getHeight() / 2F;
		// For a grid at x 0 and 700 px wide, moving from 0.9 to 0.1 gives x 630 to 70, a leftward
		// move of 560 px.
		float fromX = at[0] + from * grid.getWidth();
		float toX = at[0] + to * grid.getWidth();
		long t = SystemClock.uptimeMillis();
		View root = activity.getWindow().getDecorView();
		// The events go through the decor view so the activity's own touch handling receives them.
		// Moves 20 ms apart over hundreds of pixels give the speed of a fling.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, toX, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String shownWeek(RecordMainActivity activity) {
		GridView grid = (GridView) activity.vf.getCurrentView().findViewById(R.id.gv);
		StringBuilder days = new StringBuilder();
		for (int i = 0; i < 7; i++) {
			// Builds the cell texts with one space between them, the same format week() builds
			// from a Calendar, so the two can be compared as strings.
			days.append(cell(grid, i).getText()).append(' ');
		}
		return days.toString().trim();
	}

	private static String week(Calendar start, int weeks) {
		Calendar c = (Calendar) start.clone();
		// A negative weeks value moves backwards, and adding to DAY_OF_MONTH carries across month
		// ends, so the numbers match the grid at month edges.
		c.add(Calendar.DAY_OF_MONTH, weeks * 7);
		StringBuilder days = new StringBuilder();
		for (int i = 0; i < 7; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
			days.append(c.get(Calendar.DAY_OF_MONTH)).append(' ');
		}
		return days.toString().trim();
	}

	@Test
	public void swipingTheCalendarMovesSevenDaysForwardAndBack() throws Exception {
		RecordMainActivity activity = open();
		assertEquals(week(pageStart, 0), shownWeek(activity));

		// Right to left moves one week forward; each left-to-right fling moves one week back.
		fling(activity, 0.9F, 0.1F);
		assertEquals(week(pageStart, 1), shownWeek(activity));

		fling(activity, 0.1F, 0.9F);
		assertEquals(week(pageStart, 0), shownWeek(activity));
		fling(activity, 0.1F, 0.9F);
		assertEquals(week(pageStart, -1), shownWeek(activity));
	}

	/** Picks a wheel item as a finished scroll of the wheel leaves it. */
	private static void pick(WheelView2 wheel, int item) {
		wheel.setCurrentItem(item);
		wheel.scroll(0);
		// Two simulated seconds let the scroll-finish callbacks the wheel posted run before the
		// next pick or the save.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void addingAnEventSyncsItAndListsItUnderTheDayAtTheChosenTime() throws Exception {
		RecordMainActivity activity = open();
		activity.findViewById(R.id.first_record_bt_add_event).performClick();
		// The add button opens a popup; the bath choice inside it starts the time screen through
		// an intent.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.record_pop_select_event_bath).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(AddEventTimeMainActivity.class.getName(), intent.getComponent().getClassName());

		// Built from the captured intent so the new activity gets the extras the records screen
		// put in it.
		AddEventTimeMainActivity add = Robolectric.buildActivity(AddEventTimeMainActivity.class, intent).setup().get();
		// 12 AM and 45 minutes: a quarter to one at night of the selected day
		pick((WheelView2) add.findViewById(R.id.add_record_am_bm), 0);
		pick((WheelView2) add.findViewById(R.id.add_record_h), 11);
		pick((WheelView2) add.findViewById(R.id.add_record_m), 45);
		add.findViewById(R.id.btn_title_right).performClick();
		// Saving and sending run in the background; the screen finishes only when they are done.
		waitFor(() -> add.isFinishing());

		BT_Event stored = events.findByTempEventId(add.event.getTempEventId());
		assertEquals(today + " 00:45", stored.getRecordDate());
		// The bath choice is stored as event type 3, and the picks above give 00:45 on the
		// selected day.
		assertEquals(3, stored.getEventType());
		// The server keeps, for each event id, the JSON body it received.
		JSONObject sent = server.member(accountOf()).events.get(stored.getTempEventId()).json;
		assertEquals(FAMILY_ID, sent.getInt("family_id"));
		assertFalse(sent.getBoolean("is_deleted"));

		// Pausing and resuming the same instance makes the list reload and pick up the event saved
		// by the other screen.
		controller.pause().resume();
		waitFor(() -> activity.eventLv.getChildCount() == 1);
		assertEquals("Bath", eventRow(activity, 0, R.id.activity_record_bt_item_event).getText().toString());
		assertEquals("00:45" + activity.getString(R.string.mywheel_am),
				eventRow(activity, 0, R.id.activity_record_bt_item_event_time).getText().toString());
	}

	@Test
	public void monthPickingStepsOneMonthFromTheEndOfALongMonth() throws Exception {
		RecordMainActivity activity = open();
		// With showType 2 a page step moves the start by one month, as the assertions show.
		activity.showType = 2;
		activity.startCalendar.set(2025, Calendar.JANUARY, 31);
		// 2025 is not a leap year, so adding a month to January 31 gives February 28, and stepping
		// back from March 31 still lands in February.
		RecordMainActivity.showNextPage(activity);
		assertEquals(Calendar.FEBRUARY, activity.startCalendar.get(Calendar.MONTH));
		assertEquals(28, activity.startCalendar.get(Calendar.DAY_OF_MONTH));
		activity.startCalendar.set(2025, Calendar.MARCH, 31);
		RecordMainActivity.showPreviousPage(activity);
		assertEquals(Calendar.FEBRUARY, activity.startCalendar.get(Calendar.MONTH));
	}

	@Test
	public void monthGridMarksTodayAndBlanksRecycledEmptyCells() throws Exception {
		RecordMainActivity activity = open();
		List<Boolean> flags = new ArrayList<Boolean>();
		// 42 cells are six rows of seven; every flag is true.
		for (int i = 0; i < 42; i++) {
			flags.add(Boolean.TRUE);
		}
		// selectedPosition is static, so it is reset to keep a selection from an earlier test out
		// of these cells.
		CalendarMonthAdapter.selectedPosition = -1;
		CalendarMonthAdapter month = new CalendarMonthAdapter(activity, Calendar.getInstance(), flags, 3);
		int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		// By the test's arithmetic, day 1 sits at position 2, so day 15 is at position 16 and
		// positions 0 and 1 come before the month starts.
		View todayView = month.getView(day + 3 - 2, null, activity.centerGridView);
		TextView todayCell = (TextView) todayView.findViewById(R.id.gv_tv);
		assertEquals(String.valueOf(day), todayCell.getText().toString());
		assertEquals(R.drawable.record_calendar_day_bg, background(todayCell));
		TextView next = (TextView) month.getView(day + 3 - 1, null, activity.centerGridView).findViewById(R.id.gv_tv);
		assertEquals(0, background(next));
		// the today cell's view reused for a blank position before day 1
		View reused = month.getView(0, todayView, activity.centerGridView);
		assertEquals("", ((TextView) reused.findViewById(R.id.gv_tv)).getText().toString());
		assertEquals(0, background((TextView) reused.findViewById(R.id.gv_tv)));
	}

	@Test
	public void trendViewTakesItsParentsHeightAndTheBandViewDraws() throws Exception {
		RecordMainActivity activity = open();
		assertTrue(activity.trendLinear.getHeight() > 0);
		// the measured height itself, without a measure spec's mode bits
		assertEquals(activity.trendLinear.getHeight(), activity.tempTrendView.getMeasuredHeightAndState());

		// The width is left unspecified, so the view picks its own width; the assertion expects
		// 2000 px, matching the bitmap it draws into.
		RecordBTView bands = new RecordBTView(activity, null);
		bands.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		bands.layout(0, 0, bands.getMeasuredWidth(), bands.getMeasuredHeight());
		bands.draw(new Canvas(Bitmap.createBitmap(2000, 400, Bitmap.Config.ARGB_8888)));
		assertEquals(2000, bands.getWidth());
	}

	@Test
	public void chartPointsAMinuteApartSitOneMinuteColumnApart() throws Exception {
		RecordMainActivity activity = open();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		List<Temp> readings = new ArrayList<Temp>();
		// Readings from 120 and 60 seconds ago are exactly one minute apart, with the older one
		// first.
		for (int seconds : new int[] { 120, 60 }) {
			Temp temp = new Temp();
			temp.setTemp(37.0F);
			temp.setRecordDate(format.format(System.currentTimeMillis() - seconds * 1000L));
			readings.add(temp);
		}
		// 250 px wide: five minute columns of 50 px
		TempChartView chart = new TempChartView(activity, readings, new ArrayList());
		chart.layout(0, 0, 250, 400);
		RectF curve = new RectF();
		// The canvas draws nothing itself; it only records the bounds of the path drawn with a
		// shader, the shaded curve. A later shaded path would replace the first one's bounds.
		chart.draw(new Canvas(Bitmap.createBitmap(250, 400, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawPath(Path path, Paint paint) {
				if (paint.getShader() != null) {
					path.computeBounds(curve, true);
				}
			}
		});
		// Points 50 px apart, one minute column, at 150 and 200, with a 2 px tolerance.
		assertEquals(150, curve.left, 2);
		assertEquals(200, curve.right, 2);
	}

	private String accountOf() {
		// Rebuilds the account name from the counter, so it must be called in the same test whose
		// setUp created it.
		return "record" + accounts + "@example.com";
	}

	private Dialog longPressAndConfirm(RecordMainActivity activity) {
		// A long press on the first row shows the confirmation dialog; its positive button starts
		// the delete.
		activity.eventLv.getChildAt(0).performLongClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.positiveButton).performClick();
		return dialog;
	}

	@Test
	public void deletingAnEventSyncsItAndRemovesItFromListAndTable() throws Exception {
		event("ev-1", today + " 09:30", 1);
		RecordMainActivity activity = open();
		assertEquals(1, activity.eventLv.getChildCount());

		longPressAndConfirm(activity);
		waitFor(() -> activity.eventLv.getChildCount() == 0);

		// A successful delete removes the row from the table, and the server receives the event
		// with is_deleted true.
		assertNull(events.findByTempEventId("ev-1"));
		assertTrue(server.member(accountOf()).events.get("ev-1").json.getBoolean("is_deleted"));
	}

	@Test
	public void aFailedDeleteKeepsTheEvent() throws Exception {
		event("ev-2", today + " 10:00", 4);
		RecordMainActivity activity = open();
		// Set after opening, so loading still works and only the delete's server call uses the
		// wrong key.
		config.setClientKey("not-the-key");

		longPressAndConfirm(activity);
		// Table and list are checked in one condition so that both show the event still present
		// once the failed delete has been handled.
		waitFor(() -> events.findByTempEventId("ev-2").getIsDeleted() == 0
				&& activity.eventLv.getChildCount() == 1);

		assertNotNull(events.findByTempEventId("ev-2"));
		assertEquals(0, events.findByTempEventId("ev-2").getIsDeleted());
		assertEquals("Doctor", eventRow(activity, 0, R.id.activity_record_bt_item_event).getText().toString());
		// The server never stored this event, neither when it was saved nor when the delete was
		// tried.
		assertNull(server.member(accountOf()).events.get("ev-2"));
	}
}
