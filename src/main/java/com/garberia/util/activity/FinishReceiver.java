/*
 * Finishes the owning OnePiexlActivity whenever a broadcast it is registered for arrives; the
 * intent's action and extras are not checked.
 */
package com.garberia.util.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 关闭 1 像素透明 Activity 的广播接收器。
 */
final class FinishReceiver extends BroadcastReceiver {

    /** 所属透明 Activity 引用 */
    final OnePiexlActivity activity;

    FinishReceiver(OnePiexlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("787878", "OnePxActivity finish");
        activity.finish();
    }
}
