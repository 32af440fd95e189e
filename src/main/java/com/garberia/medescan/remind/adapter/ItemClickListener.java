/*
 * Opens the edit screen for the reminder shown in one list row when that row is tapped. The
 * adapter gives it the list and the launching activity.
 */
package com.garberia.medescan.remind.adapter;

import android.content.Intent;
import android.view.View;

import com.garberia.medescan.R;
import com.garberia.medescan.remind.UpdateRemindActivity;
import com.garberia.util.entity.Remind;

final class ItemClickListener implements View.OnClickListener {

    final RemindListAdapter adapter;
    private  int position;

	ItemClickListener(RemindListAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View arg0) {
		// 更改提醒
		Intent intent = new Intent(adapter.activity, UpdateRemindActivity.class);
		// `position` was fixed when the row was built, so the id comes from whatever entry sits at
		// that index when the tap happens.
		intent.putExtra("REMIND_ID", ((Remind) adapter.remindList
				.get(position)).getId());
		adapter.activity.startActivity(intent);
		// The slide animation has to follow `startActivity` to apply to this transition.
		adapter.activity.overridePendingTransition(R.anim.in_righttoleft,
				R.anim.out_righttoleft);

	}
}
