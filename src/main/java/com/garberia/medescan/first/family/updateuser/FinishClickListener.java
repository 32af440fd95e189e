/*
 * Back-button handler that finishes UpdateUserActivity, whose finish also hides the keyboard and
 * plays the exit slide.
 */
package com.garberia.medescan.first.family.updateuser;

import android.view.View;

final class FinishClickListener
  implements View.OnClickListener
{
  final UpdateUserActivity activity;

  FinishClickListener(UpdateUserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
