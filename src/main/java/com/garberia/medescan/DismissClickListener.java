/*
 * Closes the activity's exit dialog on a click and does nothing else; the button index `which` is
 * ignored, so every button behaves the same.
 */
package com.garberia.medescan;

import android.content.DialogInterface;

/**
 * 点击事件监听器
 */
final class DismissClickListener implements
        DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.exitDialog.dismiss();
    }
}
