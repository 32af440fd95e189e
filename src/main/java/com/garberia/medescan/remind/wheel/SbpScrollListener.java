/*
 * Serves as the whole-part listener that ValuePicker attaches to its sbp wheel. It branches on the
 * static celsius and fahrenheit flags and swaps the fraction wheel's adapter between
 * secondaryItems and tertiaryItems. In celsius mode every branch clamps the whole part at
 * sbpIndex.
 */
package com.garberia.medescan.remind.wheel;

import com.garberia.util.number.NumberParser;

/**
 * Reacts to the whole-part wheel. It chooses the fraction wheel's item list and rewrites
 * valueView, keeping the current fraction, or writing the start fraction where it snaps both
 * wheels back to the start. primaryItems entries must be Strings.
 */
final class SbpScrollListener
  implements OnWheelChangedListener
{
  final ValuePicker picker;

  SbpScrollListener(ValuePicker picker)
  {
    this.picker = picker;
  }

  @Override
  public final void onChanged(WheelView2 wheel)
  {
	  int i = wheel.getCurrentItem();
	  if(ValuePicker.celsius){
		  if(ValuePicker.fahrenheit){
			  // Items 0 and 16 are special in the combined mode: 16 switches the fraction wheel to
			  // tertiaryItems, while 0 keeps the current adapter.
			  if(i == 16 || i == 0){
				  if(i == 0){
					  // Values are read before any setText, so they describe the text as it was
					  // before this change.
					  int [] temp = NumberParser.split(this.picker.valueView.getText().toString(), this.picker.separator);
					  // Scrolling below the start index snaps back to it and restores the start
					  // whole part and fraction.
					  if(i < picker.sbpIndex){
						  picker.dbpWheel.setCurrentItem(picker.dbpIndex);
							wheel.setCurrentItem(picker.sbpIndex);
							this.picker.valueView.setText((String) this.picker.primaryItems
										.get(this.picker.sbpIndex) + this.picker.separator + picker.dbpIndex);
					  }else{
						  // Reached only when sbpIndex is 0: a fraction below 2 is raised to 2 on
						  // both the wheel and the text.
						  if(temp[1] < 2){
							  picker.dbpWheel.setCurrentItem(2);
							  this.picker.valueView.setText((String) this.picker.primaryItems
										.get(i) + this.picker.separator + 2); 
						  }
					  }
				
				  }else{
				  picker.dbpWheel
						.setAdapter(new ArrayWheelAdapter(this.picker.tertiaryItems));
					int[] values = NumberParser
					.split(this.picker.valueView.getText().toString(),
							this.picker.separator);
					
					if(i < picker.sbpIndex){
						wheel.setCurrentItem(picker.sbpIndex);
						this.picker.valueView.setText((String) this.picker.primaryItems
								.get(this.picker.sbpIndex) + this.picker.separator + values[1]);
					}else{
						this.picker.valueView.setText((String) this.picker.primaryItems
								.get(i) + this.picker.separator + values[1]);
					}
				  }
					
			  }else{
				  picker.dbpWheel
					.setAdapter(new ArrayWheelAdapter(this.picker.secondaryItems));
				int[] values = NumberParser
				.split(this.picker.valueView.getText().toString(),
						this.picker.separator);
				
				// The test is <=, so returning onto the start item also restores the start
				// fraction, unlike the < test used for item 16.
				if(i <= picker.sbpIndex){
				  picker.dbpWheel
							.setCurrentItem(picker.dbpIndex);
				wheel.setCurrentItem(picker.sbpIndex);
					this.picker.valueView.setText((String) this.picker.primaryItems
								.get(this.picker.sbpIndex) + this.picker.separator + picker.dbpIndex);
				}else{
					this.picker.valueView.setText((String) this.picker.primaryItems
							.get(i) + this.picker.separator + values[1]);
				}
				// values still holds the old text, so this re-seats the fraction wheel when the
				// previous whole part was the start one.
				if(values[0] == Integer.parseInt((String) this.picker.primaryItems.get(this.picker.sbpIndex))){
					picker.dbpWheel.setCurrentItem(picker.dbpIndex);
				}
			  }
			
		  }else{
			  picker.dbpWheel
				.setAdapter(new ArrayWheelAdapter(this.picker.secondaryItems));
				int[] values = NumberParser
				.split(this.picker.valueView.getText().toString(),
						this.picker.separator);
				
				// Celsius-only mode: any whole item at or below the start snaps both wheels and
				// the text back to the start value.
				if(i <= picker.sbpIndex){
				wheel.setCurrentItem(picker.sbpIndex);
				  picker.dbpWheel
							.setCurrentItem(picker.dbpIndex);
					this.picker.valueView.setText((String) this.picker.primaryItems
								.get(this.picker.sbpIndex) + this.picker.separator + picker.dbpIndex);
				}else{
					this.picker.valueView.setText((String) this.picker.primaryItems
							.get(i) + this.picker.separator + values[1]);
				}
			  
		  }
	  }else{
		  // Outside celsius mode there is no clamp; defaultIndex alone selects tertiaryItems, and
		  // the current fraction is kept.
		  if(i == picker.defaultIndex){
			  picker.dbpWheel
				.setAdapter(new ArrayWheelAdapter(this.picker.tertiaryItems));
					int[] values = NumberParser
					.split(this.picker.valueView.getText().toString(),
							this.picker.separator);
				this.picker.valueView.setText((String) this.picker.primaryItems
						.get(i) + this.picker.separator + values[1]);
				}else{
					picker.dbpWheel
					.setAdapter(new ArrayWheelAdapter(this.picker.secondaryItems));
				int[] values = NumberParser
				.split(this.picker.valueView.getText().toString(),
						this.picker.separator);
			this.picker.valueView.setText((String) this.picker.primaryItems
					.get(i) + this.picker.separator + values[1]);
		  }
	  }
  }
}
