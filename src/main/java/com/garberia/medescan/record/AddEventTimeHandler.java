/*
 * Handles the add-event-time screen's sync results on its thread. Code 2 shows the not-submitted
 * tip. Code 1 shows the submitted state and, one second later, runs DismissAndFinishRunnable,
 * which sends code 3. Code 3 finishes the activity.
 */
package com.garberia.medescan.record;

import android.os.Handler;
import android.os.Message;

import com.garberia.medescan.R;
import com.garberia.util.ProgressHelper;

final class AddEventTimeHandler extends Handler {
    final AddEventTimeMainActivity activity;

    AddEventTimeHandler(AddEventTimeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 2:
                ProgressHelper.showMessageAndDismiss(R.string.first_family_add_tip_no_submited);
                break;
            case 1:
                ProgressHelper.showSubmitted();
                // The one-second delay leaves the submitted state on screen before the progress
                // display is closed and the finish is sent.
                postDelayed(new DismissAndFinishRunnable(this), 1000);
                break;
            case 3:
                activity.finish();
                break;
        }
    }
}
