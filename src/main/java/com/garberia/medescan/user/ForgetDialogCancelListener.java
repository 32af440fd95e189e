/*
 * Dialog click listener for the login screen that closes the activity's forgetDialog field and
 * ignores both arguments it receives.
 */
package com.garberia.medescan.user;

import android.content.DialogInterface;

final class ForgetDialogCancelListener implements DialogInterface.OnClickListener {
    final UserLoginActivity activity;

    ForgetDialogCancelListener(UserLoginActivity paramLoginActivity) {
        this.activity = paramLoginActivity;
    }

    /**
     * Dismisses activity.forgetDialog, not the dialog passed in. That field must be set.
     */
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.activity.forgetDialog.dismiss();
    }
}
