/*
 * Checks the four PIN boxes against the binding code when the title bar's confirm text is tapped.
 * The boxes are joined in order and compared, ignoring case, with expectedCode, which initData
 * derives from the serial number. A match starts bindDevice; otherwise a dialog with only an OK
 * button is shown and kept in activity.dialog so DismissDialogListener can close it.
 */
package com.garberia.medescan.first.device;

import android.view.View;

import com.garberia.medescan.R;
import com.garberia.util.DialogBuilder;

final class ConfirmBindClickListener implements View.OnClickListener
{
        final DeviceBindingActivity activity;

        ConfirmBindClickListener(final DeviceBindingActivity deviceBindingActivity) {
            this.activity = deviceBindingActivity;
        }

        @Override
        public final void onClick(final View view) {
            // Empty boxes add nothing, so "A", "", "B", "C" joins to "ABC", which can never equal
            // the four-character code.
            final String enteredCode = this.activity.pinBox1.getText().toString() + this.activity.pinBox2.getText().toString() + this.activity.pinBox3.getText().toString() + this.activity.pinBox4.getText().toString();
            if (this.activity.expectedCode.equalsIgnoreCase(enteredCode)) {
            	this.activity.bindDevice();
            	return;
            }
            final DialogBuilder dialogBuilder = new DialogBuilder(this.activity.context);
            dialogBuilder.setTitle(this.activity.getString(R.string.devicebinding_dialog_title));
            dialogBuilder.setPositiveButton(this.activity.getString(R.string.btn_ok), new DismissDialogListener(this));
            this.activity.dialog = dialogBuilder.build();
            this.activity.dialog.show();
        }
    }
