/*
 * On each timer run, sends a new message with what 1112 to appConfig's timer handler.
 */
package com.garberia.medescan;

import android.os.Message;

import java.util.TimerTask;

final class MessageTimerTask extends TimerTask {

    @Override
    public final void run() {
        Message networkMessage = new Message();
        networkMessage.what = 1112;
        MainActivity.appConfig.getTimerHandler().sendMessage(networkMessage);
    }
}
