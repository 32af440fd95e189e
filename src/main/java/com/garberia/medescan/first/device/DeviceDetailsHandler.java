/*
 * Runs on the main thread and finishes an unbind started by DeviceDetailsActivity.unbindDevice,
 * driving the loading dialog that method opened. It reaches the store and peripheralId through the
 * activity it was built with.
 */
package com.garberia.medescan.first.device;

import android.os.Handler;
import android.os.Message;

import com.garberia.medescan.R;
import com.garberia.util.dialog.LoadingDialogHelper;

/**
 * Message 1 deletes the record with the activity's peripheralId and closes the screen 2300 ms
 * later. Message 2 shows the text in obj.
 */
final class DeviceDetailsHandler extends Handler {
    final DeviceDetailsActivity activity;

    DeviceDetailsHandler(final DeviceDetailsActivity deviceDetailsActivity) {
        this.activity = deviceDetailsActivity;
    }

    @Override
    public final void dispatchMessage(final Message message) {
        super.dispatchMessage(message);
        switch(message.what) {
        case 1:
            // Deletes by peripheralId, the id fixed in initData, rather than through the displayed
            // peripheral object.
            this.activity.peripheralStore.deleteById(this.activity.peripheralId);
            LoadingDialogHelper.updateAndDismiss("解绑成功");
            // The delay leaves the success text visible; UnbindFinishRunnable then finishes the
            // activity.
            this.postDelayed(new UnbindFinishRunnable(this), 2300L);
            this.activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
            return;
        case 2:
            // Shows whatever failure text the sender of message 2 put in obj.
            LoadingDialogHelper.updateAndDismiss((String)message.obj);
        }
    }
}
