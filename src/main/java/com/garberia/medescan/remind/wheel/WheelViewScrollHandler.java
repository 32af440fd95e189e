/*
 * Runs the wheel's fling and justify animation one step per message. It advances the scroller,
 * applies the position change through doScroll and reposts the message while the scroller runs.
 * When the scroller stops, message code 0 calls justify and any other code calls finishScrolling.
 */
package com.garberia.medescan.remind.wheel;

import android.os.Handler;
import android.os.Message;

final class WheelViewScrollHandler extends Handler
{
	final WheelView2 wheelView;

	WheelViewScrollHandler(WheelView2 wheelview)
	{
		super();
		wheelView = wheelview;
	}

	@Override
	public final void handleMessage(Message message)
	{
		wheelView.scroller.computeScrollOffset();
		int i = wheelView.scroller.getCurrY();
		// Example: lastScrollY 50 and currY 65 give -15. lastScrollY is then updated so the next
		// step is measured from 65.
		int j = wheelView.lastScrollY - i;
		wheelView.lastScrollY = i;
		if (j != 0)
			wheelView.doScroll(j);
		if (Math.abs(i - wheelView.scroller.getFinalY()) <= 0)
		{
			wheelView.scroller.getFinalY();
			wheelView.scroller.forceFinished(true);
		}
		// The repost goes through wheelView.animationHandler and keeps message.what, so the
		// finishing branch still knows which phase it was in.
		if (!wheelView.scroller.isFinished())
			wheelView.animationHandler.sendEmptyMessage(message.what);
		else if (message.what == 0)
			wheelView.justify();
		else
			wheelView.finishScrolling();
	}
}
