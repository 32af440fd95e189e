package com.garberia.util.activity;

import android.view.View;

/**
 * This click listener finishes the MyActivity2 it was given.
 */
final class FinishOnClickListener implements View.OnClickListener {
    final MyActivity2 activity;

    FinishOnClickListener(MyActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        //  关闭当前页面
        activity.finish();

    }
}
