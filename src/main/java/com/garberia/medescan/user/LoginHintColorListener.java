/*
 * Focus listener that recolours one EditText's hint using the login activity's resources,
 * textGrayC3 or textGray93, based only on the focus flag.
 */
package com.garberia.medescan.user;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import com.garberia.medescan.R;

final class LoginHintColorListener implements View.OnFocusChangeListener {
    final UserLoginActivity activity;
    /**
     * Fixed at construction: whatever view this listener is attached to, focus changes recolour
     * this field.
     */
    final EditText editText;

    LoginHintColorListener(UserLoginActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    /**
     * Sets the hint of editText, not of paramView: textGrayC3 while focused, textGray93 when focus
     * is lost.
     */
    public final void onFocusChange(View paramView, boolean paramBoolean) {
        if (paramBoolean) {
            this.editText.setHintTextColor(this.activity.getResources().getColor(R.color.textGrayC3));
        } else {
            this.editText.setHintTextColor(this.activity.getResources().getColor(R.color.textGray93));
        }
    }
}
