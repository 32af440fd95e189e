/*
 * Handles fraction-wheel changes for ValuePicker by writing the whole part from valueView plus the
 * new item index back into valueView, so item 5 after "36" with separator "." gives "36.5".
 */
package com.garberia.medescan.remind.wheel;

import android.util.Log;

import com.garberia.util.number.NumberParser;

final class DbpScrollListener
  implements OnWheelChangedListener
{
  final ValuePicker picker;

  DbpScrollListener(ValuePicker picker)
  {
    this.picker = picker;
  }

  @Override
  public final void onChanged(WheelView2 wheel)
  {
	  int i = wheel.getCurrentItem();
		int[] values = NumberParser
		.split(this.picker.valueView.getText().toString(),
				this.picker.separator);
// In celsius mode, at the start whole part a fraction below dbpIndex snaps to dbpIndex; above the
// start any fraction is written; below it the text is left alone.
if(ValuePicker.celsius){

	if(values[0] == Integer.parseInt((String) this.picker.primaryItems.get(this.picker.sbpIndex))){
		if(i < picker.dbpIndex){
			wheel.setCurrentItem(picker.dbpIndex);
			picker.valueView.setText(values[0]+this.picker.separator+picker.dbpIndex);
		}else{
			picker.valueView.setText(values[0]+this.picker.separator+i);
		}
		
	}
	if(values[0] > Integer.parseInt((String) this.picker.primaryItems.get(this.picker.sbpIndex))){
		wheel.setCurrentItem(i);
		picker.valueView.setText(values[0]+this.picker.separator+i);
	}
}else{
	picker.valueView.setText(values[0]+this.picker.separator+i);
}
	  Log.e("看看这个滑动的时候",values[0]+this.picker.separator+i);
  }
}
