/*
 * Turns horizontal flings over one LinearLayout into messages for a Handler. A GestureDetector
 * feeds events to this listener, and onFling first checks that both touch points lie vertically
 * within the layout. It then sends message 112 through MessageSender for a leftward fling, or 113
 * for a rightward one. The other callbacks return false, do nothing, or defer to the base
 * listener.
 */
package com.garberia.medescan.record.gesture;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.garberia.util.MessageSender;

public final class SwipeListener extends GestureDetector.SimpleOnGestureListener
{
  private LinearLayout layout;
  private Handler handler;

  public SwipeListener(LinearLayout paramLinearLayout, Handler paramHandler)
  {
    this.layout = paramLinearLayout;
    this.handler = paramHandler;
}

  @Override
  public final boolean onDown(MotionEvent paramMotionEvent)
  {
    return false;
  }

  @Override
  public final boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float velocityX, float velocityY)
  {
    int[] arrayOfInt = new int[2];
    this.layout.getLocationInWindow(arrayOfInt);
    // i is the layout's top edge in window coordinates. A touch passes when its raw y lies
    // strictly between i and i plus the measured height; for example, a top of 200 and a height of
    // 300 accept y values strictly between 200 and 500.
    int i = arrayOfInt[1];
    // only flings that start and end inside the layout count
    if ((i < paramMotionEvent1.getRawY()) && (i + this.layout.getMeasuredHeight() > paramMotionEvent1.getRawY()) && (i < paramMotionEvent2.getRawY()) && (i + this.layout.getMeasuredHeight() > paramMotionEvent2.getRawY()))
    {
      // swipe to the left
      if ((paramMotionEvent1.getX() - paramMotionEvent2.getX() > 30.0F) && (Math.abs(velocityX) > 15.0F))
      {
        // Needs more than 30 px of leftward travel and a horizontal speed above 15 in either sign;
        // for example, a start x of 300 and an end x of 250 give 50, which qualifies.
        MessageSender.sendMessage(112, this.handler, null);
        return true;
      }
      // swipe to the right
      if ((paramMotionEvent2.getX() - paramMotionEvent1.getX() > 30.0F) && (Math.abs(velocityX) > 15.0F))
        MessageSender.sendMessage(113, this.handler, null);
    }
    // Every fling reports true, whether or not it matched a swipe.
    return true;
  }

  @Override
  public final void onLongPress(MotionEvent paramMotionEvent)
  {
  }

  @Override
  public final boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    return super.onScroll(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
  }

  @Override
  public final void onShowPress(MotionEvent paramMotionEvent)
  {
    super.onShowPress(paramMotionEvent);
  }

  @Override
  public final boolean onSingleTapConfirmed(MotionEvent paramMotionEvent)
  {
    return false;
  }

  @Override
  public final boolean onSingleTapUp(MotionEvent paramMotionEvent)
  {
    return false;
  }
}
