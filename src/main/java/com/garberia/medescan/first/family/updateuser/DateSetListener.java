/*
 * Writes the date chosen in the picker into the birthday field, fieldViews[2]. The date goes day
 * first when the date format setting is 4 and year first otherwise.
 */
package com.garberia.medescan.first.family.updateuser;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.garberia.util.product.DateFormatUtil;

final class DateSetListener
  implements DatePickerDialog.OnDateSetListener
{
  final UpdateUserActivity activity;

  DateSetListener(UpdateUserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onDateSet(DatePicker picker, int year, int month, int day)
  {
    if (DateFormatUtil.getDateFormat(this.activity.context) == 4)
    {
      TextView dayFirstView = this.activity.fieldViews[2];
      // The picker's month is zero-based, hence 1 + month: 5 March 2020 arrives as month 2 and is
      // shown as 5-3-2020.
      dayFirstView.setText(day + "-" + (1 + month) + "-" + year);
      return;
    }
    TextView yearFirstView = this.activity.fieldViews[2];
    yearFirstView.setText(year + "-" + (1 + month) + "-" + day);
  }
}
