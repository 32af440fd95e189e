package com.garberia.medescan;

import com.garberia.medescan.record.RecordMainActivity;
import com.garberia.medescan.record.adapter.WeekCalendarAdapter;
import com.garberia.util.DateUtil;
import com.garberia.util.MessageSender;
import com.garberia.util.sync.SyncData;

import java.util.Date;
import java.util.TimerTask;

/**
 * Like RecordSaveTask, but the fallback path also sends today's date, and the gated step calls
 * runTempSyncTask instead of starting a sync.
 */
final class RecordSaveAndUploadTask extends TimerTask {
    final MainActivity activity;

    RecordSaveAndUploadTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run () {
        // Resets the shared retry counter before a new round.
        SyncData.retryCount.getAndSet(0);
        if (RecordMainActivity.selectedDate != null) {
            WeekCalendarAdapter.selectedDate = DateUtil.parseDate(RecordMainActivity.selectedDate);
            RecordMainActivity.refresh = false;
            MessageSender.sendMessage(111, MainActivity.appConfig.getRecordHandler(),
                    RecordMainActivity.selectedDate);
        } else {
            String today = DateUtil.formatDate(new Date());
            WeekCalendarAdapter.selectedDate = DateUtil.parseDate(today);
            RecordMainActivity.refresh = false;
            // The fallback date goes to mainHandler, not to the record handler.
            MessageSender.sendMessage(111, activity.mainHandler, today);
        }
        // Runs only once the last temperature request has finished normally.
        if (MainActivity.networkChecked) {
            activity.runTempSyncTask();
        }
    }
}
