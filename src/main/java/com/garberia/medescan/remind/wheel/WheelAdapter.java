/*
 * Item source for a wheel: labels by index, their count and the current index.
 */
package com.garberia.medescan.remind.wheel;

public abstract interface WheelAdapter
{
  public abstract String getItem(int index);

  public abstract int getItemsCount();

  public abstract int getCurrentItem();
}
