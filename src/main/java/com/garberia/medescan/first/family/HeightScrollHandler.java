package com.garberia.medescan.first.family;

import android.os.Handler;
import android.os.Message;
import android.view.View;

// Handler for processing touch scrolling on the height control for AddHeightActivity
final class HeightScrollHandler extends Handler {
	/**
	 * Polls the height scale every 100 ms until two scrollY readings match.
	 */
	final HeightScrollTouchListener touchListener; // Reference to enclosing HeightScrollTouchListener

	// Constructor
	HeightScrollHandler(HeightScrollTouchListener listenerInstance) {
		super();
		this.touchListener = listenerInstance;
	}

	/**
	 * Handle UI update messages from the touch listener
	 * 
	 * @param message The message containing scrollview data
	 */
	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		View scrollableView = (View)message.obj;

		// Process only if this is our target view
		if (message.what == touchListener.viewId) {

			// Check if scrolling has stopped
			if (touchListener.lastScrollY == scrollableView.getScrollY()) {
				// Two equal readings 100 ms apart mean scrolling has stopped.
				HeightScrollTouchListener.snapHeight(touchListener);
			} else { // Still scrolling, restart the check
				touchListener.handler.sendMessageDelayed(
						touchListener.handler.obtainMessage(touchListener.viewId, scrollableView), 100);
				// Recorded after reposting, for comparison on the next tick.
				touchListener.lastScrollY = scrollableView.getScrollY();
			}
		}
	}
}
