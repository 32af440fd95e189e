/*
 * Opens DeviceDetailsActivity for a tapped row of the bound list and closes the list screen. The
 * row's MAC is looked up again in the peripheral store, and that stored record's id travels in the
 * "id" extra, which DeviceDetailsActivity matches against the activated records.
 */
package com.garberia.medescan.first.device;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garberia.medescan.R;
import com.garberia.util.entity.Peripheral;

final class BoundDeviceClickListener implements AdapterView.OnItemClickListener
{
        final DeviceBindOrNotBindActivity activity;

        BoundDeviceClickListener(final DeviceBindOrNotBindActivity deviceBindOrNotBindActivity) {
			this.activity = deviceBindOrNotBindActivity;
		}

        @Override
        public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
            final Intent intent = new Intent(this.activity.context, DeviceDetailsActivity.class);
            // The position indexes boundDevices, the same list the bound adapter shows, so the
            // list and the adapter must stay in step.
            final Peripheral peripheral = this.activity.peripheralStore.findByMac(((Peripheral) this.activity.boundDevices.get(position)).getPreipheralMAC());
            intent.putExtra("id", peripheral.getId());
            this.activity.startActivity(intent);
            this.activity.finish();
            // Set after startActivity and finish, so the right-to-left animation applies to the
            // switch to the details screen.
            this.activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
        }
    }
