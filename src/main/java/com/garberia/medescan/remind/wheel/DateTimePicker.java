/*
 * Drives four wheels (day, AM/PM, hour 1–12 and minute) and mirrors the choice into a TextView.
 * initOptions reads the current time, fills the label lists, taking day rows from
 * DatabaseHelper.queryTimes, and records the start indices. The constructor then wraps the lists
 * in adapters, registers itself as scroll listener on each wheel and positions them. After a
 * scroll, updateDisplay turns the wheel positions back into a time and shows it, or rolls the
 * wheels back if that time lies after the start time. isPm is static, so all instances share it.
 */
package com.garberia.medescan.remind.wheel;

import android.app.Activity;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.garberia.medescan.R;
import com.garberia.util.DateUtil;
import com.garberia.util.db.DatabaseHelper;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateTimePicker  implements OnWheelScrollListener{
	private TextView displayView;
	private String displayText;
	private String timeString;

	private String amPmText;

	private DateTimeLists dataLists;

	private DecimalFormat twoDigitFormat;

	private long timeMillis;
	public static boolean isPm = false;
	private Activity activity;
	private static String TIME_FORMAT = "yyyy-MM-dd HH:mm";
	/** Set to 1 after a display update so the next scroll callback is skipped. */
	private int suppressCount = 0;
	/**
	 * Start positions of the four wheels; updateDisplay uses them as the target when rolling back
	 * a future pick.
	 */
	private int dayIndex = 0;
	private int amPmIndex = 0;
	private int hourIndex = 0;
	private int minuteIndex = 0;
	/**
	 * True while the day wheel is in use; setPickerVisible clears it when the day wheel is hidden,
	 * which switches the text to time-only form.
	 */
	private Boolean useDate = true;

	private DatabaseHelper dbHelper;
	private WheelView2 dayWheel;

	private WheelView2 amPmWheel;

	private WheelView2 hourWheel;
	private WheelView2 minuteWheel;

	public DateTimePicker(Activity activity, TextView displayView) {
		this.activity = activity;
		this.displayView = displayView;

		twoDigitFormat = new DecimalFormat("#00");

		dayWheel = (WheelView2) activity.findViewById(R.id.add_record_y_m_r);
		amPmWheel = (WheelView2) activity.findViewById(R.id.add_record_am_bm);
		hourWheel = (WheelView2) activity.findViewById(R.id.add_record_h);
		minuteWheel = (WheelView2) activity.findViewById(R.id.add_record_m);

		// Must run before the adapters are built, because it fills the lists the adapters wrap and
		// sets the start indices used below.
		initOptions();

		dayWheel.setAdapter(new ArrayWheelAdapter(dataLists.dayLabels));
		amPmWheel.setAdapter(new ArrayWheelAdapter(dataLists.amPmLabels));
		hourWheel.setAdapter(new ArrayWheelAdapter(dataLists.hourLabels));
		minuteWheel.setAdapter(new ArrayWheelAdapter(dataLists.minuteLabels));

		dayWheel.addScrollListener(this);
		amPmWheel.addScrollListener(this);
		hourWheel.addScrollListener(this);
		minuteWheel.addScrollListener(this);

		setWheelPositions(dayIndex, amPmIndex, hourIndex, minuteIndex);
	}

	private void initOptions() {
		this.dataLists = new DateTimeLists(this);
		String today = DateUtil.getCurrentDate();
		String[] dateArray = today.split(" ");
		String[] timeArray = dateArray[1].split(":");

		minuteIndex = Integer.valueOf(timeArray[1]);
		hourIndex = Integer.valueOf(timeArray[0]);

		// #00 pads to two digits, so 9:05 becomes "09:05"; displayText is the start time in
		// TIME_FORMAT and is shown again after a rollback.
		displayText = dateArray[0] + " " + twoDigitFormat.format(hourIndex)
				+ ":" + twoDigitFormat.format(minuteIndex);
		Log.e("+", displayText + "");
		timeString = twoDigitFormat.format(hourIndex) + ":"
				+ twoDigitFormat.format(minuteIndex);
		amPmText = "";

		String[] hourAndMinute = timeString.split(":");
		int hour = Integer.parseInt(hourAndMinute[0]);
		int minute = Integer.parseInt(hourAndMinute[1]);

		// Hour 12 stays AM here; for 15:07 the text is "03:07" followed by the PM string.
		if (hour > 12) {
			isPm = true;
			amPmText = twoDigitFormat.format((hour - 12)) + ":"
					+ twoDigitFormat.format(minute)
					+ activity.getResources().getString(R.string.mywheel_pm);
		} else {
			isPm = false;
			amPmText = twoDigitFormat.format((hour)) + ":"
					+ twoDigitFormat.format(minute)
					+ activity.getResources().getString(R.string.mywheel_am);
		}

		SimpleDateFormat timeFormat = new SimpleDateFormat(TIME_FORMAT);
		Date date = null;
		try {
			date = timeFormat.parse(displayText);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		timeMillis = date.getTime();
		// Maps a 24-hour value to an index into the labels "1".."12". Hours 13–23 give indices
		// 0–10 with PM, 1–12 give 0–11 with AM, and 0 gives 11 (label "12") with AM. For
		// example, 15 gives index 2, label "3".
		if (hourIndex > 12) {
			isPm = true;
			amPmIndex = 1;
			hourIndex = hourIndex - 13;
		} else {
			isPm = false;
			hourIndex = (hourIndex + 11) % 12;
			amPmIndex = 0;
		}
		dbHelper = DatabaseHelper.getInstance(activity, "medescan.db");
		Cursor cursor1 = DatabaseHelper.queryTimes();
		int i = 0;
		// dayValues holds the raw Time column and dayLabels the shown Date column, kept index for
		// index; the row equal to today is relabelled and its index becomes dayIndex, which stays
		// 0 when no row matches.
		while (cursor1.moveToNext()) {
			String time = cursor1.getString(cursor1.getColumnIndexOrThrow("Time"));
			dataLists.dayValues.add(time);
			if (time.equals(dateArray[0])) {
				dataLists.dayLabels.add(activity.getResources().getString(R.string.mywheel_day));
				dayIndex = i;
			} else {
				dataLists.dayLabels.add(cursor1.getString(cursor1.getColumnIndexOrThrow("Date")));
			}
			i++;
		}
		if (cursor1 != null && !cursor1.isClosed()) {
			cursor1.close();
		}

		dataLists.amPmLabels.add(activity.getResources().getString(R.string.mywheel_am));
		dataLists.amPmLabels.add(activity.getResources().getString(R.string.mywheel_pm));

		// Hour labels run "1" to "12", so index 0 is "1"; minute labels "00" to "59" match minute
		// values, so minuteIndex needs no mapping.
		for (int i2 = 1; i2 <= 12; i2++) {
			dataLists.hourLabels.add(String.valueOf(i2));
		}

		DecimalFormat fmt = new DecimalFormat("#00");
		for (int i3 = 0; i3 < 60; i3++) {
			dataLists.minuteLabels.add(fmt.format(i3));
		}

	}

	/**
	 * Sets each wheel's current item and, in date mode, writes amPmText, which holds the start
	 * time in 12-hour form.
	 */
	private void setWheelPositions(int day, int am, int hour, int minute) {
		dayWheel.setCurrentItem(day);
		amPmWheel.setCurrentItem(am);
		hourWheel.setCurrentItem(hour);
		minuteWheel.setCurrentItem(minute);
		if (useDate) {
			if (displayView != null)
				displayView.setText(amPmText);
		} else {
			displayText.split(" ");
		}

	}

	/**
	 * Scrolls each wheel by the signed difference given, not to an absolute index: with hour item
	 * 5 and hourIndex 2 the hour wheel gets -3.
	 */
	private void moveWheels(int day, int am, int hour, int minute) {
		dayWheel.scroll(day);
		amPmWheel.scroll(am);
		hourWheel.scroll(hour);
		minuteWheel.scroll(minute);
	}

	/**
	 * Shows or hides the day wheel and its background; because useDate is cleared before
	 * setWheelPositions runs, hiding only re-seats the wheels and leaves the text as it is.
	 */
	public void setPickerVisible(int v) {
		activity.findViewById(R.id.add_record_bg_y_m_r).setVisibility(v);
		dayWheel.setVisibility(v);
		activity.findViewById(R.id.add_record_bg_am_bm).setBackgroundResource(R.drawable.wheel_full);
		if (v == View.GONE) {
			useDate = false;
			setWheelPositions(dayIndex, amPmIndex, hourIndex, minuteIndex);
			return;
		}
		useDate = true;
	}

	@Override
	public void onScrollFinished(WheelView2 wheel) {
		// Errors from updateDisplay, a ParseException included, are printed and swallowed;
		// suppressCount is reset to 0 after every callback, whether or not the update ran.
		if (suppressCount != 1) {
			try {
				this.updateDisplay(wheel);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		suppressCount = 0;
	}

	/**
	 * Accepts "yyyy-MM-dd HH:mm" in date mode and "HH:mm" otherwise, mapping the hour as
	 * initOptions does: 18:30 gives AM/PM item 1, hour item 5 (label "6") and minute item 30.
	 */
	public void setTime(String time) {
		String[] dateAndTime = null;
		if (useDate == true) {
			dateAndTime = time.split(" ");
			String[] HourMinuteTime = dateAndTime[1].split(":");
			int hour = Integer.parseInt(HourMinuteTime[0]);
			int minute = Integer.parseInt(HourMinuteTime[1]);
			dbHelper = DatabaseHelper.getInstance(activity, "medescan.db");
			Cursor cursor1 = DatabaseHelper.queryTimes();
			int i = 0;
			// Finds the row whose Time equals the date part; if none matches, dayIndex keeps its
			// previous value.
			while (cursor1.moveToNext()) {
				String times = cursor1.getString(cursor1.getColumnIndexOrThrow("Time"));
				if (times.equals(dateAndTime[0])) {
					dayIndex = i;
					break;
				}
				i++;
			}
			if (cursor1 != null && !cursor1.isClosed()) {
				cursor1.close();
			}
			if (Integer.parseInt(HourMinuteTime[0]) > 12) {
				setWheelPositions(dayIndex, 1, hour - 13, minute);
			} else {
				setWheelPositions(dayIndex, 0, (hour + 11) % 12, minute);
			}
		} else {
			dateAndTime = time.split(":");
			int hour = Integer.parseInt(dateAndTime[0]);
			int minute = Integer.parseInt(dateAndTime[1]);
			if (Integer.parseInt(dateAndTime[0]) > 12) {
				isPm = true;
				setWheelPositions(0, 1, hour - 13, minute);
			} else {
				isPm = false;
				setWheelPositions(0, 0, (hour + 11) % 12, minute);
			}
		}

	}

	@Override
	public void updateDisplay(WheelView2 wheel) throws ParseException {
		if (suppressCount != 1) {

			// Rebuilds the 24-hour hour from the label and the AM/PM wheel: label "3" with PM
			// gives 15, and label "12" with AM gives 12.
			int hour = Integer.valueOf(dataLists.hourLabels.get(this.hourWheel.getCurrentItem()));
			if (this.amPmWheel.getCurrentItem() == 1)
				hour += 12;
			String picktime = dataLists.dayValues.get(this.dayWheel.getCurrentItem()) + " "
					+ twoDigitFormat.format(hour) + ":"
					+ twoDigitFormat.format(Integer.valueOf(dataLists.minuteLabels.get(this.minuteWheel.getCurrentItem())));
			SimpleDateFormat timeFormat = new SimpleDateFormat(TIME_FORMAT);
			Date date = timeFormat.parse(picktime);
			if (useDate) {
				// timeMillis is the start time parsed at minute precision, so picking the current
				// minute still passes.
				if (timeMillis >= date.getTime()) {

					this.displayView.setText(picktime);
				} else {
					// Picked time is in the future: roll the wheels back to the initial time.
					moveWheels(dayIndex - this.dayWheel.getCurrentItem(), amPmIndex
							- this.amPmWheel.getCurrentItem(), hourIndex - hourWheel.getCurrentItem(),
							minuteIndex - minuteWheel.getCurrentItem());
					if (displayView != null)
						displayView.setText(displayText);
				}
			} else {
				// Time-only mode shows 12-hour text with no AM/PM suffix: 15:05 becomes "03:05",
				// and 09:05 stays as it is.
				String[] dateAndTime = picktime.split(" ");
				String[] HourMinuteTime = dateAndTime[1].split(":");
				int hoursd = Integer.parseInt(HourMinuteTime[0]);
				int minute = Integer.parseInt(HourMinuteTime[1]);
				if (Integer.parseInt(HourMinuteTime[0]) > 12) {
					isPm = true;
					displayView.setText(twoDigitFormat.format((hoursd - 12)) + ":"
							+ twoDigitFormat.format(minute));
				} else {
					isPm = false;
					displayView.setText(dateAndTime[1]);
				}
			}
			suppressCount = 1;
		}
	}

}
