/*
 * Whenever the device popup closes, by cancel, device pick or Bluetooth event, calls initBLE2 on
 * the host unless a service is already bound.
 */
package com.garberia.util.activity;

import android.widget.PopupWindow;

/**
 * 设备列表弹窗关闭监听器。
 * 弹窗关闭时若服务仍未绑定，执行 BLE 重新初始化。
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {

    /** 宿主 Activity 引用 */
    final BleTabActivity activity;

    PopupDismissListener(BleTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (!activity.isServiceBound) {
            System.err.println("我重新开了4");
            activity.initBLE2();
        }
    }
}
