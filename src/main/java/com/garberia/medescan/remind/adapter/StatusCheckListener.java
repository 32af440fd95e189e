/*
 * Reacts to a reminder row's switch. It sets status 1 or 0 on the reminder in the shared list,
 * updates the row background, refreshes the adapter and saves the reminder. It then reschedules
 * the reminder's alarm through `AlarmScheduler`, using a broadcast to `AlarmReceiver` keyed by the
 * reminder id.
 */
package com.garberia.medescan.remind.adapter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.garberia.medescan.R;
import com.garberia.medescan.remind.RemindMainActivity;
import com.garberia.util.database.sqlite.RemindDao;
import com.garberia.util.db.DatabaseHelper;
import com.garberia.util.entity.Remind;
import com.garberia.util.service.AlarmReceiver;
import com.garberia.util.service.AlarmScheduler;

import java.util.List;

final class StatusCheckListener implements CompoundButton.OnCheckedChangeListener {
	final RemindListAdapter adapter;
	private LinearLayout layout;
	private int position;
	private List remindList;

	public StatusCheckListener(RemindListAdapter adapter, LinearLayout layout, int pos,
			List remindList) {
		this.adapter = adapter;
		this.layout = layout;
		this.position = pos;
		this.remindList = remindList;
	}

	@Override
	public final void onCheckedChanged(CompoundButton swhButton,
			boolean blnIsChecked) {
		// The reminder is looked up at the index captured when the row was built.
		Remind r = (Remind) remindList.get(position);
		if (blnIsChecked == true) {
			// "开"

			r.setStatus(1);
			((Remind) remindList.get(position)).setStatus(1);
			layout.setBackgroundResource(R.drawable.alarm_list_bg);
		} else {
			r.setStatus(0);
			((Remind) remindList.get(position)).setStatus(0);
			layout.setBackgroundResource(R.drawable.alarm_bg_listitem_full_sel);
		}
		// Rebuilds all rows, so the switch state and background come from the new status.
		adapter.notifyDataSetChanged();
		new RemindDao(adapter.context);
		// The status is saved before the alarm is updated.
		DatabaseHelper.updateRemind(r);
		Log.v("test","Adapter updateOrStartAlarm:"+r.toString());
		AlarmManager alarmManager = RemindMainActivity.getAlarmManager();
		// The intent carries the reminder id as "id" for the receiver.
		Intent intent = new Intent(adapter.activity, AlarmReceiver.class);
		intent.putExtra("id", r.getId());
		// Using the reminder id as the request code gives each reminder its own `PendingIntent`,
		// so updating one reminder does not replace another's alarm.
		AlarmScheduler.updateAlarm(alarmManager, intent,
				PendingIntent.getBroadcast(adapter.activity, r.getId(),
						intent, 0), r);
	}

}
