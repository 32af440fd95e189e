/*
 * Closes the owning FamilyMainActivity's deleteDialog whenever the dialog button this listener is
 * attached to is clicked, whichever button it is.
 */
package com.garberia.medescan.first.family;

import android.content.DialogInterface;

final class DismissClickListener
  implements DialogInterface.OnClickListener
{
  final FamilyMainActivity activity;

  DismissClickListener(FamilyMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.deleteDialog.dismiss();
  }
}
