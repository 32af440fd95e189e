/*
 * Requests a registration SMS code from GetSMSVerifyCodeForRegister2 for the phone, sending the
 * local IP and a fixed appId, and reports to UserVerifyActivity. Success is reported as 2, which
 * VerifyResultHandler shows as the code-sent-again toast instead of treating it as the 0 that
 * moves the flow on.
 */
package com.garberia.medescan.user;

import android.os.Message;

import com.garberia.util.IpUtils;
import com.garberia.util.net.WebServiceClient;

import java.util.HashMap;

import org.json.JSONObject;

final class GetRegisterVerifyCodeTask implements Runnable {

    final UserVerifyActivity activity;
    final String phone;

    GetRegisterVerifyCodeTask(UserVerifyActivity _activity, String _phone) {
        activity = _activity;
        phone = _phone;
    }

    @Override
    public final void run() {
        try {
            HashMap<String, Object> requestMap = new HashMap<String, Object>();
            // The IP lookup has no guard of its own, so if it throws, no request is made and the
            // outer catch reports 2000.
            String ip = IpUtils.getLocalIp();
            requestMap.put("phoneNumber", phone);
            requestMap.put("ip", ip);
            requestMap.put("appId", 207);
            String jsonString = WebServiceClient.callWebService(activity,
                    "GetSMSVerifyCodeForRegister2", requestMap);
            if (jsonString != null) {
                JSONObject json = new JSONObject(jsonString);
                int ret = json.getInt("ret");
                int err_code = json.getInt("err_code");
                String msg = json.getString("msg");
                if (ret == 0) {
                    activity.sendMessage(2);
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
