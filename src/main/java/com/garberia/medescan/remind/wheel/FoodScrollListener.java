/*
 * Copies the newly selected primaryItems entry into valueView; entries must be CharSequence or the
 * cast fails.
 */
package com.garberia.medescan.remind.wheel;

final class FoodScrollListener
  implements OnWheelChangedListener
{
  final ValuePicker picker;

  FoodScrollListener(ValuePicker picker)
  {
    this.picker = picker;
  }

  @Override
  public final void onChanged(WheelView2 wheel)
  {
	int i = wheel.getCurrentItem();
	this.picker.valueView.setText((CharSequence)this.picker.primaryItems.get(i));
  }
}
