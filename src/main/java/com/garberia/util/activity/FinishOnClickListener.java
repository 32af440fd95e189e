package com.garberia.util.activity;

import android.view.View;

/**
 * This click listener finishes the BackTitleBarActivity it was given.
 */
final class FinishOnClickListener implements View.OnClickListener {
    final BackTitleBarActivity activity;

    FinishOnClickListener(BackTitleBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        //  关闭当前页面
        activity.finish();

    }
}
