/*
 * Fed by a GestureDetector, it decides whether a gesture is horizontal by comparing its x and y
 * parts. Only onFling stores that answer, in the layout's flinging field, for MyLinearLayout to
 * read.
 */
package com.garberia.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Claims a mostly horizontal scroll or fling for MyLinearLayout, so the layout intercepts it
 * from its children; taps and vertical moves go on to the children.
 */
final class GestureListener implements GestureDetector.OnGestureListener {
	private final MyLinearLayout layout;

	GestureListener(MyLinearLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning false here and from onSingleTapUp leaves those events unclaimed.
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// e.g. distanceX 12 and distanceY 5 give true. Equal magnitudes give false, so an exact
		// diagonal stays with the children.
		return Math.abs(distanceX) > Math.abs(distanceY);
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Written on every fling, so a vertical fling sets it back to false.
		layout.flinging = Math.abs(velocityX) > Math.abs(velocityY);
		return layout.flinging;
	}
}
