/*
 * Moves input focus along the four PIN boxes of DeviceBindingActivity as each one is filled. One
 * watcher is attached to all four, so it finds the box that changed by checking which one has
 * focus. A single non-space character in box 1, 2 or 3 moves focus to the next box, and in box 4
 * it only clears focus. A single space is erased instead; text of any other length, including the
 * empty text left by deleting, is left alone.
 */
package com.garberia.medescan.first.device;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class PinTextWatcher implements TextWatcher
{
        final DeviceBindingActivity activity;

        PinTextWatcher(final DeviceBindingActivity deviceBindingActivity) {
			this.activity = deviceBindingActivity;
		}

        @Override
        public final void afterTextChanged(final Editable editable) {
            // Only exactly one character triggers a move; e.g. pasting "12" into a box does
            // nothing here.
            if (editable.toString().length() == 1) {
                if (!editable.toString().equals(" ")) {
                    EditText editText;
                    if (this.activity.pinBox1.isFocused()) {
                        this.activity.pinBox1.clearFocus();
                        editText = this.activity.pinBox2;
                    }
                    else if (this.activity.pinBox2.isFocused()) {
                        this.activity.pinBox2.clearFocus();
                        editText = this.activity.pinBox3;
                    }
                    else if (this.activity.pinBox3.isFocused()) {
                        this.activity.pinBox3.clearFocus();
                        editText = this.activity.pinBox4;
                    }
                    else {
                        // If no box has focus, editText stays null and no focus changes.
                        editText = null;
                        if (this.activity.pinBox4.isFocused()) {
                            this.activity.pinBox4.clearFocus();
                            editText = null;
                        }
                    }
                    if (editText != null) {
                        editText.requestFocus();
                    }
                    return;
                }
                // Clearing the space empties the text, which runs this method again with length 0
                // and does nothing more.
                editable.clear();
            }
        }

        @Override
        public final void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
        }

        @Override
        public final void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        }
    }
