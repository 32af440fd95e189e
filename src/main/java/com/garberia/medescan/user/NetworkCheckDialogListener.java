/*
 * Dialog button handler that sends the forgotten-password request for the email stored on the
 * login screen only when a network is available; otherwise it shows a check-network toast.
 */
package com.garberia.medescan.user;

import android.content.DialogInterface;

import com.garberia.medescan.R;
import com.garberia.util.ProgressHelper;
import com.garberia.util.net.NetworkHelper;
import com.garberia.util.toast.ToastUtil;

final class NetworkCheckDialogListener implements DialogInterface.OnClickListener {
    final UserLoginActivity activity;

    NetworkCheckDialogListener(UserLoginActivity paramLoginActivity) {
        this.activity = paramLoginActivity;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        if (NetworkHelper.isNetworkAvailable(activity.activity)) {
            ProgressHelper.showProgress(this.activity, R.string.processing);
            UserLoginActivity.requestForgetPassword(this.activity, this.activity.savedEmail);
        } else {
            ToastUtil.showToast(this.activity.context, R.string.checknet_login);
        }
        // Dismissed in both branches, so a missing network closes the dialog instead of leaving it
        // open for a retry.
        paramDialogInterface.dismiss();
    }
}
