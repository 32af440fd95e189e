/*
 * Asks ResetPasswordByEmail to start a password reset for an email address, with a fixed language
 * and appId, and reports the result to UserLoginActivity as 6001 for success or 6002 otherwise.
 */
package com.garberia.medescan.user;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.garberia.util.net.WebServiceClient;

final class ResetPasswordEmailTask implements Runnable {

    final UserLoginActivity activity;
    final String email;

    ResetPasswordEmailTask(UserLoginActivity _activity, String _email) {
        activity = _activity;
        email = _email;
    }

    @Override
    public final void run() {
        try {
            HashMap<String, Object> requestMap = new HashMap<String, Object>();
            requestMap.put("email", email);
            // "en" is sent whatever the device locale is.
            requestMap.put("language", "en");
            requestMap.put("appId", 207);
            String jsonString = WebServiceClient.callWebService(activity,
                    "ResetPasswordByEmail", requestMap);

            if (jsonString != null) {
                JSONObject json = new JSONObject(jsonString);
                int err_code = json.getInt("err_code");
                // Only err_code decides the result, and ret is not read; a null reply or JSON that
                // cannot be parsed also gives 6002.
                if (err_code == 0) {
                    UserLoginActivity.sendMessage(activity, 6001, null);
                } else {
                    UserLoginActivity.sendMessage(activity, 6002, null);
                }
            } else {
                UserLoginActivity.sendMessage(activity, 6002, null);
            }
        } catch (JSONException e) {
            UserLoginActivity.sendMessage(activity, 6002, null);
        }
    }
}
