/*
 * Closes the wrong-code dialog: ConfirmBindClickListener stores it in activity.dialog before
 * showing it, and this listener dismisses that same dialog when OK is tapped.
 */
package com.garberia.medescan.first.device;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
{
        final ConfirmBindClickListener listener;

        DismissDialogListener(final ConfirmBindClickListener confirmBindClickListener) {
			this.listener = confirmBindClickListener;
		}

        @Override
        public final void onClick(final DialogInterface dialogInterface, final int which) {
            this.listener.activity.dialog.dismiss();
        }
    }
