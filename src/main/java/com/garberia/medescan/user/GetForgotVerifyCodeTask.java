/*
 * Asks GetSMSVerifyCodeForForgotPWD2 to send a new forgotten-password SMS code to the phone,
 * passing the device's local IP and a fixed appId, and reports failures to UserVerifyActivity. A
 * server refusal posts a Message with err_code as what and msg as obj. A null reply or any
 * exception, including a failed IP lookup, reports 2000.
 */
package com.garberia.medescan.user;

import android.os.Message;

import com.garberia.util.IpUtils;
import com.garberia.util.net.WebServiceClient;

import java.util.HashMap;

import org.json.JSONObject;

final class GetForgotVerifyCodeTask implements Runnable {

    final UserVerifyActivity activity;
    final String phone;

    GetForgotVerifyCodeTask(UserVerifyActivity _activity, String _phone) {
        activity = _activity;
        phone = _phone;
    }

    @Override
    public final void run() {
        try {
            HashMap<String, Object> requestMap = new HashMap<String, Object>();
            String ip = IpUtils.getLocalIp();
            requestMap.put("phoneNumber", phone);
            requestMap.put("ip", ip);
            requestMap.put("appId", 207);
            String jsonString = WebServiceClient.callWebService(activity,
                    "GetSMSVerifyCodeForForgotPWD2", requestMap);
            if (jsonString != null) {
                JSONObject json = new JSONObject(jsonString);
                int ret = json.getInt("ret");
                int err_code = json.getInt("err_code");
                String msg = json.getString("msg");
                // Only ret != 0 is reported; a successful request posts no message at all.
                if (ret != 0) {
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
