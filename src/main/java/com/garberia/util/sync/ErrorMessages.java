/*
 * Turns a server err_code into a localized message. Seven codes map directly to fixed string
 * resources, and any other code is looked up by resource name at runtime.
 */
package com.garberia.util.sync;

import android.content.Context;

import com.garberia.medescan.R;

/**
 * 通过错误代码取得错误消息
 * 
 */
public final class ErrorMessages {

    /**
     * 取得错误消息
     */
    public static String getErrorMessage(Context context, int errCode) {
        switch (errCode) {
            case 2000:
                return context.getString(R.string.json_error_2000);

            case 3000:
                return context.getString(R.string.json_error_3000);

            case 4003:
                return context.getString(R.string.json_error_4003);

            case 4004:
                return context.getString(R.string.json_error_4004);

            case 4005:
                return context.getString(R.string.json_error_4005);

            case 5000:
                return context.getString(R.string.json_error_5000);

            case 5001:
                return context.getString(R.string.json_error_5001);

            default:
                try {
                    // An unlisted code such as 4010 looks for a string named json_error_4010 in
                    // the app's own package. Any exception on the way falls back to the generic
                    // json_error_1 text with the numeric code appended.
                    int id = context.getResources().getIdentifier("json_error_" + errCode, "string",
                            context.getPackageName());
                    String str = context.getString(id);
                    if (id == 0 && str == null) {
                        return context.getString(R.string.json_error_1) + errCode;
                    }
                    return str;
                } catch (Exception e) {
                    return context.getString(R.string.json_error_1) + errCode;
                }
        }
    }

}
