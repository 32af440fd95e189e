/*
 * Shows the result of a password change on MoreSetPassworldActivity. Code 0 means success: a
 * success message replaces the progress display and the screen closes 1.5 seconds later. Any other
 * code shows a failure message, and the codes listed below also show a toast naming the cause.
 */
package com.garberia.medescan.more;

import android.os.Handler;
import android.os.Message;

import com.garberia.medescan.R;
import com.garberia.util.ProgressHelper;

final class PasswordChangeHandler extends Handler {
    final MoreSetPassworldActivity activity;

    PasswordChangeHandler(MoreSetPassworldActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            ProgressHelper.showMessageAndDismiss(R.string.more_alter_pwd_success);
            // The 1500 ms delay keeps the success message on screen before
            // PasswordChangeFinishRunnable finishes the activity.
            postDelayed(new PasswordChangeFinishRunnable(this), 1500);
            return;
        }
        ProgressHelper.showMessageAndDismiss(R.string.more_alter_pwd_Failure);
        // A code with no case here, for example 2000, gets only the general failure message above
        // and no toast.
        switch (msg.what) {
            case 1:
                this.activity.showToast(R.string.user_error_login_unknow_exception);
                return;
            case 22:
                this.activity.showToast(R.string.more_old_pwd);
                return;
            case 3:
                this.activity.showToast(R.string.more_error_pwd_same);
                return;
            case 4:
                this.activity.showToast(R.string.more_error_pwd_Incorrect);
                return;
            case 5:
                this.activity.showToast(R.string.user_error_login_id_password_error);
                return;
            case 6:
                this.activity.showToast(R.string.user_error_login_no_procession);
                return;
            case 10001:
                this.activity.showToast(R.string.user_error_login_id_error);
                return;
            default:
                return;
        }
    }
}
