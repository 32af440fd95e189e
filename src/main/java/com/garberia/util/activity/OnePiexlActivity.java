/*
 * Runs a one-pixel activity pinned to the right edge of the screen that closes itself once the
 * screen is on. It checks this at creation and on every resume. While it is alive, FinishReceiver
 * listens for a "finish activity" broadcast. The receiver is registered in onCreate and
 * unregistered in onDestroy, so those two calls must stay paired.
 */
package com.garberia.util.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class OnePiexlActivity extends Activity {

    private BroadcastReceiver screenReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window wind = this.getWindow();
        wind.setGravity(Gravity.RIGHT);
        // 放在右侧
        WindowManager.LayoutParams params = wind.getAttributes();

        // Zero offsets with a width and height of 1 shrink the window to a single pixel at the
        // gravity edge.
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        wind.setAttributes(params);

        screenReceiver = new FinishReceiver(this);
        registerReceiver(screenReceiver, new IntentFilter("finish activity"));
        finishIfScreenOn("onCreate");
    }

    @Override
    protected void onDestroy() {
        Log.i("787878", "onDestroy");
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        finishIfScreenOn("OnResume");
    }

    private void finishIfScreenOn(String from) {
        Log.i("787878", "from call method" + from);
        PowerManager pm = (PowerManager) this
                .getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        Log.i("787878", "isScreenOn" + isScreenOn);
        // When the screen is off the activity stays open until a later resume or the broadcast
        // finishes it.
        if (isScreenOn) {
            finish();
        }
    }

}
