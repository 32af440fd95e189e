/*
 * Confirms a delete by marking the pending event deleted locally, storing its temp event id on the
 * activity and starting a sync that reports to activity.handler. The row itself stays in the store
 * until that sync's result arrives. Without network the click does nothing, and the dialog stays
 * open.
 */
package com.garberia.medescan.record;

import android.content.DialogInterface;

import com.garberia.medescan.R;
import com.garberia.util.NetworkUtils;
import com.garberia.util.ProgressHelper;
import com.garberia.util.entity.BT_Event;
import com.garberia.util.sync.SyncData;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    DeleteConfirmListener(RecordMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        if (!NetworkUtils.isNetworkAvailable(activity.context))
            return;
        dialog.dismiss();
        ProgressHelper.showProgress(activity.context, R.string.more_remind_activity_deleteing);
        BT_Event event = activity.eventRecordStore.findById(RecordMainActivity.pendingEventId);
        // This is a soft delete: only the flag changes here, so a failed sync can set it back to
        // 0.
        event.setIsDeleted(1);
        // The handler finds this entity again through tempEventId.
        activity.tempEventId=event.getTempEventId();
        activity.eventRecordStore.update(event);
        SyncData.startTempEventSync(activity.handler, activity.context, activity.config,event);
    }

    private final RecordMainActivity activity;
}
