/*
 * Drives the resend button on the verify screen through a 60-second countdown that ticks each
 * second. It disables the button and shows the seconds left while counting, and re-enables it when
 * the time runs out.
 */
package com.garberia.medescan.user;

import android.os.CountDownTimer;

import com.garberia.medescan.R;

final class VerifyCountDownTimer extends CountDownTimer {

    final UserVerifyActivity activity;

    public VerifyCountDownTimer(UserVerifyActivity _activity) {
        super(1000 * 60, 1000);
        activity = _activity;
    }

    @Override
    public final void onFinish() {
        // Restores the clickable state, the resend label and the active styling that onTick
        // replaced.
        activity.repeatButton.setClickable(true);
        activity.repeatButton.setText(R.string.user_verify_btn_reverify);
        activity.repeatButton.setBackgroundResource(R.drawable.user_register_verify_button_sl);
        activity.repeatButton.setTextColor(activity.getResources().getColor(R.color.textGray5F));
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        activity.repeatButton.setClickable(false);
        // Integer division truncates, so with 42,700 ms left the button shows repeatText + 42 +
        // repeatUnit.
        activity.repeatButton.setText(activity.repeatText + (millisUntilFinished / 1000)
                + activity.repeatUnit);
        activity.repeatButton.setBackgroundResource(R.drawable.user_verify_btn_bg_shape_sl);
        activity.repeatButton.setTextColor(activity.getResources().getColor(R.color.textGrayCF));
    }
}
