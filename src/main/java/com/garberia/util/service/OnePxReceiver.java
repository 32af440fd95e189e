/*
 * Handles screen broadcasts. On screen off it opens OnePiexlActivity; on screen on it broadcasts
 * the action "finish activity" and brings up the home screen. It ignores every other action.
 */
package com.garberia.util.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garberia.util.activity.OnePiexlActivity;

public class OnePxReceiver extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {

			Intent onepiexl = new Intent(context, OnePiexlActivity.class);
			// A receiver's context is not an activity, so starting one from here needs
			// FLAG_ACTIVITY_NEW_TASK.
			onepiexl.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(onepiexl);
			Log.i("787878", "1px--screen off-");
		} else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
			context.sendBroadcast(new Intent("finish activity"));
			Intent mainintent = new Intent(Intent.ACTION_MAIN);
			mainintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mainintent.addCategory(Intent.CATEGORY_HOME);
			context.startActivity(mainintent);
			Log.i("787878", "1px--screen on-");
		}
	}
}
