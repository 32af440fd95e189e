/*
 * Translates touch gestures into WheelView2 scrolling: a drag scrolls directly, a fling starts the
 * scroller, and a touch-down during scrolling stops it.
 */
package com.garberia.medescan.remind.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener
{
  final WheelView2 wheelView;

  WheelGestureListener(WheelView2 wheelView)
  {
    this.wheelView = wheelView;
  }

  @Override
  public final boolean onDown(MotionEvent event)
  {
    // Claims the gesture only while a scroll is running, stopping it and clearing queued messages.
    if (this.wheelView.scrollingPerformed)
    {
    	this.wheelView.scroller.forceFinished(true);
    	this.wheelView.clearMessages();
    	return true;
    }
    return false;
  }

  @Override
  public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY)
  {
	  this.wheelView.lastScrollY = (this.wheelView.currentItem * this.wheelView.getItemHeight() + this.wheelView.scrollingOffset);
	  // Fling bounds are unbounded both ways for cyclic wheels and otherwise run from 0 to item
	  // count times item height; velocity is inverted and halved, so -2000 becomes 1000.
	  int i = this.wheelView.cyclic ? Integer.MAX_VALUE : this.wheelView.adapter.getItemsCount() * this.wheelView.getItemHeight();
    int j = this.wheelView.cyclic ? -i : 0;
    this.wheelView.scroller.fling(0, this.wheelView.lastScrollY, 0, (int)(-velocityY) / 2, 0, 0, j, i);
    this.wheelView.scheduleScrollUpdate();
    return true;
  }

  @Override
  public final boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY)
  {
	  this.wheelView.startScrolling();
	  this.wheelView.doScroll((int)(-distanceY));
    return true;
  }
}
