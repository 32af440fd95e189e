/*
 * Adapts a list of weekday labels plus a parallel array of checked flags into list rows, each
 * showing the label and a check icon. The caller keeps ownership of both the list and the array,
 * so changes the caller makes to them show up when the views are rebuilt. `getView` is the only
 * method that builds UI.
 */
package com.garberia.medescan.remind.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberia.medescan.R;

import java.util.List;

public final class AlarmDayAdapter extends BaseAdapter {

	/** 显示的星期 */
	private List items;

	/** 是否选中星期数组 */
	private boolean[] checked;

	/** 获取布局器 */
	private LayoutInflater inflater;

	/**
	 * `checked` must be at least as long as `items`, since `getView` reads `checked[position]` for
	 * every row index.
	 */
	public AlarmDayAdapter(Context context, List items, boolean[] checked) {
		this.items = items;
		this.checked = checked;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int arg0) {
		return null;
	}

	@Override
	public final long getItemId(int arg0) {
		// The row index doubles as the id, so ids are stable only while the list order stays the
		// same.
		return arg0;
	}

	/**
	 * Shared across calls; `getView` overwrites it each time it inflates a row.
	 */
	private DayViewHolder holder;

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
			// Each call inflates a fresh row and holder, so any recycled `convertView` passed in
			// is replaced.
			convertView = inflater.inflate(R.layout.item_alarm_choose, null);
			holder = new DayViewHolder();
			
			holder.dayText = (TextView) convertView.findViewById(R.id.alarm_item_tv_day);
			holder.checkIcon =(ImageView) convertView.findViewById(R.id.alarm_item_iv_check);
		
		
		/** 设置星期文字 */
		holder.dayText.setText((CharSequence) items.get(position));
		/** 是否被选中 */
		if (checked[position]) {
			/** 选中时显示 */
			holder.checkIcon.setBackgroundResource(R.drawable.alarm_icon_listitem_choose_normal);
		} else {
			/** 不选中时显示 */
			holder.checkIcon.setBackgroundResource(R.drawable.alarm_icon_listitem_choose_false_pressed);
		}
		return convertView;
	}
}
