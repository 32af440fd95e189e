package com.garberia.medescan.first.family;

import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garberia.medescan.R;
import com.garberia.util.AppSettings;

// Touch event handler for height scroll view interactions
final class HeightScrollTouchListener implements View.OnTouchListener {
	/** Last observed scroll position, used to detect when scrolling has stopped */
	int lastScrollY;

	/** Variable indicating which control triggered a touch event */
	int viewId;

	// Reference to parent activity for height adjustment
	final AddHeightActivity heightActivity;

	// Handler for message processing during scrolling
	Handler handler;

	/**
	 * Constructor initializing scroll position tracking and handler.
	 * 
	 * @param activityInstance Reference to parent AddHeightActivity
	 */
	HeightScrollTouchListener(AddHeightActivity activityInstance) {
		this.heightActivity = activityInstance;

		this.lastScrollY = 0;
		// Fixed id, used only as the Message.what for the scroll checks.
		this.viewId = R.id.vertical_calibration_view;
		this.handler = new HeightScrollHandler(this);
	}

	/**
	 * Snaps the height scale to the nearest mark once scrolling has stopped
	 * and shows the selected height.
	 */
	static void snapHeight(HeightScrollTouchListener touchListener) {
		// Get final scroll position
		touchListener.heightActivity.scrollY = touchListener.heightActivity.calibrationScroll.getScrollY();

		// Calculate the index of the nearest scale mark
		touchListener.heightActivity.markIndex = Math.round(touchListener.heightActivity.scrollY / touchListener.heightActivity.pixelsPerUnit);

		// Rounded, so the snap moves to the nearest mark. For example, scrollY 127 at 10 px per
		// unit gives index 13 and a target of 130.
		Log.e("test", "size::::" + touchListener.heightActivity.markIndex);

		// Set final scroll position using the marker's position as reference
		touchListener.heightActivity.calibrationScroll.smoothScrollTo((int)touchListener.heightActivity.containerHeight, (int)(touchListener.heightActivity.markIndex * touchListener.heightActivity.pixelsPerUnit));

		Log.e("text", " (int) (size * scrollViewGap)::" + (int)(touchListener.heightActivity.markIndex * touchListener.heightActivity.pixelsPerUnit));

		// Update UI to show final position
		TextView valueView;
		String valueText;
		// In unit 1 the scale counts down from calibrationMax, one per mark: index 20 shows
		// calibrationMax - 20. The value is split into whole metres and two-digit centimetres, so
		// 175 becomes "1" and "75".
		if (AppSettings.getHeightUnit(touchListener.heightActivity.context) == 1) {
			// Calculate final units
			touchListener.heightActivity.currentHeight = AddHeightActivity.calibrationMax - touchListener.heightActivity.markIndex;

			touchListener.heightActivity.meterText.setText(touchListener.heightActivity.currentHeight / 100 + "");

			valueView = touchListener.heightActivity.centimeterText;
			valueText = UnitConverter.padTwoDigits(touchListener.heightActivity.currentHeight % 100);
		} else {
			// Calculate final units
			touchListener.heightActivity.currentHeight = AddHeightActivity.calibrationMax
					+ 90
					- touchListener.heightActivity.markIndex;

			// The other unit is in tenths, offset by 90, and shown with one decimal: 705 becomes
			// 70.5. Only the unit-1 branch writes meterText.
			valueView = touchListener.heightActivity.centimeterText;
			valueText = (UnitConverter.roundTo1Decimal(touchListener.heightActivity.currentHeight / 10.0F))
					+ "";
		}
		valueView.setText(valueText);

		// Remove pending scroll check messages
		touchListener.handler.removeMessages(touchListener.viewId);
	}

	/**
	 * Processes touch events on the height calibration scrollview.
	 * Schedules a scroll position check while the finger moves.
	 * 
	 * @param view The view being touched
	 * @param event The motion event data
	 * @return Always returns false to allow event propagation
	 */
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		int currentY = (int)event.getRawY();

		// Schedule a new check if position changed
		if (action == MotionEvent.ACTION_MOVE && lastScrollY != currentY) {
			// Each move whose raw y differs from lastScrollY posts another check. snapHeight
			// removes the extras.
			handler.sendMessageDelayed(handler.obtainMessage(viewId, view), 100);
		}
		// Returning false keeps the scroll view scrolling.
		return false;
	}
}
