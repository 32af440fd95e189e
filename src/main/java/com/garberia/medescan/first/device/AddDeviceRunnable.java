package com.garberia.medescan.first.device;

import com.garberia.medescan.R;
import com.garberia.util.net.WebServiceClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs on a worker thread. It reports back only through postMessage: 1 after the bound id is
 * stored locally, or 2 with a text to show.
 */
final class AddDeviceRunnable implements Runnable
{
        final DeviceBindingActivity activity;

        AddDeviceRunnable(final DeviceBindingActivity deviceBindingActivity) {
			this.activity = deviceBindingActivity;
		}

        @Override
        public final void run() {
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("device_id", 3);
                jsonObject.put("sn", DeviceBindingActivity.peripheral.getPreipheralSN());
                jsonObject.put("remark", DeviceBindingActivity.peripheral.getRemark());
                jsonObject.put("protocol_ver", "1.0");
                jsonObject.put("firmware_ver", "1.0");
            }
            catch (JSONException ex) {
                // A JSONException here is only printed. The request is still sent with the fields
                // put so far.
                ex.printStackTrace();
            }
            final HashMap hashMap = new HashMap();
            hashMap.put("clientKey", DeviceBindingActivity.appConfig.getClientKey());
            hashMap.put("memberId", DeviceBindingActivity.appConfig.getMemberId());
            hashMap.put("infoJson", jsonObject.toString());
            // A null reply is treated as a failure to reach the server.
            final String callWebService = WebServiceClient.callWebService(this.activity, "AddDevice", hashMap);
            if (callWebService != null) {
                try {
                    final JSONObject jsonObject2 = new JSONObject(callWebService);
                    final int int1 = jsonObject2.getInt("err_code");
                    final String string = jsonObject2.getString("msg");
                    // An err_code of 0 means success. Any other code posts the server's msg. A
                    // missing key throws JSONException and is reported as an unknown error.
                    if (int1 == 0) {
	                    final int int2 = jsonObject2.getJSONObject("data").getInt("bound_id");
	                    // The bound id is stored locally before success is posted, so the handler
	                    // runs after the local bind.
	                    DeviceBindingActivity.peripheralStore.bind(int2, DeviceBindingActivity.peripheral.getPreipheralSN());
	                    DeviceBindingActivity.peripheral.setBoundId(int2);
	                    this.activity.postMessage(1, null);
                    }else{
                    	this.activity.postMessage(2, string);
                    }
                    return;
                }
                catch (JSONException ex2) {
                	this.activity.postMessage(2, this.activity.getString(R.string.device_binding_unknown_error));
                }
                return;
            }
            this.activity.postMessage(2, this.activity.getString(R.string.device_binding_connect_to_the_server_failed));
        }
    }
