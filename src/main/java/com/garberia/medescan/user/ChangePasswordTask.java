/*
 * Runs a forgotten-password reset: it sends the phone number, new password, SMS code and a fixed
 * appId to the ChangePasswordForForgotPWD2 web service, and reports the outcome to
 * UserRegisterSetPassWord. A ret of 0 is reported as 0 through the activity's sendMessage. Any
 * other ret posts a Message to activity.handler that carries err_code and msg. A null reply or any
 * exception is reported as 2000.
 */
package com.garberia.medescan.user;

import android.os.Message;

import com.garberia.util.net.WebServiceClient;

import java.util.HashMap;

import org.json.JSONObject;

final class ChangePasswordTask implements Runnable {

    final UserRegisterSetPassWord activity;
    final String phone;
    final String newPassword;
    final int verifyCode;

    ChangePasswordTask(UserRegisterSetPassWord _activity, String _phone, String _password, int _verifyCode) {
        activity = _activity;
        phone = _phone;
        newPassword = _password;
        verifyCode = _verifyCode;
    }

    @Override
    public final void run() {
        try {
            HashMap<String, Object> requestMap = new HashMap<String, Object>();
            requestMap.put("phoneNumber", phone);
            requestMap.put("newPassword", newPassword);
            requestMap.put("verifyCode", verifyCode);
            requestMap.put("appId", 207);
            String jsonString = WebServiceClient.callWebService(activity,
                    "ChangePasswordForForgotPWD2", requestMap);
            if (jsonString != null) {
                // ret, err_code and msg are all read before ret is checked, so a reply missing any
                // of them throws here and ends as 2000, even when the call succeeded.
                JSONObject json = new JSONObject(jsonString);
                int ret = json.getInt("ret");
                int err_code = json.getInt("err_code");
                String msg = json.getString("msg");
                if (ret == 0) {
                    activity.sendMessage(0);
                } else {
                    Message m = new Message();
                    m.what = err_code;
                    m.obj = msg;
                    activity.handler.sendMessage(m);
                }
            } else {
                activity.sendMessage(2000);
            }
        } catch (Exception e) {
            activity.sendMessage(2000);
        }
    }
}
