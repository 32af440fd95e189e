/*
 * Draws a pill-shaped on/off switch in code and flips it on each click, calling the listener after
 * the new state is stored and a redraw is requested. setState redraws without calling the
 * listener.
 */
package com.garberia.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * An on/off switch: a tap turns it over and tells its ToggleListener. setState only shows a
 * stored state. While a finger is on it, the given ScrollView does not take the touch.
 */
public class SlideSwitch extends View {
	private boolean state;
	private ToggleListener listener;
	private ScrollView scrollView;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SlideSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Clickable, so View's own touch handling turns a tap into performClick.
		setClickable(true);
	}

	public void setScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	public void setOnSwitchChangedListener(ToggleListener listener) {
		this.listener = listener;
	}

	public void setState(boolean state) {
		this.state = state;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (scrollView != null) {
			// Holds the scroll view off for every action except UP and CANCEL, so the hold ends
			// with the gesture; super still detects the tap.
			scrollView.requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
					&& event.getAction() != MotionEvent.ACTION_CANCEL);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		super.performClick();
		// Flipped before the listener runs, so onEnabled is called only when the switch now reads
		// on.
		setState(!state);
		if (listener != null) {
			if (state) {
				listener.onEnabled();
			} else {
				listener.onDisabled();
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight();
		paint.setColor(state ? Color.rgb(67, 160, 71) : Color.rgb(189, 189, 189));
		// A corner radius of h/2 rounds both ends fully; the knob's radius h/2 - 3 leaves a 3 px
		// rim. With w=100 and h=40 the knob is centred at x=80 when on and x=20 when off.
		canvas.drawRoundRect(new RectF(0, 0, w, h), h / 2, h / 2, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(state ? w - h / 2 : h / 2, h / 2, h / 2 - 3, paint);
		paint.setColor(Color.BLACK);
		paint.setTextSize(h / 2.5f);
		paint.setTextAlign(Paint.Align.CENTER);
		// The label sits opposite the knob. With w=100 and h=40: text size 16, baseline about
		// 25.7, ON at x=24 and OFF at x=76.
		canvas.drawText(state ? "ON" : "OFF", state ? h / 2 + 4 : w - h / 2 - 4, h / 2 + h / 7, paint);
	}
}
