/*
 * Opens the delete dialog for a row's event on long click, looking the event up in the adapter's
 * events by the position captured when the row was built.
 */
package com.garberia.medescan.record.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.garberia.medescan.record.RecordMainActivity;
import com.garberia.util.entity.BT_Event;

final class BtEventLongClickListener implements View.OnLongClickListener {

	final BtEventAdapter adapter;
	
	public BtEventLongClickListener(BtEventAdapter adapter, int position, LinearLayout itemLayout) {
		this.adapter = adapter;
		this.position = position;
		this.itemLayout = itemLayout;
	}
	
	private int position;
	private LinearLayout itemLayout;

	public final boolean onLongClick(View paramView) {
		BT_Event event = (BT_Event) this.adapter.events.get(this.position);
		RecordMainActivity.showDeleteDialog(event.getId());
		// Returning false reports the long click as not consumed.
		return false;
	}
}
