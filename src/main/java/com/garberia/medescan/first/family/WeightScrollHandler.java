package com.garberia.medescan.first.family;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Polls the weight scale every 100 ms until two scrollX readings match.
 */
final class WeightScrollHandler extends Handler {

	final WeightScrollTouchListener touchListener; // Reference to the enclosing WeightScrollTouchListener

	WeightScrollHandler(WeightScrollTouchListener listenerInstance) {
		super();
		this.touchListener = listenerInstance;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		View scrollableView = (View) message.obj;  // view touched by the user

		// Process only if this is our target view
		if (message.what == touchListener.viewId) {
			// Check if scrolling has stopped
			if (touchListener.lastScrollX == scrollableView.getScrollX()) {
				// Two equal readings 100 ms apart mean scrolling has stopped.
				WeightScrollTouchListener.snapWeight(touchListener);
			} else { // Still scrolling, restart the check
				touchListener.handler.sendMessageDelayed(
						touchListener.handler.obtainMessage(
								touchListener.viewId, scrollableView), 100);
				// Recorded after reposting, for comparison on the next tick.
				touchListener.lastScrollX = scrollableView.getScrollX();
			}
		}
	}
}
