/*
 * Binds a BleTabActivity to a local BluetoothLeService. On connect it stores the service in the
 * activity's bleService field, initializes it and, unless AppSettings reports the context as
 * blocked, connects to the activity's deviceAddress. On disconnect it closes and clears that
 * field.
 */
package com.garberia.util.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garberia.util.AppSettings;
import com.garberia.util.bt.ble.BluetoothLeService;

final class BleServiceConnection implements ServiceConnection {
    final BleTabActivity activity;

    BleServiceConnection(BleTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The cast holds only when the binder comes from BluetoothLeService's own LocalBinder in
        // this process.
        activity.bleService = ((BluetoothLeService.LocalBinder) service)
                .getService();
        if (!activity.bleService.initialize()) {
            activity.finish();
        }
        // Automatically connects to the device upon successful start-up
        // initialization.
        if (!AppSettings.isBlocked(activity.context)) {
            activity.bleService
                    .connect(activity.deviceAddress);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        if (activity.bleService != null) {
            activity.bleService.close();
        }
        // Nulling the field lets other code test bleService for null to see whether a service is
        // bound.
        activity.bleService = null;
    }
}
