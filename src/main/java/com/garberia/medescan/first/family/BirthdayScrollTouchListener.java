package com.garberia.medescan.first.family;

import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.garberia.medescan.R;
import com.garberia.medescan.first.view.DateCalibrationView;

import java.util.Calendar;

/**
 * Tracks a drag on one birthday picker. While the finger moves it posts delayed checks to its
 * handler, which snaps the picker once the scroll position stops changing.
 */
final class BirthdayScrollTouchListener implements View.OnTouchListener {
	/** Last observed scroll position, used to detect when scrolling has stopped */
	int lastScrollX;

	/** Variable indicating which control triggered a touch event */
	int viewId;

	/**
	 * Context used to build the replacement DateCalibrationView children.
	 */
	Activity hostActivity;

	/** Handler for processing and updating UI elements */
	Handler handler;

	/** Reference to parent activity for accessing UI elements and methods */
	final AddBirthdayActivity birthdayActivity;

	/**
	 * Initializes the touch listener with reference to parent activity and UI context.
	 * 
	 * @param activityInstance Reference to the parent AddBirthdayActivity
	 * @param targetViewId ID of the view being touched for scroll tracking
	 * @param contextActivity Activity context for view operations
	 */
	public BirthdayScrollTouchListener(AddBirthdayActivity activityInstance, int targetViewId, Activity contextActivity) {
		this.birthdayActivity = activityInstance;
		this.lastScrollX = 0;
		this.viewId = 0;
		// The no-argument Handler binds to the constructing thread's Looper, so this listener must
		// be created on a thread that has one, such as the UI thread.
		this.handler = new BirthdayScrollHandler(this);

		// viewId is both the picker being tracked and the Message.what used to post and remove
		// checks. It must equal one of the ids tested in updatePickers or updateFrPickers, or
		// nothing snaps.
		this.viewId = targetViewId;
		this.hostActivity = contextActivity;
	}

	/**
	 * Calculates the number of days in a specific month for a given year.
	 * 
	 * @param yearValue The year value for calculation
	 * @param monthValue The month value (1-12)
	 * @return Number of days in the specified month
	 */
	static int daysInMonth(int yearValue, int monthValue) {
		Calendar calendar = Calendar.getInstance();
		// The day is set to 1 so a lenient Calendar does not roll into the next month. On the
		// 31st, setting February without a day would land in March. Calendar months are 0-based,
		// hence monthValue - 1.
		calendar.set(yearValue, monthValue - 1, 1);
		// For example, (2000, 2) gives 29 and (1900, 2) gives 28.
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Snaps the alternate ("_fr") year, month and day pickers to the nearest value
	 * once scrolling has stopped.
	 */
	static void updateFrPickers(BirthdayScrollTouchListener touchListener) {
		if (touchListener.viewId == R.id.birthday_horizontal_calibration_view1_fr) {
			// Rounds the offset to the nearest item. With itemWidth 40: offset 145 leaves 25,
			// which is over 20, giving index 4. Offset 125 leaves 5, giving index 3. Exactly half
			// rounds down. itemWidth must be non-zero or % throws ArithmeticException.
			touchListener.birthdayActivity.yearScrollOffset = touchListener.birthdayActivity.yearScrollFr
					.getScrollX();

			// Calculate position based on scroll offset with half-width threshold
			touchListener.birthdayActivity.pendingYear = Math.abs(touchListener.birthdayActivity.yearScrollOffset
					% touchListener.birthdayActivity.itemWidth) > touchListener.birthdayActivity.itemWidth / 2
					? (touchListener.birthdayActivity.yearScrollOffset
							- touchListener.birthdayActivity.yearScrollOffset
							% touchListener.birthdayActivity.itemWidth)
							/ touchListener.birthdayActivity.itemWidth + 1
					: (touchListener.birthdayActivity.yearScrollOffset
							- touchListener.birthdayActivity.yearScrollOffset
							% touchListener.birthdayActivity.itemWidth)
							/ touchListener.birthdayActivity.itemWidth;

			// Update year view and scroll to snapped position
			touchListener.birthdayActivity.yearLayoutFr.removeAllViews();
			touchListener.birthdayActivity.yearLayoutFr
					.addView(new DateCalibrationView(touchListener.hostActivity, "1", 0,
							touchListener.birthdayActivity.pendingYear));

			// Scrolling to an exact multiple of itemWidth aligns the chosen item. Index 0 is 1937,
			// so index 63 becomes year 2000.
			touchListener.birthdayActivity.yearScrollFr.smoothScrollTo(
					touchListener.birthdayActivity.pendingYear
							* touchListener.birthdayActivity.itemWidth,
					touchListener.birthdayActivity.yearLayoutFr.getMeasuredHeight());

			// The year picker starts at 1937
			touchListener.birthdayActivity.startYear = touchListener.birthdayActivity.pendingYear + 1937;

		}
		if (touchListener.viewId == R.id.birthday_horizontal_calibration_view2_fr) { // month
			// The month branch keeps its raw offset in monthScrollOffset. It uses the same rounding
			// as the year branch.
			touchListener.birthdayActivity.monthScrollOffset = touchListener.birthdayActivity.monthScrollFr
					.getScrollX();

			// Calculate position based on scroll offset with half-width threshold
			touchListener.birthdayActivity.pendingMonth = Math
					.abs(touchListener.birthdayActivity.monthScrollOffset
							% touchListener.birthdayActivity.itemWidth) > touchListener.birthdayActivity.itemWidth / 2
									? (touchListener.birthdayActivity.monthScrollOffset
											- touchListener.birthdayActivity.monthScrollOffset
											% touchListener.birthdayActivity.itemWidth)
											/ touchListener.birthdayActivity.itemWidth + 1
									: (touchListener.birthdayActivity.monthScrollOffset
											- touchListener.birthdayActivity.monthScrollOffset
											% touchListener.birthdayActivity.itemWidth)
											/ touchListener.birthdayActivity.itemWidth;

			// Index 0 is January (month 1). daysInMonth later reads this 1-based value.
			touchListener.birthdayActivity.month = touchListener.birthdayActivity.pendingMonth + 1;

			// Update month view and scroll to snapped position
			touchListener.birthdayActivity.monthLayoutFr.removeAllViews();
			touchListener.birthdayActivity.monthLayoutFr
					.addView(new DateCalibrationView(touchListener.hostActivity, "2", 0,
							touchListener.birthdayActivity.pendingMonth));

			touchListener.birthdayActivity.monthScrollFr.smoothScrollTo(
					touchListener.birthdayActivity.pendingMonth
							* touchListener.birthdayActivity.itemWidth,
					touchListener.birthdayActivity.monthLayoutFr.getMeasuredHeight());
		}
		if (touchListener.viewId == R.id.birthday_horizontal_calibration_view3_fr) { // day
			// The day scale is sized by daysInMonth from the year and month already stored on the
			// activity. It reflects whatever the other pickers last snapped to.
			touchListener.birthdayActivity.dayScrollOffset = touchListener.birthdayActivity.dayScrollFr
					.getScrollX();

			// Calculate position based on scroll offset with half-width threshold
			touchListener.birthdayActivity.pendingDay = Math
					.abs(touchListener.birthdayActivity.dayScrollOffset
							% touchListener.birthdayActivity.itemWidth) > touchListener.birthdayActivity.itemWidth / 2
									? (touchListener.birthdayActivity.dayScrollOffset
											- touchListener.birthdayActivity.dayScrollOffset
											% touchListener.birthdayActivity.itemWidth)
											/ touchListener.birthdayActivity.itemWidth + 1
									: (touchListener.birthdayActivity.dayScrollOffset
											- touchListener.birthdayActivity.dayScrollOffset
											% touchListener.birthdayActivity.itemWidth)
											/ touchListener.birthdayActivity.itemWidth;

			// Update day view and scroll to snapped position
			touchListener.birthdayActivity.dayLayoutFr.removeAllViews();
			touchListener.birthdayActivity.dayLayoutFr
					.addView(new DateCalibrationView(touchListener.hostActivity, "3",
							daysInMonth(touchListener.birthdayActivity.startYear,
									touchListener.birthdayActivity.month),
							touchListener.birthdayActivity.pendingDay));

			// Index 0 is day 1.
			touchListener.birthdayActivity.day = touchListener.birthdayActivity.pendingDay + 1;

			touchListener.birthdayActivity.dayScrollFr.smoothScrollTo(
					touchListener.birthdayActivity.pendingDay
							* touchListener.birthdayActivity.itemWidth,
					touchListener.birthdayActivity.dayLayoutFr.getMeasuredHeight());
		}
		// Remove remaining messages to prevent redundant updates
		touchListener.handler.removeMessages(touchListener.viewId);
	}

	/**
	 * Snaps the default year, month and day pickers to the nearest value
	 * once scrolling has stopped.
	 */
	static void updatePickers(BirthdayScrollTouchListener touchListener) {
		// Same snapping as updateFrPickers, applied to the default pickers. A viewId matching none
		// of the three ids changes nothing but still clears queued checks.
		if (touchListener.viewId == R.id.birthday_horizontal_calibration_view1) {
			touchListener.birthdayActivity.yearScrollOffset = touchListener.birthdayActivity.yearScroll
					.getScrollX();

			// Calculate position based on scroll offset with half-width threshold
			touchListener.birthdayActivity.pendingYear = Math.abs(touchListener.birthdayActivity.yearScrollOffset
					% touchListener.birthdayActivity.itemWidth) > touchListener.birthdayActivity.itemWidth / 2
							? (touchListener.birthdayActivity.yearScrollOffset
									- touchListener.birthdayActivity.yearScrollOffset
									% touchListener.birthdayActivity.itemWidth)
									/ touchListener.birthdayActivity.itemWidth + 1
							: (touchListener.birthdayActivity.yearScrollOffset
									- touchListener.birthdayActivity.yearScrollOffset
									% touchListener.birthdayActivity.itemWidth)
									/ touchListener.birthdayActivity.itemWidth;

			// Update year view and scroll to snapped position
			touchListener.birthdayActivity.yearLayout.removeAllViews();
			touchListener.birthdayActivity.yearLayout
					.addView(new DateCalibrationView(touchListener.hostActivity, "1", 0,
							touchListener.birthdayActivity.pendingYear));

			touchListener.birthdayActivity.yearScroll.smoothScrollTo(
					touchListener.birthdayActivity.pendingYear
							* touchListener.birthdayActivity.itemWidth,
					touchListener.birthdayActivity.yearLayout.getMeasuredHeight());

			// The year picker starts at 1937
			touchListener.birthdayActivity.startYear = touchListener.birthdayActivity.pendingYear + 1937;

		}
		if (touchListener.viewId == R.id.birthday_horizontal_calibration_view2) { // month
			touchListener.birthdayActivity.monthScrollOffset = touchListener.birthdayActivity.monthScroll
					.getScrollX();

			// Calculate position based on scroll offset with half-width threshold
			touchListener.birthdayActivity.pendingMonth = Math
					.abs(touchListener.birthdayActivity.monthScrollOffset
							% touchListener.birthdayActivity.itemWidth) > touchListener.birthdayActivity.itemWidth / 2
									? (touchListener.birthdayActivity.monthScrollOffset
											- touchListener.birthdayActivity.monthScrollOffset
											% touchListener.birthdayActivity.itemWidth)
											/ touchListener.birthdayActivity.itemWidth + 1
									: (touchListener.birthdayActivity.monthScrollOffset
											- touchListener.birthdayActivity.monthScrollOffset
											% touchListener.birthdayActivity.itemWidth)
											/ touchListener.birthdayActivity.itemWidth;

			touchListener.birthdayActivity.month = touchListener.birthdayActivity.pendingMonth + 1;

			// Update month view and scroll to snapped position
			touchListener.birthdayActivity.monthLayout.removeAllViews();
			touchListener.birthdayActivity.monthLayout
					.addView(new DateCalibrationView(touchListener.hostActivity, "2", 0,
							touchListener.birthdayActivity.pendingMonth));

			touchListener.birthdayActivity.monthScroll.smoothScrollTo(
					touchListener.birthdayActivity.pendingMonth
							* touchListener.birthdayActivity.itemWidth,
					touchListener.birthdayActivity.monthLayout.getMeasuredHeight());
		}
		if (touchListener.viewId == R.id.birthday_horizontal_calibration_view3) { // day
			touchListener.birthdayActivity.dayScrollOffset = touchListener.birthdayActivity.dayScroll
					.getScrollX();

			// Calculate position based on scroll offset with half-width threshold
			touchListener.birthdayActivity.pendingDay = Math
					.abs(touchListener.birthdayActivity.dayScrollOffset
							% touchListener.birthdayActivity.itemWidth) > touchListener.birthdayActivity.itemWidth / 2
									? (touchListener.birthdayActivity.dayScrollOffset
											- touchListener.birthdayActivity.dayScrollOffset
											% touchListener.birthdayActivity.itemWidth)
											/ touchListener.birthdayActivity.itemWidth + 1
									: (touchListener.birthdayActivity.dayScrollOffset
											- touchListener.birthdayActivity.dayScrollOffset
											% touchListener.birthdayActivity.itemWidth)
											/ touchListener.birthdayActivity.itemWidth;

			// Update day view and scroll to snapped position
			touchListener.birthdayActivity.dayLayout.removeAllViews();
			touchListener.birthdayActivity.dayLayout
					.addView(new DateCalibrationView(touchListener.hostActivity, "3",
							daysInMonth(touchListener.birthdayActivity.startYear,
									touchListener.birthdayActivity.month),
							touchListener.birthdayActivity.pendingDay));

			touchListener.birthdayActivity.day = touchListener.birthdayActivity.pendingDay + 1;

			touchListener.birthdayActivity.dayScroll.smoothScrollTo(
					touchListener.birthdayActivity.pendingDay
							* touchListener.birthdayActivity.itemWidth,
					touchListener.birthdayActivity.dayLayout.getMeasuredHeight());
		}
		// Remove remaining messages to prevent redundant updates
		touchListener.handler.removeMessages(touchListener.viewId);
	}

	/**
	 * Handles touch events on the scrollable views for date selection.
	 * Schedules a delayed check of the scroll position while the finger moves.
	 * 
	 * @param view The scrollable view being touched
	 * @param event The touch event being processed
	 * @return Always returns false to allow event propagation
	 */
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		int touchAction = event.getAction();
		int touchX = (int)event.getRawX();
		// Every touch event resets the stored position to 0. The handler's first check then
		// compares the view's scroll offset with 0. Unless the view sits at 0, it records the
		// offset and checks again 100 ms later.
		this.lastScrollX = 0;

		// Restart scroll timing for position changes during movement
		if (touchAction == MotionEvent.ACTION_MOVE && this.lastScrollX != touchX) {
			// Set delayed message when scrolling with 100ms delay
			this.handler.sendMessageDelayed(handler.obtainMessage(viewId, view), 100);
		}
		// Each ACTION_MOVE posts another check, so several can be queued. The snap's
		// removeMessages clears the rest. Returning false leaves the scroll view free to scroll
		// and fling.
		return false;
	}
}
