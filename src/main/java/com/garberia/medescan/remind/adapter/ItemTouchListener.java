/*
 * Gives a reminder row pressed feedback. A touch down shows the selected background. Lifting or
 * cancelling the touch restores the background that matches the reminder's on/off status.
 */
package com.garberia.medescan.remind.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.garberia.medescan.R;
import com.garberia.util.entity.Remind;

final class ItemTouchListener implements View.OnTouchListener {

    final RemindListAdapter adapter;
    private LinearLayout layout;
    private Remind remind;

	ItemTouchListener(RemindListAdapter adapter, LinearLayout layout, Remind remind) {
		this.adapter = adapter;
		this.layout = layout;
		this.remind = remind;
	}

	@Override
	public final boolean onTouch(View arg0, MotionEvent arg1) {
		if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
			layout.setBackgroundResource(R.drawable.alarm_bg_listitem_full_sel);
		} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
			// Status 1 is the switched-on state set by `StatusCheckListener`; those rows return to
			// the normal background, and all others keep the selected one, matching `getView`.
			if (remind.getStatus() == 1) {
				layout.setBackgroundResource(R.drawable.alarm_list_bg);
			} else {
				layout.setBackgroundResource(R.drawable.alarm_bg_listitem_full_sel);
			}
		} else if (arg1.getAction() == MotionEvent.ACTION_CANCEL) {
			if (remind.getStatus() == 1) {
				layout.setBackgroundResource(R.drawable.alarm_list_bg);
			} else {
				layout.setBackgroundResource(R.drawable.alarm_bg_listitem_full_sel);
			}
		}
		// Returning false leaves the event unconsumed, so the click and long-click listeners on
		// the same view still fire.
		return false;
	}

}
