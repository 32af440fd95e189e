/*
 * Fills the bound and unbound lists of DeviceBindOrNotBindActivity from the messages posted in its
 * onCreate. Message 1 carries a scanned Peripheral for the unbound list. Message 2 carries a MAC
 * whose stored record is looked up and added to the bound list. Either way the matching adapter is
 * notified and the section visibility recomputed.
 */
package com.garberia.medescan.first.device;

import android.os.Handler;
import android.os.Message;

import com.garberia.util.entity.Peripheral;

final class DeviceBindOrNotBindHandler extends Handler {
    final DeviceBindOrNotBindActivity activity;

    DeviceBindOrNotBindHandler(final DeviceBindOrNotBindActivity deviceBindOrNotBindActivity) {
        this.activity = deviceBindOrNotBindActivity;
    }

    @Override
    public final void dispatchMessage(final Message message) {
        super.dispatchMessage(message);
        // Any what value other than 1 or 2 is ignored after the base dispatch.
        switch(message.what) {
        case 1:
            final Peripheral peripheral = (Peripheral)message.obj;
            this.activity.unboundDevices.add(peripheral);
            this.activity.unboundAdapter.notifyDataSetChanged();
            this.activity.refreshVisibility();
            return;
        case 2:
            final String mac = (String)message.obj;
            final Peripheral boundPeripheral = this.activity.peripheralStore.findByMac(mac);
            this.activity.boundDevices.add(boundPeripheral);
            this.activity.boundAdapter.notifyDataSetChanged();
            this.activity.refreshVisibility();
        }
    }
}
