/*
 * Reacts to the type row changing on the add screen. If the new text is the hip string, it shows
 * the duration chosen on the duration wheel in the second row, shows the unit label and the time
 * picker, and writes the current time in 12-hour form into the third row. For any other text, it
 * reads the shared RemindDaySelection list and shows it as comma-joined day names, or as the
 * all-days label. It then hides the unit label and the time picker. All state lives on the
 * AddRemindActivity given to the constructor, so that activity's fields must be set before the
 * first text change.
 */
package com.garberia.medescan.remind;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.garberia.medescan.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Changes the activity's fields directly; afterTextChanged and beforeTextChanged do nothing.
 */
final class AddRemindTextWatcher implements TextWatcher {

    /**
     * Constructor
     */
    AddRemindTextWatcher(final AddRemindActivity activity) {
        this.activity = activity;
    }

    final AddRemindActivity activity;

    @Override
    public final void afterTextChanged(final Editable s) {
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start,
            final int count, final int after) {
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start,
            final int before, final int count) {

        // The whole text is compared, so any other string, empty included, takes the day-list
        // branch.
        if (s.toString().equals(activity.context.getResources().getString(R.string.add_remind_activity_hip))) {
            // getFoodIndex gives the position in activity.durations whose entry fills the second
            // row.
            activity.valueViews[1].setText((CharSequence) activity.durations.get(activity.durationWheel
                    .getFoodIndex()));
            activity.unitView.setVisibility(View.VISIBLE);
            activity.timeWheel.setPickerVisible(View.VISIBLE);

            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm");
            Log.e("\u6769\u6b0e\u91dc\u93c3\u5815\u68ff\u93c4\ue219\u7c88\u6d94\u581c\u7b22\u7457\u57ae\u61bf\u951b\u71c2\u7d35", "" + sdf.format(date));

            // only the "HH:mm" part after the date holds hour and minute
            String[] time = sdf.format(date).split(" ")[1].split(":");
            int hour = Integer.parseInt(time[0]);
            int minute = Integer.parseInt(time[1]);
            // Only hours above 12 are shifted, so 15:30 shows as 3:30, while 12:10 and 00:05 keep
            // their hour.
            if (Integer.parseInt(time[0]) > 12) {
                hour = hour - 12;


                activity.valueViews[2].setText(hour + ":" + minute);


            } else {

                activity.valueViews[2].setText(hour + ":" + minute);

            }


        } else {
            // The selection is static shared state that UpdateRemindActivity also writes.
            activity.selectedDays = RemindDaySelection.getSelectedDays();
            if (activity.selectedDays != null) {
                if (activity.selectedDays.size() > 0) {
                    Log.e("test", "intDay::" + activity.selectedDays.toString());

                    // Seven or more entries count as every day, the same label shown for a null or
                    // empty list.
                    if (activity.selectedDays.size() >= 7) {
                        activity.valueViews[1].setText(activity.getString(R.string.alarm_add_day_all));
                    } else {
                        String dayStr = "";
                        // Each entry is an index into dayNames; for example, [1, 3] becomes the
                        // names at 1 and 3 joined by a comma.
                        for (int i = 0; i < activity.selectedDays.size(); i++) {
                            dayStr += (String) activity.dayNames.get((Integer) activity
                                    .selectedDays.get(i));

                            if (i != activity.selectedDays.size() - 1) {

                                dayStr += ",";

                            }
                        }

                        activity.valueViews[1].setText(dayStr);
                    }
                } else {
                    activity.valueViews[1].setText(activity.getString(R.string.alarm_add_day_all));
                    Log.e("test", "intDay==null");
                }
            } else {
                activity.valueViews[1].setText(activity.getString(R.string.alarm_add_day_all));
                Log.e("test", "intDay==null");
            }
            activity.unitView.setVisibility(View.GONE);

            activity.timeWheel.setPickerVisible(View.GONE);

        }
    }

}
