/*
 * Adapts a View click on the negative button to the builder's DialogInterface listener, passing
 * the built dialog and BUTTON_NEGATIVE; it does not dismiss the dialog itself.
 */
package com.garberia.util.dialog;

import android.content.DialogInterface;
import android.view.View;

final class NegativeListener
  implements View.OnClickListener
{
  final DialogBuilder builder;
  final CustomDialog dialog;

  NegativeListener(DialogBuilder builder, CustomDialog dialog)
  {
    this.builder = builder;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.builder.negativeListener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
  }
}
