/*
 * A LinearLayout that feeds each dispatched touch event to a GestureDetector built with
 * GestureListener, and takes events from its children whenever the detector reports the current
 * event as consumed.
 */
package com.garberia.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout {
	private boolean intercept;
	private GestureDetector gestureDetector;
	boolean flinging = false;

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(new GestureListener(this));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Recomputed before the event is passed down, so the onInterceptTouchEvent call made
		// during this same dispatch returns this event's result.
		intercept = gestureDetector.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP) {
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		super.onInterceptTouchEvent(ev);
		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Cleared each time a touch event reaches this layout's own onTouchEvent.
		flinging = false;
		return super.onTouchEvent(event);
	}
}
