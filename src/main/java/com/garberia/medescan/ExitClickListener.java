/*
 * Handles a click on the exit dialog in four steps: MainActivity.prepareExit runs first, an intent
 * is broadcast, and the dialog is dismissed. Then ExitRunnable is posted on mainHandler, so the
 * process ends 500 ms later rather than inside the click.
 */
package com.garberia.medescan;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 退出点击事件监听器
 */
final class ExitClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.prepareExit();

        // 发消息给其它页面，告诉他们应用程序关闭了
        Intent broadIntent = new Intent("退出应用程序");
        activity.sendBroadcast(broadIntent);

        activity.exitDialog.dismiss();
        // 使用退出行为关闭进程
        activity.mainHandler.postDelayed(new ExitRunnable(this), 500);
    }
}
