/*
 * Custom view that draws a column of adapter labels around currentItem, shifted by scrollingOffset
 * pixels. Touches go to a GestureDetector with a WheelView2GestureListener, and Scroller
 * animations are stepped through animationHandler, a WheelView2ScrollHandler, with messages 0 and
 * 1. doScroll turns accumulated pixels into item changes, and justify snaps away what is left
 * over. finishScrolling reports the end of a scroll once for each startScrolling.
 */
package com.garberia.medescan.remind.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of labels. Dragging or flinging moves it item by item; when it stops it snaps
 * to the nearest item. Changed listeners hear every new current item, scroll listeners the end of
 * each scroll.
 */
public class WheelView2 extends View
{
	private static final int SCROLLING_DURATION = 400;
	/**
	 * justify stops at once when the leftover offset is at most this many pixels.
	 */
	private static final int MIN_DELTA_FOR_SCROLLING = 1;
	private static final int VISIBLE_ITEMS = 5;

	WheelAdapter adapter;
	int currentItem = 0;
	boolean cyclic = false;
	boolean scrollingPerformed;
	/**
	 * Pixel shift of the labels from rest. A positive value draws them lower and moves toward
	 * earlier items.
	 */
	int scrollingOffset;
	int lastScrollY;
	Scroller scroller;
	Handler animationHandler = new WheelView2ScrollHandler(this);

	private GestureDetector gestureDetector;
	private Paint textPaint;
	private Paint linePaint;
	private int itemHeight;
	private List<OnWheelChangedListener> changedListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView2(Context context)
	{
		this(context, null);
	}

	public WheelView2(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(20 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint = new Paint();
		linePaint.setColor(Color.GRAY);
		itemHeight = (int) (40 * density);
		gestureDetector = new GestureDetector(context, new WheelView2GestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context, new DecelerateInterpolator());
	}

	public void setAdapter(WheelAdapter adapter)
	{
		this.adapter = adapter;
		// Only the offset is reset; currentItem keeps its old value even when the new adapter is
		// shorter.
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem()
	{
		return currentItem;
	}

	/** Out-of-range indexes are ignored; a new index is reported to the changed listeners. */
	public void setCurrentItem(int index)
	{
		if (adapter == null || adapter.getItemsCount() == 0)
			return;
		// With 5 items and cyclic set, -7 becomes -2 and then 3, and 12 becomes 2. Without cyclic,
		// both are dropped.
		if (index < 0 || index >= adapter.getItemsCount())
		{
			if (!cyclic)
				return;
			while (index < 0)
				index += adapter.getItemsCount();
			index %= adapter.getItemsCount();
		}
		if (index != currentItem)
		{
			scrollingOffset = 0;
			currentItem = index;
			for (OnWheelChangedListener listener : changedListeners)
				listener.onChanged(this);
			invalidate();
		}
	}

	public void addChangedListener(OnWheelChangedListener listener)
	{
		changedListeners.add(listener);
	}

	public void addScrollListener(OnWheelScrollListener listener)
	{
		scrollListeners.add(listener);
	}

	/** Scrolls by the given number of items (negative moves up), animated. */
	public void scroll(int items)
	{
		scroller.forceFinished(true);
		lastScrollY = scrollingOffset;
		// The distance is items times the row height minus the current offset, so the scroll ends
		// exactly that many rows from rest. For example, with height 40, offset 10 and scroll(2),
		// it runs from 10 by 70 to 80.
		scroller.startScroll(0, lastScrollY, 0, items * getItemHeight() - lastScrollY, SCROLLING_DURATION);
		scheduleScrollUpdate();
		startScrolling();
	}

	int getItemHeight()
	{
		return itemHeight;
	}

	void clearMessages()
	{
		animationHandler.removeMessages(0);
		animationHandler.removeMessages(1);
	}

	void scheduleScrollUpdate()
	{
		clearMessages();
		animationHandler.sendEmptyMessage(0);
	}

	void startScrolling()
	{
		if (!scrollingPerformed)
			scrollingPerformed = true;
	}

	void finishScrolling()
	{
		// Clearing the flag before notifying means repeated calls report the end only once.
		if (scrollingPerformed)
		{
			scrollingPerformed = false;
			for (OnWheelScrollListener listener : scrollListeners)
				listener.onScrollFinished(this);
		}
		invalidate();
	}

	/**
	 * Whole rows of the accumulated offset become item steps. Java division truncates toward zero,
	 * so -95 / 40 gives -2 just as 95 / 40 gives 2.
	 */
	void doScroll(int delta)
	{
		scrollingOffset += delta;
		int count = scrollingOffset / getItemHeight();
		int pos = currentItem - count;
		int items = adapter.getItemsCount();
		if (cyclic && items > 0)
		{
			while (pos < 0)
				pos += items;
			pos %= items;
		} else if (pos < 0)
		{
			// When the wheel is not cyclic and runs past the first item, it moves only to item 0
			// and keeps the overshoot in the offset. For example, current 1, offset 130 and height
			// 40 give count 1 and a new offset of 90.
			count = currentItem;
			pos = 0;
		} else if (pos >= items)
		{
			count = currentItem - items + 1;
			pos = items - 1;
		}
		// The offset is saved because setCurrentItem zeroes it when the index changes. For
		// example, current 5, offset 95 and height 40 give item 3 and a new offset of 15.
		int offset = scrollingOffset;
		if (pos != currentItem)
			setCurrentItem(pos);
		else
			invalidate();
		scrollingOffset = offset - count * getItemHeight();
		// Only the positive side is capped: beyond five rows, the offset keeps just its remainder
		// within one row.
		if (scrollingOffset > getItemHeight() * VISIBLE_ITEMS)
			scrollingOffset = scrollingOffset % getItemHeight();
	}

	/** Snaps to the nearest item, then ends the scroll. */
	void justify()
	{
		if (adapter == null)
			return;
		lastScrollY = 0;
		int offset = scrollingOffset;
		// Snapping to a neighbour needs one on the side the offset points to: a positive offset
		// needs an earlier item, otherwise a later one is needed.
		boolean canMove = offset > 0 ? currentItem > 0 : currentItem < adapter.getItemsCount() - 1;
		// Past half a row, the target jumps one row the other way. For example, height 40 and
		// offset 25 give 25 - 41 = -16.
		if ((cyclic || canMove) && Math.abs(offset) > getItemHeight() / 2)
		{
			if (offset < 0)
				offset += getItemHeight() + 1;
			else
				offset -= getItemHeight() + 1;
		}
		if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING)
		{
			scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
			clearMessages();
			animationHandler.sendEmptyMessage(1);
		} else
		{
			scrollingOffset = 0;
			finishScrolling();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (adapter == null)
			return true;
		// justify runs on lift only if the detector did not consume the event. Always returning
		// true keeps the touch stream coming, even when there is no adapter.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP)
			justify();
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int length = adapter == null ? -1 : adapter.getCurrentItem();
		// The width is the width of "0" times the longest label length plus two, or four such
		// widths when the adapter reports -1. For example, length 3 gives 5 widths.
		int width = (int) (textPaint.measureText("0") * (length < 0 ? 4 : length + 2));
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (adapter == null || adapter.getItemsCount() == 0)
			return;
		int h = getItemHeight();
		int center = getHeight() / 2;
		canvas.drawLine(0, center - h / 2, getWidth(), center - h / 2, linePaint);
		canvas.drawLine(0, center + h / 2, getWidth(), center + h / 2, linePaint);
		// half is 3, so seven rows from -3 to 3 are drawn, one past each visible edge, so rows
		// coming in during a scroll already appear.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++)
		{
			int index = currentItem + i;
			if (cyclic)
				index = ((index % adapter.getItemsCount()) + adapter.getItemsCount()) % adapter.getItemsCount();
			String label = index >= 0 && index < adapter.getItemsCount() ? adapter.getItem(index) : null;
			if (label == null)
				continue;
			textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			float y = center + i * h + scrollingOffset - (textPaint.ascent() + textPaint.descent()) / 2;
			canvas.drawText(label, getWidth() / 2f, y, textPaint);
		}
	}
}
