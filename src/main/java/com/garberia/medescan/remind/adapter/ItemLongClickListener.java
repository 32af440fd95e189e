/*
 * On a long press of a reminder row, hands that reminder's id to the main screen's delete dialog
 * and marks the row with the selected background.
 */
package com.garberia.medescan.remind.adapter;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.garberia.medescan.R;
import com.garberia.medescan.remind.RemindMainActivity;
import com.garberia.util.entity.Remind;

final class ItemLongClickListener implements View.OnLongClickListener {
	final RemindListAdapter adapter;
	private int position;
	private LinearLayout layout;
	
	

	public ItemLongClickListener(RemindListAdapter adapter, int mPosition, LinearLayout mLayout) {
		this.adapter = adapter;
		this.position = mPosition;
		this.layout = mLayout;
	}

	@Override
	public final boolean onLongClick(View arg0) {
		Log.e("test","~~~~~~~~~~vh.showl::"+adapter.remindList.size());
		// The id is read at press time from the adapter's list at the index captured when the row
		// was built.
		RemindMainActivity.showDeleteDialog(((Remind) adapter.remindList.get(position))
				.getId());
		layout.setBackgroundResource(R.drawable.alarm_bg_listitem_full_sel);
		// Returning true consumes the long press, so the row's click listener does not also open
		// the edit screen.
		return true;
	}

}
