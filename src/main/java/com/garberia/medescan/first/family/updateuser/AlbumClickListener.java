/*
 * Handles the album choice in the photo dialog. It gives the avatar a fresh family_<id>.jpg name,
 * which the later crop is saved under, opens the album picker and closes the dialog.
 */
package com.garberia.medescan.first.family.updateuser;

import android.view.View;

import com.garberia.util.HexUtil;
import com.garberia.util.display.PhotoHelper;

final class AlbumClickListener
  implements View.OnClickListener
{
  final UpdateUserActivity activity;

  AlbumClickListener(UpdateUserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.avatarFileName = ("family_" + HexUtil.generateUniqueId() + ".jpg");
    PhotoHelper.pickFromAlbum(this.activity);
    this.activity.photoDialog.dismiss();
  }
}
