/*
 * Requests an SMS verification code for registration on a background thread through the
 * GetSMSVerifyCodeForRegister2 web service. It sends the phone number, the local IP and a fixed
 * appId of 207, then reports the outcome to the activity as message codes.
 */
package com.garberia.medescan.user;

import android.os.Message;

import com.garberia.util.config.Config;
import com.garberia.util.IpUtils;
import com.garberia.util.net.WebServiceClient;

import java.util.HashMap;

import org.json.JSONObject;

final class SendSmsCodeTask implements Runnable {
	SendSmsCodeTask(UserRegisterActivity userregisteractivity, String phone) {
		activity = userregisteractivity;
		this.phone = phone;
	}

	public final void run() {
		try {
			Config config = activity.config;
			String ip = IpUtils.getLocalIp();
			HashMap hashmap = new HashMap();
			hashmap.put("phoneNumber", phone);
			hashmap.put("ip", ip);
			hashmap.put("appId", Integer.valueOf(207));
			String callWebService = WebServiceClient.callWebService(activity, "GetSMSVerifyCodeForRegister2", hashmap);
			if (callWebService != null) {
				JSONObject jsonObject = new JSONObject(callWebService);
				int ret = jsonObject.getInt("ret");
				int err_code = jsonObject.getInt("err_code");
				String msg = jsonObject.getString("msg");
				if (ret == 0) {
					activity.sendMessage(0);
				} else {
					// A failure is posted directly, with the server's err_code as what and its msg
					// as obj, because sendMessage(int) carries only a code.
					Message message = new Message();
					message.what = err_code;
					message.obj = msg;
					activity.handler.sendMessage(message);
				}
			} else {
				activity.sendMessage(2000);
			}
		} catch (Exception e) {
			// A null response and any exception, such as a missing JSON key, both report 2000.
			activity.sendMessage(2000);
		}
	}

	/*
	 * 获取验证码
	 */
	private final UserRegisterActivity activity;
	private final String phone;
}
