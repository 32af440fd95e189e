/*
 * Registers an email account on a background thread. run() packs the fields into a JSON string and
 * calls the Register2 web service. It reports the outcome through
 * UserRegisterEmailActivity.sendMessage, whose codes EmailRegisterHandler handles.
 */
package com.garberia.medescan.user;

import android.content.Context;

import com.garberia.util.IpUtils;
import com.garberia.util.net.WebServiceClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 注册邮箱帐号，
 * */
final class EmailRegisterTask implements Runnable {
	/**
	 * run() sends the fields as email, appid and password.
	 */
	EmailRegisterTask(UserRegisterEmailActivity useremailregisteractivity, String email, int appId, String password) {
		activity = useremailregisteractivity;
		this.email = email;
		this.appId = appId;
		this.password = password;
	}

	public final void run() {
		
		try {
			Context context = activity.context;
			String ip = IpUtils.getLocalIp();
			HashMap hashmap = new HashMap();
			Object obj = new HashMap();
			((Map) (obj)).put("type", Integer.valueOf(3));
			((Map) (obj)).put("email", email);
			((Map) (obj)).put("language", "en");
			((Map) (obj)).put("appid", Integer.valueOf(appId));
			((Map) (obj)).put("password", password);
			((Map) (obj)).put("ip", ip);
			// The service takes a single dataJson parameter holding the whole request, so the
			// inner map is serialized to a string before it goes into the outer map.
			String s = (new JSONObject(((Map) (obj)))).toString();
			hashmap.put("dataJson", s);
			String callWebService = WebServiceClient.callWebService(activity, "Register2", hashmap);
			if (callWebService != null) {
				obj = new JSONObject(callWebService);
				int err_code = ((JSONObject) (obj)).getInt("err_code");
				String msg = ((JSONObject) (obj)).getString("msg");
				// A ret of 0 is reported as code 0; otherwise the server's err_code is forwarded
				// along with its msg.
				if (((JSONObject) (obj)).getInt("ret") == 0) {
					activity.sendMessage(0, msg);
				} else {
					activity.sendMessage(err_code, msg);
				}
			} else {
				activity.sendMessage(2000, null);
			}
		} catch (Exception e) {
			
			// A null response and any exception, including a missing JSON key, both report 2000.
			activity.sendMessage(2000, null);
		}
	}

	private final UserRegisterEmailActivity activity;
	private final String email;
	private final int appId;
	private final String password;
}
