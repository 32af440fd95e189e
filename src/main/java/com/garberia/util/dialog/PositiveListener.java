/*
 * Adapts a View click on the positive button to the builder's DialogInterface listener, passing
 * the built dialog and BUTTON_POSITIVE; it does not dismiss the dialog itself.
 */
package com.garberia.util.dialog;

import android.content.DialogInterface;
import android.view.View;

final class PositiveListener
  implements View.OnClickListener
{
  final DialogBuilder builder;
  final CustomDialog dialog;

  PositiveListener(DialogBuilder builder, CustomDialog dialog)
  {
    this.builder = builder;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.builder.positiveListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
  }
}
