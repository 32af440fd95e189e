/*
 * Callback that hands listeners the wheel so they can read its current item.
 */
package com.garberia.medescan.remind.wheel;

public abstract interface OnWheelChangedListener
{
  public abstract void onChanged(WheelView2 wheel);
}
