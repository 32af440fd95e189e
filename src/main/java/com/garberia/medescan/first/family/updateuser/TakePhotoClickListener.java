/*
 * Handles the camera choice in the photo dialog. It picks a new family_<id>.jpg name and passes it
 * to the camera launch, so the capture is found under that name in photoDirectory. Then it closes
 * the dialog.
 */
package com.garberia.medescan.first.family.updateuser;

import android.view.View;

import com.garberia.util.HexUtil;
import com.garberia.util.display.PhotoHelper;

final class TakePhotoClickListener
  implements View.OnClickListener
{
  final UpdateUserActivity activity;

  TakePhotoClickListener(UpdateUserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.avatarFileName = ("family_" + HexUtil.generateUniqueId() + ".jpg");
    PhotoHelper.takePhoto(this.activity, this.activity.avatarFileName);
    this.activity.photoDialog.dismiss();
  }
}
