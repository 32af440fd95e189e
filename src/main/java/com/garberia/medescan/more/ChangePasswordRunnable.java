/*
 * Sends a password change request to the ChangePassword web service and reports the outcome to
 * MoreSetPassworldActivity as a code plus message through sendHandlerMessage. The request carries
 * the member id and client key from the activity's config along with both passwords. The web call
 * happens inside run and its reply is read on return, so run does not finish until the reply or
 * failure is in.
 */
package com.garberia.medescan.more;

import android.util.Log;

import com.garberia.medescan.R;
import com.garberia.util.net.WebServiceClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class ChangePasswordRunnable implements Runnable {
    final MoreSetPassworldActivity activity;
    final String oldPassword;
    final String newPassword;

    ChangePasswordRunnable(MoreSetPassworldActivity activity, String oldPassword, String newPassword) {
        this.activity = activity;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public final void run() {
        // Every request value is a string, so the numeric member id is converted with
        // String.valueOf first.
        HashMap<String, String> initArgs = new HashMap();
        initArgs.put("memberId", String.valueOf(this.activity.config.getMemberId()));
        initArgs.put("clientKey", this.activity.config.getClientKey());
        initArgs.put("oldPassword", this.oldPassword);
        initArgs.put("newPassword", this.newPassword);
        String resultStr = WebServiceClient.callWebService(this.activity, "ChangePassword", initArgs);
        Log.d("test", "resultStr===" + resultStr);
        // A null reply, or one that is not JSON or lacks err_code or msg, is reported as code 2000
        // with the no-return-value text.
        if (resultStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(resultStr);
                // The server's err_code and msg text are passed on to sendHandlerMessage. The
                // return keeps the fallback call at the end from sending a second message.
                int err_code = jsonObj.getInt("err_code");
                MoreSetPassworldActivity.sendHandlerMessage(this.activity, err_code, jsonObj.getString("msg"));
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                MoreSetPassworldActivity.sendHandlerMessage(this.activity, 2000, this.activity.getString(R.string.no_return_value));
                return;
            }
        }
        MoreSetPassworldActivity.sendHandlerMessage(this.activity, 2000, this.activity.getString(R.string.no_return_value));
    }
}
