/*
 * Backs two kinds of picker. The eleven-argument constructor builds a two-wheel number picker,
 * whole part from primaryItems and fraction from secondaryItems or tertiaryItems. It seeds
 * valueView from a stored weight or temperature, nudges and positions the wheels, records the
 * start indices and attaches the sbp and dbp listeners. The other two constructors build a single
 * food wheel whose choice FoodScrollListener copies into valueView. The static celsius and
 * fahrenheit flags are shared, so the latest number picker decides how every listener behaves.
 */
package com.garberia.medescan.remind.wheel;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.garberia.medescan.R;
import com.garberia.medescan.first.family.UnitConverter;
import com.garberia.util.AppSettings;
import com.garberia.util.config.Config;
import com.garberia.util.number.NumberParser;

import java.text.DecimalFormat;
import java.util.List;

public final class ValuePicker {
	private Integer selectedIndex;
	Activity activity;
	TextView valueView;
	

	/**
	 * Raw lists: the listeners cast primaryItems entries to String and parse them as integers, so
	 * number-picker items must be digit strings.
	 */
	List primaryItems;
	List secondaryItems;
	List tertiaryItems;
	String separator;

	/**
	 * baseValues[0] is the number on whole-wheel item 0 and baseValues[1] the fraction offset;
	 * each item equals the value minus its base.
	 */
	private int[] baseValues;
	private View rootView;
	
	
	
	public static boolean isLocked = false;

	private WheelView2 sbpWheel;
	private TextView unitLabel = null;

	WheelView2 dbpWheel;
	private Config config;
	private WheelView2 foodWheel;

	private int savedSbpIndex = 0;
	private int savedDbpIndex= 0;
	/**
	 * Whole and fraction items after the constructor's adjustments; the listeners treat them as
	 * the lowest allowed position.
	 */
	int sbpIndex;
	int dbpIndex;
	int defaultIndex;

	public static boolean isAnimating = false;
	public static boolean celsius;
	public static boolean fahrenheit;
	
	
	public ValuePicker(Activity activity, View rootView,
			TextView valueView, List primaryItems, List secondaryItems,
			List tertiaryItems, String separator, int[] baseValues, boolean isCelsius,boolean isFahrenheit,int defaultIndex) {


		
		this.activity = activity;
		this.valueView = valueView;
		this.primaryItems = primaryItems;
		this.secondaryItems = secondaryItems;
		this.tertiaryItems = tertiaryItems;
		this.separator = separator;
		this.baseValues = baseValues;
		this.rootView = rootView;
		celsius = isCelsius;
		fahrenheit = isFahrenheit;
		this.defaultIndex = defaultIndex;
		
		sbpWheel = ((WheelView2) this.rootView.findViewById(R.id.add_record_sbp));
		dbpWheel = ((WheelView2) this.rootView.findViewById(R.id.add_record_dbp));
		sbpWheel.setAdapter(new ArrayWheelAdapter(this.primaryItems));

		
		int[] values = NumberParser.split(this.valueView.getText()
				.toString(), this.separator);
		// Chooses the fraction list from the text valueView held on entry, before it is
		// overwritten: outside celsius mode whole parts 33–37 or 91–100 get tertiaryItems, and in
		// celsius mode only 109 does.
		if (!celsius) {
		if((values[0] >= 33 && values[0] <=37) || ( values[0] >= 91 && values[0] <= 100)){
			dbpWheel.setAdapter(new ArrayWheelAdapter(this.tertiaryItems));
		}else{
			dbpWheel.setAdapter(new ArrayWheelAdapter(this.secondaryItems));
		}
		}else{
			if(values[0] == 109){
				dbpWheel.setAdapter(new ArrayWheelAdapter(this.tertiaryItems));
			}else{
				dbpWheel.setAdapter(new ArrayWheelAdapter(this.secondaryItems));
			}
		}
		
		if(!fahrenheit){
		if(!celsius){
			String c = AppSettings.getWeight(activity);
			String t[] = c.split("\\.");
			// A weight with a zero fraction is shown one step lower, so "60.0" becomes "59.99".
			if(Integer.parseInt(t[1]) == 0){
				int benweigt = Integer.parseInt(t[0]) -1;
				valueView.setText(benweigt + ".99");
			}else{
				valueView.setText(AppSettings.getWeight(activity));
			}
		}else{
			if(Float.parseFloat(AppSettings.getTemperature(activity)) < 34){
				valueView.setText("34.0");
			}else{
			// Two decimals, as the 00–99 fraction wheel counts them: 35.9 is 35.90, not 35.09.
			valueView.setText(new DecimalFormat("0.00").format(Float.parseFloat(AppSettings.getTemperature(activity))).replace(',', '.'));
			}
		}
		}else{
		if(celsius){
			// Fahrenheit form of the Celsius temperature, floored at 93.2; above that, the float's
			// default string form is used.
			if(UnitConverter.celsiusToFahrenheit(Float.parseFloat(AppSettings.getTemperature(activity))) < 93.2){
				valueView.setText("93.2");
			}else{
				valueView.setText(UnitConverter.celsiusToFahrenheit(Float.parseFloat(AppSettings.getTemperature(activity)))+"");
			}
		}else{
			String c = ""+ UnitConverter.celsiusToFahrenheit(Float.parseFloat(AppSettings.getWeight(activity)));
			
			String t[] = c.split("\\.");
			if(Integer.parseInt(t[1]) == 0){
				int benweigt = Integer.parseInt(t[0]) -1;
				valueView.setText(benweigt + ".9");
			}else{
				valueView.setText(c);
			}
		}
	}

		int[] adjustedValues = NumberParser.split(this.valueView.getText()
				.toString(), this.separator);

		// The whole item is the whole part minus baseValues[0]: with base 34, a value of 36 lands
		// on item 2.
		this.sbpWheel.setCurrentItem(adjustedValues[0] - this.baseValues[0]);
		if (!celsius) {

			// Outside celsius mode the fraction is reset to 0 whenever it is positive.
			if (adjustedValues[1] > 0)
				this.valueView.setText(adjustedValues[0] + this.separator + "0");
			dbpWheel.setCurrentItem(0);
		} else {
			if (fahrenheit) {
			// Exactly 93.2 is kept; otherwise the fraction moves one step up, so with separator
			// "." and baseValues[1] 0, 98.6 becomes "98.7" on item 7, and 98.9 rolls to "99.0"
			// with the whole wheel one item further.
			if (adjustedValues[0] == 93 && adjustedValues[1] == 2) {
				this.dbpWheel.setCurrentItem(adjustedValues[1] - this.baseValues[1]);

			} else {
				if (adjustedValues[1] < 9) {
					this.valueView.setText(adjustedValues[0] + this.separator
							+ (adjustedValues[1] - this.baseValues[1] + 1));
					this.dbpWheel
							.setCurrentItem(adjustedValues[1] - this.baseValues[1] + 1);
				}else{
					this.valueView.setText(adjustedValues[0] + 1 + this.separator
							+ "0");
					dbpWheel.setCurrentItem(0);
					this.sbpWheel
					.setCurrentItem(adjustedValues[0] - this.baseValues[0] + 1);
				}
			}
			} else {
				// Same step-up rule with a limit of 99 and 34.0 kept: if the split gives 36 and 50
				// and baseValues[1] is 0, the text becomes "36.51", and a fraction of 99 rolls to
				// the next whole part with 0.
				if (adjustedValues[0] == 34 && adjustedValues[1] == 0) {
					this.dbpWheel.setCurrentItem(adjustedValues[1] - this.baseValues[1]);

				} else {
					if (adjustedValues[1] < 99) {
						this.valueView.setText(adjustedValues[0] + this.separator
								+ (adjustedValues[1] - this.baseValues[1] + 1));
						this.dbpWheel
								.setCurrentItem(adjustedValues[1] - this.baseValues[1] + 1);
					}else{
						this.valueView.setText(adjustedValues[0] + 1 + this.separator
								+ "0");
						dbpWheel.setCurrentItem(0);
						this.sbpWheel
						.setCurrentItem(adjustedValues[0] - this.baseValues[0] + 1);
					}
				}
			}
		}
		// Read after all adjustments, so the listeners' floors match the wheels as finally
		// positioned.
		sbpIndex = sbpWheel.getCurrentItem();
		dbpIndex = dbpWheel.getCurrentItem();

		this.sbpWheel.addChangedListener(new SbpScrollListener(this));

		this.dbpWheel.addChangedListener(new DbpScrollListener(this));
		
		
	}

	/**
	 * Food picker on the activity's measure_wheel_food_name2 wheel; rootView is never set here, so
	 * the activity lookup is used, and the first item starts selected.
	 */
	public ValuePicker(Activity activity,
			TextView valueView, List items) {
		this.activity = activity;
		this.config = ((Config) this.activity.getApplicationContext());
		this.valueView = valueView;
		this.primaryItems = items;
		
		this.selectedIndex = Integer.valueOf(0);
		
		if (this.rootView == null) {
			this.foodWheel = ((WheelView2) this.activity
					.findViewById(R.id.measure_wheel_food_name2));
		} else {
			this.foodWheel = ((WheelView2) this.rootView
					.findViewById(R.id.measure_wheel_food_name2));
		}

		setupFoodWheel();

		bindFoodWheel();
	}
	
	/**
	 * Same as above but on measure_wheel_food_name3; variant only selects this overload and is not
	 * read.
	 */
	public ValuePicker(Activity activity,
			TextView valueView, List items,byte variant) {
		this.activity = activity;
		this.config = ((Config) this.activity.getApplicationContext());
		this.valueView = valueView;
		this.primaryItems = items;
		
		this.selectedIndex = Integer.valueOf(0);
		
		if (this.rootView == null) {
			this.foodWheel = ((WheelView2) this.activity
					.findViewById(R.id.measure_wheel_food_name3));
		} else {
			this.foodWheel = ((WheelView2) this.rootView
					.findViewById(R.id.measure_wheel_food_name3));
		}

		setupFoodWheel();

		bindFoodWheel();
	}

	private void setupFoodWheel() {
		this.foodWheel.setAdapter(new ArrayWheelAdapter(this.primaryItems));
		this.foodWheel.setCurrentItem(this.selectedIndex.intValue());
	}

	/**
	 * Writes the first item into valueView before the listener is attached, so the text matches
	 * the wheel from the start.
	 */
	private void bindFoodWheel() {
		this.valueView.setText((CharSequence) this.primaryItems
				.get(this.selectedIndex.intValue()));
		this.foodWheel.addChangedListener(new FoodScrollListener(this));
	}

	public final int getFoodIndex() {
		return this.foodWheel.getCurrentItem();
	}

	public final void setFoodIndex(int index) {
		this.foodWheel.setCurrentItem(index);
	}
}
