/*
 * Submits a new event time. It reads the hh:mm text, turns it into a 24-hour date on the selected
 * day using the picker's AM/PM flag, and fills the activity's event. The event gets its family,
 * record date, created and updated times, a new temp event id and a cleared delete flag. It then
 * shows progress and starts a sync reporting to activity.handler. Without network, or when the
 * combined text fails to parse, nothing is submitted.
 */
package com.garberia.medescan.record;

import android.util.Log;
import android.view.View;

import com.garberia.medescan.R;
import com.garberia.medescan.remind.wheel.DateTimePicker;
import com.garberia.util.DateUtil;
import com.garberia.util.HexUtil;
import com.garberia.util.NetworkUtils;
import com.garberia.util.ProgressHelper;
import com.garberia.util.sync.SyncData;

import java.text.ParseException;
import java.text.SimpleDateFormat;

//----------按钮的监听------------
final class SubmitTimeClickListener implements View.OnClickListener {
    SubmitTimeClickListener(AddEventTimeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable(activity.context)) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String s = activity.timeView.getText().toString();
                activity.timeText = s;
                Log.e("record_time", (new StringBuilder()).append(activity.timeText.toString()).toString());
                // Keeps the first five characters, the hh:mm part. Text shorter than five
                // characters throws an exception that is not a ParseException, so the catch below
                // does not take it.
                s = activity.timeText.substring(0, 5);
                activity.timeText = s;
                String[] parts = activity.timeText.split(":");
                Log.e("当前的时间", (new StringBuilder()).append(activity.timeText.toString()).toString());
                int hour = Integer.parseInt(parts[0]);
                int minute = Integer.parseInt(parts[1]);
                // The wheel shows 12 for both 12 AM and 12 PM: 12 AM is 00 and 12 PM is 12, so
                // the hour is taken modulo 12 before PM adds 12.
                hour %= 12;
                // For example, 12:30 PM becomes 0 + 12, giving 12:30; 12:30 AM gives 0:30; 7:05 PM
                // gives 19:05. Hour and minute are appended without padding, and the pattern still
                // parses them.
                if (DateTimePicker.isPm) {
                    hour += 12;
                    activity.date = sdf.parse((new StringBuilder()).append(activity.selectDate).append(" ").append(hour).append(":").append(minute).toString());
                    Log.e("", "下午");
                } else {
                    Log.e("", "上午");
                    activity.date = sdf.parse((new StringBuilder()).append(activity.selectDate).append(" ").append(hour).append(":").append(minute).toString());
                }

                Log.e("时间。。", (new StringBuilder()).append(activity.date.toString()).toString());
                s = sdf.format(activity.date);
                Log.e("shijian", (new StringBuilder()).append(s.toString()).toString());
                activity.event.setFamilyId(activity.familyId);
                // The record date is the parsed date formatted again, so it carries two-digit
                // fields even though the text built above did not.
                activity.event.setRecordDate(sdf.format(activity.date));
                String currentDateTime = DateUtil.getCurrentDate();
                activity.event.setCreatedDate(currentDateTime);
                currentDateTime = DateUtil.getCurrentDate();
                activity.event.setUpdatedDate(currentDateTime);
                // A new temp event id, the key the record screen uses when it looks an event up
                // again.
                activity.event.setTempEventId(HexUtil.generateUniqueId());
                activity.event.setIsDeleted(0);
                ProgressHelper.showProgress(activity.context, R.string.first_family_add_tip_submitting);
                Log.e("整个时间。。。。", (new StringBuilder()).append(activity.event.toString()).toString());
                Log.e("具体时间。。。。。", (new StringBuilder()).append(SyncData.buildTempEventJson(activity.context, activity.event)).toString());
                Log.e("什么语言", (new StringBuilder()).append(activity.context.getResources().getString(R.string.language)).toString());
                // Starts the sync with the filled event and returns, so the catch path is reached
                // only on a parse failure.
                SyncData.startTempEventSync(activity.handler, activity.context, activity.config, activity.event);
                return;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    private final AddEventTimeMainActivity activity;
}
