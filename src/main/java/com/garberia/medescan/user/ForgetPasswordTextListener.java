/*
 * Click listener on the login screen. It asks DateFormatUtil for the language of the activity's
 * context, then either shows a dialog through a static UserLoginActivity method or moves to
 * UserForgetPassWordActivity with a right-to-left slide.
 */
package com.garberia.medescan.user;

import android.content.Intent;
import android.view.View;

import com.garberia.medescan.R;
import com.garberia.util.product.DateFormatUtil;

final class ForgetPasswordTextListener implements View.OnClickListener {
    final UserLoginActivity activity;

    ForgetPasswordTextListener(UserLoginActivity paramLoginActivity) {
        this.activity = paramLoginActivity;
    }

    /**
     * Language 2 shows a prompt and stays on this screen. Otherwise this opens
     * UserForgetPassWordActivity and finishes login.
     */
    public final void onClick(View paramView) {
        if (DateFormatUtil.getLanguage(this.activity.context) == 2) { // 英文版
            UserLoginActivity.showForgetPasswordDialog(this.activity);
        } else {
            Intent intent = new Intent(activity, UserForgetPassWordActivity.class);
            this.activity.startActivity(intent);
            // overridePendingTransition must follow startActivity, or the slide does not apply to
            // this transition.
            this.activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
            // Finishing login here means Back from the reset screen does not come back to it.
            this.activity.finish();
        }
    }
}
