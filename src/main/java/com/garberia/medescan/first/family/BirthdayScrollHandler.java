package com.garberia.medescan.first.family;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garberia.util.product.DateFormatUtil;

/**
 * Polls the touched view every 100 ms. Two equal getScrollX readings in a row mean scrolling has
 * stopped, and the picker snaps.
 */
final class BirthdayScrollHandler extends Handler {
	/** Reference to the parent touch listener */
	final BirthdayScrollTouchListener touchListener;

	/**
	 * Initializes the birthday scroll handler with reference to the touch listener.
	 * 
	 * @param listenerInstance Reference to the parent BirthdayScrollTouchListener
	 */
	BirthdayScrollHandler(BirthdayScrollTouchListener listenerInstance) {
		super();
		this.touchListener = listenerInstance;
	}

	/**
	 * Handles messages for updating birthday date components when scrolling stops.
	 * Implements snapping behavior to align selected date with scroll position.
	 * 
	 * @param message The message received containing view reference and control ID
	 */
	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// obj is the View that onTouch passed to obtainMessage.
		View scrollableView = (View) message.obj;

		// Messages whose what differs from the listener's viewId are ignored.
		if (message.what == touchListener.viewId)
			// Detect when scrolling has stopped by comparing scroll positions
			if (touchListener.lastScrollX == scrollableView.getScrollX()) {
				// Date format 4 also updates the alternate ("_fr") pickers
				if (DateFormatUtil.getDateFormat(touchListener.birthdayActivity.context) == 4) {
					// With date format 4 the "_fr" pickers snap first. updatePickers runs in every
					// case but acts only on the default ids.
					BirthdayScrollTouchListener.updateFrPickers(touchListener);
				}
				BirthdayScrollTouchListener.updatePickers(touchListener);
			} else {
				// Continue monitoring if scroll position is still changing
				touchListener.handler.sendMessageDelayed(
						touchListener.handler.obtainMessage(touchListener.viewId, scrollableView), 100);
				// Recorded after reposting, so the next tick compares against this reading.
				touchListener.lastScrollX = scrollableView.getScrollX();
			}
	}
}
