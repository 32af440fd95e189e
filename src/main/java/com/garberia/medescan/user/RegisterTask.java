/*
 * Registers a new account through the Register2 web service and, on success, stores the returned
 * session data. Unlike the other tasks here, it packs the fields into one JSON string sent under
 * the single key dataJson. A ret of 0 saves clientKey, userName and memberId both to the app
 * preferences and to activity.config before reporting 0. Other rets post err_code and msg to
 * activity.handler, and no reply or any exception reports 2000.
 */
package com.garberia.medescan.user;

import android.content.SharedPreferences;
import android.os.Message;

import com.garberia.util.AppSettings;
import com.garberia.util.IpUtils;
import com.garberia.util.net.WebServiceClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class RegisterTask implements Runnable {

    final UserRegisterSetPassWord activity;
    final String phone;
    final int verifyCode;
    final String password;

    RegisterTask(UserRegisterSetPassWord _activity, String _phone, int _verifyCode, String _password) {
        activity = _activity;
        phone = _phone;
        verifyCode = _verifyCode;
        password = _password;
    }

    @Override
    public final void run() {
        try {
            HashMap<String, Object> requestMap = new HashMap<String, Object>();
            Map<String, Object> innerMap = new HashMap<String, Object>();
            innerMap.put("type", 2);
            innerMap.put("phone", phone);
            innerMap.put("verify_code", verifyCode);
            innerMap.put("appid", 207);
            innerMap.put("password", password);
            String ip = null;
            // A failed IP lookup is only logged, so registration still goes ahead with ip left
            // null.
            try {
                ip = IpUtils.getLocalIp();
            } catch (Exception e) {
                e.printStackTrace();
            }
            innerMap.put("ip", ip);
            requestMap.put("dataJson", new JSONObject(innerMap).toString());
            String jsonString = WebServiceClient.callWebService(activity, "Register2", requestMap);
            if (jsonString != null) {
                JSONObject json = new JSONObject(jsonString);
                int ret = json.getInt("ret");
                int err_code = json.getInt("err_code");
                String msg = json.getString("msg");
                if (ret == 0) {
                    JSONObject data = json.getJSONObject("data");
                    SharedPreferences.Editor editor = AppSettings.getPreferences(activity).edit();
                    // Each chained commit writes the edits made so far, so the preferences are
                    // saved one value at a time. A missing id or clientKey throws after the
                    // earlier values are stored and ends as 2000.
                    editor.putString("clientKey", data.getString("clientKey")).commit();
                    editor.putString("userName", phone).commit();
                    editor.putInt("memberId", data.getInt("id")).commit();
                    activity.config.setUserName(phone);
                    activity.config.setMemberId(data.getInt("id"));
                    activity.config.setClientKey(data.getString("clientKey"));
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
