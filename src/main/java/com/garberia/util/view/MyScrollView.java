/*
 * A ScrollView that, once setGestureDetector has run, passes every touch it handles itself to the
 * callback and then scrolls as usual. The detector is only checked for null here; feeding it is
 * the callback's job.
 */
package com.garberia.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Page scroller that also hands its own touches to a swipe detector. Touches a child takes are fed
 * by the owner (ScrollGestureCallback), so once the scroller takes over a drag the same stream goes
 * on reaching the detector here, and no event reaches it twice.
 */
public class MyScrollView extends ScrollView {
	private GestureDetector gestureDetector;
	private ScrollGestureCallback callback;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGestureDetector(GestureDetector gestureDetector, ScrollGestureCallback callback) {
		this.gestureDetector = gestureDetector;
		this.callback = callback;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Until both are set, touches only scroll. The callback's boolean is ignored, so it cannot
		// consume the event: super always gets it too.
		if (gestureDetector != null && callback != null) {
			callback.onTouch(this, ev);
		}
		return super.onTouchEvent(ev);
	}
}
