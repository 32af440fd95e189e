/*
 * Fetches the member's families from the server on a Runnable, replaces the local family table
 * with them, and updates the UI. Each family is parsed from the reply's data.families array, and a
 * non-empty avatar is also cached through MainActivity.cacheImage. After a successful reply, the
 * local rows are deleted and rewritten, appConfig's family list is refreshed, and message 17 goes
 * to appConfig's handler. Only a loader built with request code 20 also reports to mainHandler: 20
 * on success and 21 on any failure.
 */
package com.garberia.medescan;

import com.garberia.util.entity.Family;
import com.garberia.util.MessageSender;
import com.garberia.util.net.WebServiceClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 家庭列表加载器
 */
final class FamilyListLoader implements Runnable {
    /**
     * Owner of familyDb and mainHandler.
     */
    final MainActivity activity;
    /**
     * 20 is the only code that gets replies on mainHandler; with any other code, a failure is
     * silent.
     */
    final int requestCode;

    FamilyListLoader(MainActivity mainActivity, int code) {
        this.activity = mainActivity;
        this.requestCode = code;
    }

    @Override
    public final void run() {
        // Set for a null reply and for any exception, such as malformed JSON or a missing field;
        // for code 20 both end as message 21.
        boolean isNetworkFailure = false;

        try {
            // 获取服务器家庭列表，并更新数据库
            String apiName = "GetFamiliesByMemberId";
            HashMap data = new HashMap();
            data.put("clientKey", MainActivity.appConfig.getClientKey());
            data.put("memberId", MainActivity.appConfig.getMemberId());

            String wsResponseData = WebServiceClient.callWebService(
                    activity, apiName, data);

            if (wsResponseData != null) {
                List<Family> serverFamilyList = new ArrayList<Family>();
                JSONObject jsonObjectResponse = new JSONObject(wsResponseData);
                // A missing err_code throws, and the catch treats it as a network failure.
                int result = jsonObjectResponse.getInt("err_code");
                if (result == 0) {
                    JSONObject jsonObjectData = jsonObjectResponse
                            .getJSONObject("data");
                    JSONArray jsonArrayFamilies = jsonObjectData
                            .getJSONArray("families");
                    // Every entry is parsed before the local table is touched, so a missing field
                    // in any entry throws before deleteAll runs and the stored families stay as
                    // they were.
                    for (int i = 0; i < jsonArrayFamilies.length(); i++) {
                        Family family = new Family();
                        JSONObject jsonObject = jsonArrayFamilies
                                .getJSONObject(i);
                        family.setAvatar(jsonObject.getString("avatar"));
                        family.setName(jsonObject.getString("name"));
                        family.setFamilyId(jsonObject.getInt("id"));
                        family.setGender(jsonObject.getInt("gender"));
                        family.setBirthday(jsonObject
                                .getString("birthday"));

                        // Weight and height arrive as doubles and are narrowed to float.
                        family.setWeight((float) jsonObject.getDouble("weight"));
                        family.setHeight((float) jsonObject.getDouble("height"));
                        if (!"".equals(jsonObject
                                .getString("avatar"))) {
                            MainActivity.cacheImage(jsonObject
                                    .getString("avatar"));
                        }

                        serverFamilyList.add(family);
                    }

                    // 更新同步数据
                    activity.familyDb.deleteAll();
                    // deleteAll runs first, so the table ends up holding exactly the server's
                    // list; an empty families array leaves no local families.
                    activity.familyDb.saveAll(serverFamilyList);
                    MainActivity.appConfig.updateFamilyList();
                    // 更新家庭列表显示
                    MessageSender.sendMessage(17,
                            MainActivity.appConfig.getHandler(), null);
                    // Success is reported as 20 only for code 20, and only after message 17 has
                    // gone out.
                    if (requestCode == 20) {
                        MessageSender.sendMessage(20, activity.mainHandler, null);
                    }
                } else {
                    // 服务器内部错误
                    if (requestCode == 20) {
                        // A nonzero err_code is a server error: it is reported as 21 for code 20
                        // but does not set isNetworkFailure.
                        MessageSender.sendMessage(21, activity.mainHandler, null);
                    }
                }
            } else {
                // 网络问题错误
                isNetworkFailure = true;
            }
        } catch (Exception e) {
            // 系统错误
            isNetworkFailure = true;
        }

        if (isNetworkFailure) {
            if (requestCode == 20) {
                MessageSender.sendMessage(21, activity.mainHandler, null);
            }
        }
    }
}
