/*
 * Lets MyScrollView hand each touch it handles itself to its owning screen.
 */
package com.garberia.util.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Implemented by the screen that owns a MyScrollView and its swipe detector: the screen feeds the
 * detector itself for the touches its own views take.
 */
public interface ScrollGestureCallback {
	boolean onTouch(View v, MotionEvent event);
}
