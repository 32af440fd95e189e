/*
 * Holds the title, time and container views of one event row, with its owning adapter.
 */
package com.garberia.medescan.record.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class BtEventViewHolder {
	final BtEventAdapter adapter;
	
	BtEventViewHolder(BtEventAdapter adapter) {
		this.adapter = adapter;
	}
	
    TextView titleView;
    LinearLayout itemLayout;
    TextView timeView;
    
}
