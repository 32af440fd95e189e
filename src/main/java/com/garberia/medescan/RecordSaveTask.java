/*
 * Resets the sync retry count and points the week calendar at the record screen's selected date,
 * or at today when none is set. It then clears the refresh flag and starts a temperature sync on
 * mainHandler only when networkChecked is true.
 */
package com.garberia.medescan;

import com.garberia.medescan.record.RecordMainActivity;
import com.garberia.medescan.record.adapter.WeekCalendarAdapter;
import com.garberia.util.DateUtil;
import com.garberia.util.MessageSender;
import com.garberia.util.sync.SyncData;

import java.util.Date;
import java.util.TimerTask;

/**
 * 刷新记录日期并同步体温
 */
final class RecordSaveTask extends TimerTask {
    final MainActivity activity;

    RecordSaveTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run () {
        SyncData.retryCount.getAndSet(0);
        // Only a selected date is also sent, as message 111, to the record handler; the today
        // fallback sends no message.
        if (RecordMainActivity.selectedDate != null) {
            WeekCalendarAdapter.selectedDate = DateUtil.parseDate(RecordMainActivity.selectedDate);
            RecordMainActivity.refresh = false;
            MessageSender.sendMessage(111, MainActivity.appConfig.getRecordHandler(),
                    RecordMainActivity.selectedDate);
        } else {
            WeekCalendarAdapter.selectedDate = DateUtil.parseDate(DateUtil.formatDate(new Date()));
            RecordMainActivity.refresh = false;
        }
        if (MainActivity.networkChecked) {
            SyncData.startTempSync(activity.mainHandler, MainActivity.appContext, MainActivity.appConfig);
        }
    }
}
