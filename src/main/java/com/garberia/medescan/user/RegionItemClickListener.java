/*
 * When a region is tapped in UserRegionSelectActivity, returns its name to the caller and closes
 * the list. The name goes in a Bundle under "Region", which is stored as the extra "Key".
 */
package com.garberia.medescan.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garberia.medescan.user.myview.RegionItem;

/**
 * 点击列表条目的监听器
 * */
final class RegionItemClickListener implements AdapterView.OnItemClickListener {
	RegionItemClickListener(UserRegionSelectActivity userregionselectactivity) {
		activity = userregionselectactivity;
	}

	public final void onItemClick(AdapterView av, View view, int position, long id) {
		RegionItem item = (RegionItem) activity.regionAdapter.getItem(position);
		String name = item.getName();
		Intent intent = activity.getIntent();
		Bundle bundle = new Bundle();
		bundle.putString("Region", name);
		intent.putExtra("Key", bundle);
		// The result goes back with code 20 on the same intent that started this activity.
		activity.setResult(20, intent);
		activity.finish();
	}

	private final UserRegionSelectActivity activity;
}
