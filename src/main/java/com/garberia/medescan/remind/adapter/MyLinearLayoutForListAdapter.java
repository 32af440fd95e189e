/*
 * A `LinearLayout` that lays out every row of an adapter as direct children instead of scrolling
 * them like a list. A click listener set on the layout is stored rather than attached, then given
 * to each child when `bindAdapter` runs. That means the listener must be set before binding.
 */
package com.garberia.medescan.remind.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class MyLinearLayoutForListAdapter extends LinearLayout{

	public MyLinearLayoutForListAdapter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyLinearLayoutForListAdapter(Context context){
		super(context);
	}

	public  BaseAdapter adapter;
	public  OnClickListener clickListener = null;
	public  AdapterView.OnItemLongClickListener longClickListener = null;

	/**
	 * Replaces all children with one view per adapter entry, in order. For example, a count of 3
	 * yields children 0, 1 and 2, all sharing the stored click listener.
	 */
	public final void bindAdapter(BaseAdapter adapter)
	{
		this.adapter  = adapter;

		// 获得适配器中的数目
		int count = this.adapter.getCount();
		Log.d("test","bindLinearLayout::count::"+count);
		// 移除全部数据
		this.removeAllViews();
		for (int index = 0; index < count; index++) {
			// 从Adapter中获得一个View
			View view = this.adapter.getDropDownView(index, null, null);
			// 设置点击事件
			view.setOnClickListener(clickListener);
			// 添加一个子View
			this.addView(view, index);
		}
		Log.v("countTAG",String.valueOf(count));
	}
	/**
	 * 设置子View的点击事件
	 * @param listener
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		// The listener is kept for the child rows only; the layout itself gets no click handler.
		this.clickListener = listener;
	}
}
