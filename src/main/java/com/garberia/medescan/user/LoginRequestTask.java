/*
 * Runnable that sends the login request to the web service and reports the outcome to the login
 * screen. It builds a parameter map from the username, the encoded password, the local IP, a fixed
 * app id and a language tag, then calls the Login3 operation. On err_code 0 it saves the returned
 * client key and user id, along with the username, to both the app settings and the activity's
 * config. Each reply is then passed on as its err_code and message; a null reply or any exception
 * sends the dismiss message instead.
 */
package com.garberia.medescan.user;

import com.garberia.util.AppSettings;
import com.garberia.util.IpUtils;
import com.garberia.util.PasswordEncoder;
import com.garberia.util.config.Config;
import com.garberia.util.net.WebServiceClient;
import com.garberia.util.product.DateFormatUtil;

import java.util.HashMap;

import org.json.JSONObject;

final class LoginRequestTask implements Runnable {
    final UserLoginActivity activity;
    final String username;
    final String password;

    LoginRequestTask(UserLoginActivity loginActivity, String username, String password) {
        this.activity = loginActivity;
        this.username = username;
        this.password = password;
    }

    public final void run() {
        try {
            HashMap<String, Object> map = new HashMap<String, Object>();
            Config config = activity.config;
            String loginIP = IpUtils.getLocalIp();
            map.put("username", this.username);
            map.put("password", PasswordEncoder.encode(this.password));
            map.put("loginIP", loginIP);
            map.put("appId", 207);
            // 添加语言版本信息
            String language = DateFormatUtil.getLanguage(this.activity.context) == 2 ? "en" : "zh-cn";
            map.put("language", language);
            // Login CallWebService
            String jsonString = WebServiceClient.callWebService(this.activity, "Login3", map);
            if (jsonString != null) {

                JSONObject jsonObject = new JSONObject(jsonString);
                int errCode = jsonObject.getInt("err_code");
                String msg = jsonObject.getString("msg");

                if (errCode == 0) {
                    // The data object is read only on success; if it or one of its keys is
                    // missing, the throw lands in the catch and becomes a dismiss message.
                    JSONObject data = jsonObject.getJSONObject("data");
                    AppSettings.setClientKey(this.activity.context, data.getString("clientKey"));
                    AppSettings.setUserId(this.activity.context, data.getInt("id"));
                    AppSettings.setUsername(this.activity.context, this.username);
                    this.activity.config.setUserName(this.username);
                    this.activity.config.setMemberId(data.getInt("id"));
                    this.activity.config.setClientKey(data.getString("clientKey"));
                }

                UserLoginActivity.sendMessage(this.activity, errCode, msg);
            } else {
                UserLoginActivity.sendDismissMessage(this.activity); // 返回null则失败
            }
        } catch (Exception e) {
            UserLoginActivity.sendDismissMessage(this.activity);
        }
    }
}
