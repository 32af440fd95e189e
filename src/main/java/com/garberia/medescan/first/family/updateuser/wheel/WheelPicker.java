/*
 * Builds a bottom popup that holds one WheelView2 fed from items and shows it from inside the
 * constructor. The picker registers itself as the wheel's scroll listener, so each finished scroll
 * copies the selected item's text into targetView. The popup stays open until the caller calls
 * dismiss.
 */
package com.garberia.medescan.first.family.updateuser.wheel;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garberia.medescan.R;
import com.garberia.medescan.remind.wheel.ArrayWheelAdapter;
import com.garberia.medescan.remind.wheel.OnWheelScrollListener;
import com.garberia.medescan.remind.wheel.WheelView2;

import java.util.List;

/**
 * One wheel of values in a popup at the bottom of the screen, opened on item index. When the wheel
 * stops, the chosen item is written into the target text and the unit label is shown.
 */
public final class WheelPicker implements OnWheelScrollListener
{
  private TextView targetView;
  private TextView unitView;
  /**
   * This is the same list the adapter reads, so the wheel's current index always maps back to the
   * label it shows.
   */
  private List items;
  private PopupWindow popupWindow;

  public WheelPicker(Activity activity, TextView targetView, List items, int index)
  {
    this(activity, targetView, items, index, null);
  }

  public WheelPicker(Activity activity, TextView targetView, List items, int index, TextView unitView)
  {
    this.targetView = targetView;
    // Null when the four-argument constructor is used; in that case no unit label is touched.
    this.unitView = unitView;
    this.items = items;
    View view = LayoutInflater.from(activity).inflate(R.layout.first_family_wheel_picker, null);
    WheelView2 wheel = (WheelView2)view.findViewById(R.id.first_family_wheel);
    wheel.setAdapter(new ArrayWheelAdapter(items));
    // The wheel's cyclic flag starts false, so an index outside items is ignored and the wheel
    // stays on item 0.
    wheel.setCurrentItem(index);
    wheel.addScrollListener(this);
    this.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    this.popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
  }

  public void dismiss()
  {
    this.popupWindow.dismiss();
  }

  @Override
  public void onScrollFinished(WheelView2 wheel)
  {
    updateDisplay(wheel);
  }

  @Override
  public void updateDisplay(WheelView2 wheel)
  {
    // targetView is not written when the picker opens, only after a scroll ends. String.valueOf
    // prints a null item as "null".
    this.targetView.setText(String.valueOf(this.items.get(wheel.getCurrentItem())));
    if (this.unitView != null)
      this.unitView.setVisibility(View.VISIBLE);
  }
}
