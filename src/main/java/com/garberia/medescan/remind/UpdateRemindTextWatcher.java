/*
 * Redraws the second row of the update screen each time the type text changes, whatever the new
 * text is. It copies the shared RemindDaySelection list into the activity. One to six entries
 * become comma-joined day names, and anything else shows the all-days label. It then hides the
 * unit label and the time picker. Only onTextChanged does any work.
 */
package com.garberia.medescan.remind;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.garberia.medescan.R;

/**
 * 给提醒修改之后的文本框和时间控件绑定监听事件(逻辑封装)
 */
final class UpdateRemindTextWatcher implements TextWatcher {
    
    /**
     * Constructor
     */
    UpdateRemindTextWatcher(final UpdateRemindActivity activity) {
        this.activity = activity;
    }

    final UpdateRemindActivity activity;
    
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
        activity.selectedDays=RemindDaySelection.getSelectedDays();
        if (activity.selectedDays != null) {
            // For example, [0, 2] gives the names at 0 and 2 joined by a comma, while an empty
            // list or seven or more entries show the all-days label.
            if (activity.selectedDays.size() > 0
                    && activity.selectedDays.size() < 7) {
                String dayStr = "";
                for (int i = 0; i < activity.selectedDays.size(); i++) {
                    dayStr += (String) activity.dayNames.get((Integer) activity.selectedDays.get(i));
                    
                    if (i != activity.selectedDays.size() - 1) {
                        dayStr += ",";
                    }
                }
                
                activity.valueViews[1].setText(dayStr);
            } else {
                activity.valueViews[1].setText(activity.getString(R.string.alarm_add_day_all));
            }
        } else {
            activity.valueViews[1].setText(activity.getString(R.string.alarm_add_day_all));
        }
        
        // Hidden in every case, hip included.
        activity.unitText.setVisibility(View.GONE);
        activity.timeWheel.setPickerVisible(View.GONE);
    }

}
