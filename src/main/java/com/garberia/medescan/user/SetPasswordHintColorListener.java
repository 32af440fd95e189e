/*
 * Focus listener holding a UserRegisterSetPassWord and one EditText, both fixed at construction.
 * On every focus change it fetches the hint colour again from the activity's resources.
 */
package com.garberia.medescan.user;

import android.view.View;
import android.widget.EditText;

import com.garberia.medescan.R;

/**
 * Ties the field's hint colour to its focus: textGrayC3 while focused, textGray93 otherwise.
 */
final class SetPasswordHintColorListener implements View.OnFocusChangeListener {

    /**
     * Source of getResources, so it must stay non-null while the listener is attached.
     */
    final UserRegisterSetPassWord activity;
    final EditText editText;

    SetPasswordHintColorListener(UserRegisterSetPassWord _activity, EditText _editText) {
        activity = _activity;
        editText = _editText;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Colours the stored editText, not the view passed in.
        if (hasFocus) {
            editText.setHintTextColor(activity.getResources().getColor(R.color.textGrayC3));
        } else {
            editText.setHintTextColor(activity.getResources().getColor(R.color.textGray93));
        }
    }
}
