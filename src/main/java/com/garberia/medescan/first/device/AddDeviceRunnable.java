/*
 * Registers the thermometer held in DeviceBindingActivity's static peripheral with the web
 * service's AddDevice call, on whatever thread runs it (bindDevice hands it to TaskExecutor). It
 * builds an info JSON from the peripheral's serial number and remark and sends it with the client
 * key and member id from the static appConfig. It reports back only through activity.postMessage:
 * 1 once the returned bound_id is stored, 2 with a text on failure. The static peripheral,
 * appConfig and peripheralStore must be set by the activity's initData before this runs.
 */
package com.garberia.medescan.first.device;

import com.garberia.medescan.R;
import com.garberia.util.net.WebServiceClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class AddDeviceRunnable implements Runnable
{
        final DeviceBindingActivity activity;

        AddDeviceRunnable(final DeviceBindingActivity deviceBindingActivity) {
			this.activity = deviceBindingActivity;
		}

        @Override
        public final void run() {
            // If a put fails, the exception is only printed and the request still goes out with
            // whatever fields were added before it.
            final JSONObject info = new JSONObject();
            try {
                info.put("device_id", 3);
                info.put("sn", DeviceBindingActivity.peripheral.getPreipheralSN());
                info.put("remark", DeviceBindingActivity.peripheral.getRemark());
                info.put("protocol_ver", "1.0");
                info.put("firmware_ver", "1.0");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            final HashMap params = new HashMap();
            params.put("clientKey", DeviceBindingActivity.appConfig.getClientKey());
            params.put("memberId", DeviceBindingActivity.appConfig.getMemberId());
            params.put("infoJson", info.toString());
            // A null response is treated as no connection to the server and falls through to the
            // final failure message.
            final String response = WebServiceClient.callWebService(this.activity, "AddDevice", params);
            if (response != null) {
                try {
                    final JSONObject reply = new JSONObject(response);
                    final int errCode = reply.getInt("err_code");
                    final String msg = reply.getString("msg");
                    // Only err_code 0 counts as success; any other code reports the server's own
                    // msg text. A missing err_code, msg or bound_id key throws JSONException and
                    // ends in the unknown-error message.
                    if (errCode == 0) {
	                    final int boundId = reply.getJSONObject("data").getInt("bound_id");
	                    // The bound id is recorded in the store against the serial number and on
	                    // the in-memory peripheral, which DeviceBindingHandler then saves when
	                    // message 1 arrives.
	                    DeviceBindingActivity.peripheralStore.bind(boundId, DeviceBindingActivity.peripheral.getPreipheralSN());
	                    DeviceBindingActivity.peripheral.setBoundId(boundId);
	                    this.activity.postMessage(1, null);
                    }else{
                    	this.activity.postMessage(2, msg);
                    }
                    return;
                }
                catch (JSONException e) {
                	this.activity.postMessage(2, this.activity.getString(R.string.device_binding_unknown_error));
                }
                return;
            }
            this.activity.postMessage(2, this.activity.getString(R.string.device_binding_connect_to_the_server_failed));
        }
    }
