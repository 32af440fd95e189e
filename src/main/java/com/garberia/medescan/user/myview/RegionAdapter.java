/*
 * List adapter over RegionItems that shows each name in the platform's one-line row layout.
 * getPositionForSection finds the first item whose letter starts with a given character code.
 */
package com.garberia.medescan.user.myview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 国家和地区列表的适配器，每行显示名称
 */
public class RegionAdapter extends BaseAdapter {
	private List<RegionItem> list;
	private Context mContext;

	public RegionAdapter(Context mContext, List<RegionItem> list) {
		this.mContext = mContext;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * Ids are just positions, so they change whenever the list does.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// Recycled rows are reused as they are; only new rows are inflated, with parent passed
			// for layout params but not attached.
			view = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) view.findViewById(android.R.id.text1)).setText(list.get(position).getName());
		return view;
	}

	/** 首字母为 section 的第一项的位置，没有则为 -1 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			// section is compared as a character code, so 'B' (66) matches the letter "B". Every
			// letter must be non-empty.
			if (list.get(i).getLetter().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}
}
