/*
 * Saves the low temperature threshold typed into SetLowTempActivity and closes the screen. The
 * same string goes into both the temp value setting and the low temp value setting. A °F entry is
 * converted to Celsius before it is stored, while a ℃ entry is stored as its typed text with the
 * fraction padded to two digits.
 */
package com.garberia.medescan.more;

import android.util.Log;
import android.view.View;

import com.garberia.medescan.first.family.UnitConverter;
import com.garberia.util.AppSettings;

final class SetLowTempConfirmListener implements View.OnClickListener {
    final SetLowTempActivity activity;

    SetLowTempConfirmListener(SetLowTempActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Log.v("test", "原来是多少的：：" + this.activity.valueText.getText().toString());
        // values below 91.4 are raised to 91.4
        float fahrenheitValue = Float.valueOf(this.activity.valueText.getText().toString()).floatValue() < 91.4 ? 91.4f : Float.valueOf(this.activity.valueText.getText().toString());
        if (this.activity.unit.equals("°F")) {
            AppSettings.setTempValue(this.activity.context, UnitConverter.fahrenheitToCelsius(fahrenheitValue) + "");
            AppSettings.setLowTempValue(this.activity.context, UnitConverter.fahrenheitToCelsius(fahrenheitValue) + "");
        } else if (this.activity.unit.equals("℃")) {
            Log.e("看看这个值", this.activity.valueText.getText().toString() + "");
            // Example: "37.5" splits into "37" and "5" and is saved as "37.50", while "36.25" is
            // saved unchanged.
            String[] temp = this.activity.valueText.getText().toString().split("\\.");
            // a one-digit fraction gets a leading zero
            if (temp[1].length() < 2) {
                temp[1] = "0" + temp[1];
            }
            String tem = temp[0] + "." + temp[1];
            AppSettings.setTempValue(this.activity.context, tem);
            AppSettings.setLowTempValue(this.activity.context, tem);
        }
        Log.v("test", "报警温度是多少：：" + AppSettings.getLowTempValue(this.activity.context));
        // If the unit is neither "°F" nor "℃", nothing is saved, but the screen still closes.
        this.activity.finish();
    }
}
