/*
 * Handler for the update-user screen's submit result. On what 0 it shows the string whose id is in
 * obj, sends message 12 to the family handler so the family list reloads, and then finishes the
 * activity. Any other what shows one fixed failure string.
 */
package com.garberia.medescan.first.family.updateuser;

import android.os.Handler;
import android.os.Message;

import com.garberia.medescan.R;
import com.garberia.util.MessageSender;
import com.garberia.util.ProgressHelper;

/**
 * Shows the outcome PhotoUploadTask posts. What 0 (obj the saved text's string id) closes the
 * screen and has the family list reload (message 12); a server err_code (obj its msg) or 1111110
 * (no reply) shows the failure and keeps the screen open.
 */
final class SubmitResultHandler extends Handler
{
  final UpdateUserActivity activity;

  SubmitResultHandler(UpdateUserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    if (msg.what == 0)
    {
      // obj must be an Integer on this path, or the cast throws.
      ProgressHelper.showMessageAndDismiss(((Integer)msg.obj).intValue());
      MessageSender.sendMessage(12, this.activity.config.getFamilyHandler(), null);
      this.activity.finish();
      return;
    }
    // obj is not read here, so every non-zero what shows the same text.
    ProgressHelper.showMessageAndDismiss(R.string.first_family_add_tip_no_submited);
  }
}
