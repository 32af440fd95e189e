package com.garberia.medescan.first.family;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.garberia.medescan.R;
import com.garberia.util.TempFormatter;

/**
 * Tracks a drag on the weight scale and snaps it once scrolling stops.
 */
final class WeightScrollTouchListener implements View.OnTouchListener {

	final AddWeightActivity weightActivity; 

	/** Last observed scroll position, used to detect when scrolling has stopped */
	int lastScrollX;
	int viewId; 

	Handler handler; // Handler for managing delayed UI updates and message processing

	WeightScrollTouchListener(AddWeightActivity activityInstance) {
		this.weightActivity = activityInstance;
		
		this.lastScrollX = 0;
		this.viewId = R.id.horizontal_calibration_view;
		// Initialize handler for processing scroll updates
		this.handler = new WeightScrollHandler(this);
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		// Get the event's screen position
		int currentX = (int) event.getRawX();
		// Every touch event resets the stored position to 0. The first check therefore compares
		// the scroll offset with 0 and usually reschedules once.
		lastScrollX = 0;

		// If position changed, schedule a check after delay
		if (action == MotionEvent.ACTION_MOVE && lastScrollX != currentX) {
			// Message will be processed after delay to check if scrolling has stopped
			handler.sendMessageDelayed(handler.obtainMessage(viewId, view),100);
		}
		// Returning false keeps the scroll view scrolling.
		return false; // Return false to allow event propagation
	}

	// Calculates and updates the weight display
	static void snapWeight(WeightScrollTouchListener touchListener) {
		// Read the current scroll position
		touchListener.weightActivity.scrollX = touchListener.weightActivity.scrollView
				.getScrollX();
		// Calculate the nearest value offset index
		touchListener.weightActivity.offset = Math.round(touchListener.weightActivity.scrollX / touchListener.weightActivity.pixelsPerUnit);
		// Smoothly scroll to the calculated value position
		touchListener.weightActivity.scrollView
				.smoothScrollTo(
						(int) (touchListener.weightActivity.offset * touchListener.weightActivity.pixelsPerUnit),
						touchListener.weightActivity.scaleContainer
								.getMeasuredHeight());

		// Convert the offset to an actual weight value and update the display
		touchListener.weightActivity.weightValue = touchListener.weightActivity.offset / 10.0F; // Convert to 0.1 increments
		// The offset index is rounded. For example, scrollX 253 at 10 px per unit gives offset
		// 25, snaps to 250 and shows weight 2.5.
		touchListener.weightActivity.valueText
				.setText(Float.toString(TempFormatter.round(
						touchListener.weightActivity.weightValue, 10)));


		// Remove any pending scroll check messages
		touchListener.handler.removeMessages(touchListener.viewId);
	}
}
