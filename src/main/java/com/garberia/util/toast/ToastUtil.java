/*
 * Shows a string resource, given by its id, as a short-duration toast.
 */
package com.garberia.util.toast;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {

    public static void showToast(Context context, int id) {
        Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
    }
}
