/*
 * Opens DeviceBindingActivity for a tapped row of the unbound list and closes the list screen. The
 * row's serial number goes in "SN", the Peripheral itself in "pre", and selectedPosition in
 * "positions". The binding screen reads "pre" with getSerializableExtra, so Peripheral has to
 * travel as Serializable.
 */
package com.garberia.medescan.first.device;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garberia.medescan.R;
import com.garberia.util.entity.Peripheral;

final class UnboundDeviceClickListener implements AdapterView.OnItemClickListener
{
        final DeviceBindOrNotBindActivity activity;

        UnboundDeviceClickListener(final DeviceBindOrNotBindActivity deviceBindOrNotBindActivity) {
			this.activity = deviceBindOrNotBindActivity;
		}

        @Override
        public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
            if (this.activity.unboundDevices != null) {
                // The serial number needs at least five characters, since DeviceBindingActivity
                // cuts the binding code from its last five.
                final String preipheralSN = ((Peripheral) this.activity.unboundDevices.get(position)).getPreipheralSN();
                final Intent intent = new Intent(this.activity.context, DeviceBindingActivity.class);
                intent.putExtra("SN", preipheralSN);
                intent.putExtra("pre", (Peripheral) this.activity.unboundDevices.get(position));
                intent.putExtra("positions", this.activity.selectedPosition);
                this.activity.startActivity(intent);
                this.activity.refreshVisibility();
                this.activity.finish();
                this.activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
            }
        }
    }
