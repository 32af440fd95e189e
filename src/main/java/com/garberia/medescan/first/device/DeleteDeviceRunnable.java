/*
 * Sends the unbind request for the peripheral shown in DeviceDetailsActivity and reports the
 * outcome through the activity's postMessage. The client key, the member id and the peripheral's
 * bound id go to the DeleteDeviceByBoundId web service, and the call runs synchronously inside
 * run().
 */
package com.garberia.medescan.first.device;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.garberia.util.net.WebServiceClient;

final class DeleteDeviceRunnable
    implements Runnable
{
    final DeviceDetailsActivity activity;

    DeleteDeviceRunnable(DeviceDetailsActivity deviceDetailsActivity)
    {
        this.activity = deviceDetailsActivity;
    }

    @Override
    public final void run()
    {
        HashMap params = new HashMap();
        params.put("clientKey", this.activity.config.getClientKey());
        params.put("memberId", this.activity.config.getMemberId());
        params.put("boundId", this.activity.peripheral.getBoundId());
        String result = WebServiceClient.callWebService(this.activity, "DeleteDeviceByBoundId", params);
        System.out.println("resultStr=" + result);
        if (result != null)
        {
        	try
        	{
        		JSONObject json = new JSONObject(result);
        		int ret = json.getInt("ret");
        		String msg = json.getString("msg");

        		// A ret of 0 posts code 1 with the fixed text. Any other ret posts code 2 with the
        		// server's msg.
        		if (ret == 0)
        		{
        			activity.postMessage(1, "解绑失败");
        			return;
        		}
        		activity.postMessage(2, msg);
        		return;
        	}
        	catch (JSONException e)
        	{
        		// an unreadable response is reported as a failure below
        	}
        }
        // Reached on a null response or a JSONException, which includes a reply that lacks an int
        // ret or a msg. Each of these posts code 2.
        activity.postMessage(2, "解绑失败");
    }
}
