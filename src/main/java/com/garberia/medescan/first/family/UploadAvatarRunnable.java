/*
 * Uploads the family's avatar before adding the member. The file under PhotoHelper.photoDirectory
 * is Base64-encoded and sent to UploadPhoto with memberId and clientKey. On ret 0 the server's
 * name replaces the avatar, the local file is renamed to match and addFamily runs; a nonzero ret
 * passes err_code and msg to sendResult. A null response or any exception reports 1111110, and a
 * member without an avatar gets "" and goes straight to addFamily.
 */
package com.garberia.medescan.first.family;

import android.util.Base64;

import com.garberia.util.FileUtils;
import com.garberia.util.StreamUtils;
import com.garberia.util.display.PhotoHelper;
import com.garberia.util.net.WebServiceClient;

import java.io.FileInputStream;
import java.util.HashMap;

import org.json.JSONObject;

final class UploadAvatarRunnable implements Runnable {

	final AddBirthdayActivity activity;

	UploadAvatarRunnable(AddBirthdayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			if (activity.family.getAvatar() != null && !activity.family.getAvatar().isEmpty()) {
				// The local name is saved before setAvatar overwrites it, because the rename needs
				// both the old and new names.
				activity.localAvatarName = activity.family.getAvatar();
				FileInputStream stream = new FileInputStream(PhotoHelper.photoDirectory + "/"
						+ activity.family.getAvatar());
				byte[] datas = StreamUtils.readBytes(stream);
				// Base64.DEFAULT wraps the encoded text with line breaks.
				byte[] encode = Base64.encode(datas, Base64.DEFAULT);
				HashMap values = new HashMap();
				values.put("memberId", activity.config.getMemberId());
				values.put("clientKey", activity.config.getClientKey());
				values.put("photoStream", new String(encode));

				String result = WebServiceClient.callWebService(activity, "UploadPhoto",
						values);
				if (result != null) {
					JSONObject jsonObj = new JSONObject(result);
					int ret = jsonObj.getInt("ret");
					if (ret == 0) {
						JSONObject data = jsonObj.getJSONObject("data");
						activity.family.setAvatar(data.getString("name"));
						// 用服务器返回的名字重命名本地头像文件
						FileUtils.renameFile(PhotoHelper.photoDirectory, activity.localAvatarName, activity.family.getAvatar());
						activity.addFamily();

					}
					else {
						int errCode = jsonObj.getInt("err_code");
						String msg = jsonObj.getString("msg");
						activity.sendResult(errCode, msg);
					}
				}
				else {
					activity.sendResult(1111110, "");
				}

			}
			else {
				activity.family.setAvatar("");
				activity.addFamily();
			}

		} catch (Exception e) {
			activity.sendResult(1111110, "");
			e.printStackTrace();
		}
	}
}
