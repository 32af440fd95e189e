package com.garberia.medescan.remind;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;

import com.garberia.medescan.R;
import com.garberia.util.database.sqlite.RemindDao;
import com.garberia.util.display.ToastHelper;
import com.garberia.util.service.AlarmReceiver;

final class RemindDeleteListener implements DialogInterface.OnClickListener {
    
    /**
     * Constructor
     */
    RemindDeleteListener(final RemindMainActivity activity) {
        this.activity = activity;
    }

    final RemindMainActivity activity;
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Confirms a delete: cancels the alarm broadcast and removes the row keyed by
        // RemindMainActivity.pendingRemindId, then refreshes the list.
        RemindDao remindDao = new RemindDao(activity.context);
        AlarmManager alarmManager = RemindMainActivity.getAlarmManager();
        Intent intent = new Intent(RemindMainActivity.activity, AlarmReceiver.class);
        
        // The cancel only matches a scheduled PendingIntent with the same AlarmReceiver intent and
        // the reminder's id as request code.
        alarmManager.cancel(PendingIntent.getBroadcast(RemindMainActivity.activity, RemindMainActivity.pendingRemindId, intent, 
                0));
        
        remindDao.deleteById(RemindMainActivity.pendingRemindId);
        
        dialog.dismiss();
        
        ToastHelper.showToast(
                activity.context.getResources().getString(R.string.more_remind_activity_delete_success),
                activity.context);
        
        activity.initListeners();
        
        RemindMainActivity.active = false;
    }

}
