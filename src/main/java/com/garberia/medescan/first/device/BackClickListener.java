/*
 * Closes the binding screen when the title bar's back button is tapped;
 * DeviceBindingActivity.finish then also schedules MainActivity's delayed task and plays the
 * left-to-right transition.
 */
package com.garberia.medescan.first.device;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{
        final DeviceBindingActivity activity;

        BackClickListener(final DeviceBindingActivity deviceBindingActivity) {
			this.activity = deviceBindingActivity;
		}

        @Override
        public final void onClick(final View view) {
            this.activity.finish();
        }
    }
