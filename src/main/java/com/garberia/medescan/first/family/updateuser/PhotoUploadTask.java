/*
 * Background job started after a successful form check. If a new avatar bitmap was loaded, it
 * reads the cropped file from photoDirectory, Base64-encodes it and sends it to the UploadPhoto
 * web service. It then records the server's returned name as the avatar and renames the local file
 * to match before calling submitFamily. Without a new bitmap it goes straight to submitFamily,
 * which sends the profile to SetFamily. Every outcome, including exceptions, goes back to the
 * activity through postMessage.
 */
package com.garberia.medescan.first.family.updateuser;

import android.util.Base64;
import android.util.Log;

import com.garberia.util.AppSettings;
import com.garberia.util.FileUtils;
import com.garberia.util.StreamUtils;
import com.garberia.util.database.sqlite.FamilySqliteDao;
import com.garberia.util.display.PhotoHelper;
import com.garberia.util.net.WebServiceClient;

import java.io.FileInputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class PhotoUploadTask
  implements Runnable
{
  final UpdateUserActivity activity;

  PhotoUploadTask(UpdateUserActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Builds the SetFamily request from the family object SubmitClickListener already updated. The
   * profile fields travel as one JSON string under infoJson, while ids and credentials are
   * separate parameters.
   */
  private static void submitFamily(UpdateUserActivity activity)
    throws JSONException
  {
    HashMap params = new HashMap();
    params.put("memberId", AppSettings.getMemberId(activity.context));
    params.put("clientKey", AppSettings.getClientKey(activity.context));
    HashMap info = new HashMap();
    info.put("name", activity.family.getName());
    info.put("avatar", activity.family.getAvatar());
    info.put("height", Float.valueOf(activity.family.getHeight()));
    info.put("gender", Integer.valueOf(activity.family.getGender()));
    info.put("birthday", activity.family.getBirthday());
    info.put("weight", Float.valueOf(activity.family.getWeight()));
    params.put("infoJson", new JSONObject(info).toString());
    params.put("familyId", activity.family.getFamilyId());
    Log.v("test", "" + params.get("infoJson"));
    String response = WebServiceClient.callWebService(activity, "SetFamily", params);
    int what;
    Object obj;
    // A null response and an error reply both end in a posted message. Only ret 0 saves the family
    // to the local database and refreshes the shared list, and it posts what 0 with a string
    // resource id as obj.
    if (response != null)
    {
      JSONObject json = new JSONObject(response);
      if (json.getInt("ret") == 0)
      {
        new FamilySqliteDao(activity).save(activity.family);
        activity.config.updateFamilyList();
        what = 0;
        obj = Integer.valueOf(com.garberia.medescan.R.string.first_family_add_tip_submited);
      }
      else
      {
        what = json.getInt("err_code");
        obj = json.getString("msg");
      }
    }
    else
    {
      what = 1111110;
      obj = "";
    }
    activity.postMessage(what, obj);
  }

  @Override
  public final void run()
  {
    try
    {
      // avatarBitmap is set only by loadAvatar after a crop in this screen, so an avatar left
      // unchanged skips the upload.
      if (this.activity.avatarBitmap != null)
      {
        byte[] encoded = Base64.encode(StreamUtils.readBytes(new FileInputStream(PhotoHelper.photoDirectory + "/" + this.activity.avatarFileName)), Base64.DEFAULT);
        HashMap params = new HashMap();
        params.put("memberId", AppSettings.getMemberId(this.activity.context));
        params.put("clientKey", AppSettings.getClientKey(this.activity.context));
        Log.w("web", new String(encoded));
        params.put("photoStream", new String(encoded));
        String response = WebServiceClient.callWebService(this.activity, "UploadPhoto", params);
        if (response != null)
        {
          JSONObject json = new JSONObject(response);
          if (json.getInt("ret") == 0)
          {
            this.activity.family.setAvatar(json.getJSONObject("data").getString("name"));
            // Runs after setAvatar so the local file takes the same name the server returned.
            FileUtils.renameFile(PhotoHelper.photoDirectory, this.activity.avatarFileName, this.activity.family.getAvatar());
            submitFamily(this.activity);
            return;
          }
          int errorCode = json.getInt("err_code");
          String message = json.getString("msg");
          this.activity.postMessage(errorCode, message);
          return;
        }
        this.activity.postMessage(1111110, "");
        return;
      }
      submitFamily(this.activity);
    }
    catch (Exception e)
    {
      // Any failure, such as file reading or JSON parsing, is posted with the same code and empty
      // text as a missing response.
      this.activity.postMessage(1111110, "");
    }
  }
}
