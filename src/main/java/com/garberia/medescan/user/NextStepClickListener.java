/*
 * Submits the typed SMS code from the verify screen: after the network checks and checkInput, it
 * parses the code to an int, stores it on the activity and sends it by the flow that flag selects.
 */
package com.garberia.medescan.user;

import android.view.View;

import com.garberia.medescan.R;
import com.garberia.util.NetworkUtils;
import com.garberia.util.ProgressHelper;
import com.garberia.util.TaskExecutor;
import com.garberia.util.net.NetworkHelper;

final class NextStepClickListener implements View.OnClickListener {

    final UserVerifyActivity activity;

    NextStepClickListener(UserVerifyActivity _activity) {
        activity = _activity;
    }

    @Override
    public final void onClick(View v) {
        if (!NetworkHelper.isNetworkAvailable(activity.activity)) {
            return;
        }
        if (UserVerifyActivity.checkInput(activity, activity.codeEdit)) {
            boolean netConnected = NetworkUtils.isNetworkAvailable(activity.context);
            if (netConnected) {
                String code = activity.codeEdit.getText().toString().trim();
                // Kept on the activity so that VerifyResultHandler can forward it as VerifyCode.
                // parseInt throws for non-digit text or for values past the int range, so this
                // relies on checkInput; " 4821 " becomes 4821 after trim.
                activity.verifyCode = Integer.parseInt(code);
                if (activity.flag == 1) {
                    UserVerifyActivity.submitCode(activity, activity.phone, activity.verifyCode);
                } else {
                    ProgressHelper.showProgress(activity, R.string.processing);
                    TaskExecutor.execute(new CheckRegisterCodeTask(activity, activity.phone, activity.verifyCode));
                }
            } else {
                UserVerifyActivity.showToast(activity, R.string.checknet_login);
            }
        }
    }
}
