/*
 * Closes the host's device popup when the cancel view is clicked; dismissing it also fires any
 * dismiss listener set on it.
 */
package com.garberia.util.activity;

import android.view.View;

/**
 * 设备列表弹窗的"取消"按钮点击监听。
 * 点击取消后关闭弹窗窗口。
 */
final class PopupCloseListener implements View.OnClickListener {

    /** 宿主 Activity 引用 */
    final BleTabActivity activity;

    PopupCloseListener(BleTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
