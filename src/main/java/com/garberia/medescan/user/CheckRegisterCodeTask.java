/*
 * Checks an SMS code for registration with CheckSMSVerifyCodeForRegister; NextStepClickListener
 * starts it on TaskExecutor when the verify screen's flag is not 1. Outcomes reach
 * UserVerifyActivity as 0 for ret 0, as a Message holding err_code and msg for other rets, and as
 * 2000 for a missing reply or any exception.
 */
package com.garberia.medescan.user;

import android.os.Message;

import com.garberia.util.net.WebServiceClient;

import java.util.HashMap;

import org.json.JSONObject;

final class CheckRegisterCodeTask implements Runnable {

    final UserVerifyActivity activity;
    final String phone;
    final int verifyCode;

    CheckRegisterCodeTask(UserVerifyActivity _activity, String _phone, int _verifyCode) {
        activity = _activity;
        phone = _phone;
        verifyCode = _verifyCode;
    }

    @Override
    public final void run() {
        try {
            HashMap<String, Object> requestMap = new HashMap<String, Object>();
            requestMap.put("phoneNumber", phone);
            requestMap.put("verifyCode", verifyCode);
            String jsonString = WebServiceClient.callWebService(activity,
                    "CheckSMSVerifyCodeForRegister", requestMap);
            if (jsonString != null) {
                // Missing keys or non-JSON text throw JSONException here, which the catch turns
                // into 2000, the same as an absent reply.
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
