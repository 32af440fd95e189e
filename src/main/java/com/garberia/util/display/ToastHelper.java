/*
 * Static helpers that show short toasts, either a fixed string resource or given text, plus a
 * check that treats null, "", the literal "null" and "无" as empty.
 */
package com.garberia.util.display;

import android.content.Context;
import android.widget.Toast;

import com.garberia.medescan.R;

/**
 * @功能简述 toast助手
 */
public final class ToastHelper extends Toast {
	public static void showDefaultToast(Context context){
		ToastHelper.makeText(context, R.string.activity_first_family_no_show_drawable, ToastHelper.LENGTH_SHORT).show();
    }
	public static void showToast(String string,Context context){
	   ToastHelper.makeText(context, string, ToastHelper.LENGTH_SHORT).show();
	}
	/**
	 * 判断字符串是否为空或无效
	 * @param string
	 * @return
	 */
	public static boolean isEmptyString(String string) {
		if (string == null || "".equals(string) || "null".equals(string) || "无".equals(string)) {
			return true;
		}
		return false;
	}
	
	/**构造
	 */
	protected ToastHelper() {
		// Passes a null Context to Toast; the static helpers never construct an instance and use
		// Toast.makeText instead.
		super(null);
	}
}
