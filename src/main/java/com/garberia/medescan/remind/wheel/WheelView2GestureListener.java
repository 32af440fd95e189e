/*
 * Turns touch gestures into wheel scrolling. A press stops a running scroll, a drag moves the
 * wheel by the finger's step, and a fling starts the wheel's scroller from the current absolute
 * position. All state lives on the WheelView2 instance, and fling animation is driven by the
 * scheduled scroll updates rather than by this listener.
 */
package com.garberia.medescan.remind.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class WheelView2GestureListener extends GestureDetector.SimpleOnGestureListener
{
	final WheelView2 wheelView;

	WheelView2GestureListener(WheelView2 wheelview2)
	{
		super();
		wheelView = wheelview2;
	}

	@Override
	public final boolean onDown(MotionEvent motionevent)
	{
		// Returns true only while a scroll is in progress. The scroller is stopped and pending
		// messages are cleared so the scroll stops where the finger lands. Otherwise it returns
		// false, so a press on an idle wheel is not consumed here.
		if (wheelView.scrollingPerformed)
		{
			wheelView.scroller.forceFinished(true);
			wheelView.clearMessages();
			return true;
		} else
		{
			return false;
		}
	}

	@Override
	public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float velocityX, float velocityY)
	{
		// Absolute scroll position, e.g. item 3 at height 40 with offset 5 gives 125. The scroll
		// handlers measure each later step against this value.
		wheelView.lastScrollY = wheelView.currentItem * wheelView.getItemHeight() + wheelView.scrollingOffset;
		int i;
		// A cyclic wheel gets near-unbounded limits in both directions; a finite wheel is limited
		// to 0 through the total item height.
		if (wheelView.cyclic)
			i = Integer.MAX_VALUE;
		else
			i = wheelView.adapter.getItemsCount() * wheelView.getItemHeight();
		int j;
		if (wheelView.cyclic)
			j = -i;
		else
			j = 0;
		// The cast happens before the division, so a velocity of -2001.7 becomes 2001 and then
		// 1000. The sign is flipped so that a downward fling lowers the scroll position.
		wheelView.scroller.fling(0, wheelView.lastScrollY, 0, (int) (-velocityY) / 2, 0, 0, j, i);
		wheelView.scheduleScrollUpdate();
		return true;
	}

	@Override
	public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float distanceX, float distanceY)
	{
		wheelView.startScrolling();
		// distanceY is the finger's movement since the last scroll event, so it is negated to move
		// the wheel with the finger.
		wheelView.doScroll((int) (-distanceY));
		return true;
	}
}
