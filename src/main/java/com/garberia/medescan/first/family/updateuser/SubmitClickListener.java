/*
 * Submit handler for the family edit screen. It first checks that the five fields are filled,
 * toasting and shaking the first empty row otherwise. It then copies the form into
 * activity.family, turning the birthday year-first and converting inches to centimetres and pounds
 * to kilograms when those units are set. With a network connection it shows a progress indicator
 * and hands the upload to PhotoUploadTask on TaskExecutor; otherwise it only shows a toast.
 */
package com.garberia.medescan.first.family.updateuser;

import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.garberia.medescan.R;
import com.garberia.medescan.first.family.UnitConverter;
import com.garberia.util.AppSettings;
import com.garberia.util.NetworkUtils;
import com.garberia.util.ProgressHelper;
import com.garberia.util.TaskExecutor;
import com.garberia.util.product.DateFormatUtil;

final class SubmitClickListener
  implements View.OnClickListener
{
  final UpdateUserActivity activity;

  SubmitClickListener(UpdateUserActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Checks the fields in row order (name, gender, birthday, height, weight) and stops at the first
   * empty one, so each click gives one toast and one shake. The placeholder tip text counts as
   * filled.
   */
  private static boolean isFormComplete(UpdateUserActivity activity)
  {
    View invalidRow;
    if ((activity.usernameInput.getText().toString() != null) && (activity.usernameInput.getText().toString().length() != 0))
    {
      if ((activity.fieldViews[1].getText().toString() != null) && (activity.fieldViews[1].getText().toString().length() != 0))
      {
        if ((activity.fieldViews[2].getText().toString() != null) && (activity.fieldViews[2].getText().toString().length() != 0))
        {
          if ((activity.fieldViews[3].getText().toString() != null) && (activity.fieldViews[3].getText().toString().length() != 0))
          {
            if ((activity.fieldViews[4].getText().toString() != null) && (activity.fieldViews[4].getText().toString().length() != 0))
              return true;
            activity.showToast(R.string.first_family_add_tip_5);
            invalidRow = activity.rowViews[4];
          }
          else
          {
            activity.showToast(R.string.first_family_add_tip_4);
            invalidRow = activity.rowViews[3];
          }
        }
        else
        {
          activity.showToast(R.string.first_family_add_tip_3);
          invalidRow = activity.rowViews[2];
        }
      }
      else
      {
        activity.showToast(R.string.first_family_add_tip_2);
        invalidRow = activity.rowViews[1];
      }
    }
    else
    {
      activity.showToast(R.string.first_family_add_tip_1);
      invalidRow = activity.rowViews[0];
    }
    // Reached only when a field is empty; the shake animation runs on that field's row.
    invalidRow.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
    return false;
  }

  @Override
  public final void onClick(View view)
  {
    if (isFormComplete(this.activity))
    {
      // Turns the day-first text back into year-first for saving; the shown text stays day-first,
      // so a second submit (after a failed one) converts it the same way.
      String birthday = this.activity.fieldViews[2].getText().toString();
      if (DateFormatUtil.getDateFormat(this.activity.context) == 4)
      {
        String[] parts = this.activity.fieldViews[2].getText().toString().split("-");
        Log.e("str[0]", parts[0] + "str[1]" + parts[1] + "str[2]" + parts[2]);
        // Reverses the three parts, so 5-3-2020 becomes 2020-3-5, the year-first form
        // loadFamilyInfo expects to find stored.
        birthday = parts[2] + "-" + parts[1] + "-" + parts[0];
      }
      this.activity.family.setBirthday(birthday);
      this.activity.family.setName(this.activity.usernameInput.getText().toString());
      // Only the exact male label stores 1, and anything else stores 0, matching how
      // loadFamilyInfo picks the label from the gender.
      if (this.activity.fieldViews[1].getText().toString().equals(this.activity.getResources().getString(R.string.more_user_management_add_user_gender_male)))
        this.activity.family.setGender(1);
      else
        this.activity.family.setGender(0);
      // If the field still shows the placeholder tip, parsing throws and the empty catch leaves
      // the family's earlier height unchanged; the weight block below behaves the same way.
      try
      {
        // Centimetres are stored as whole numbers. Inches are converted first: 70.0 in × 2.54 =
        // 177.8, then passed through roundTo3Decimals.
        if (AppSettings.getHeightUnit(this.activity.context) == 1)
          this.activity.family.setHeight(Integer.valueOf(this.activity.fieldViews[3].getText().toString()).intValue());
        else
          this.activity.family.setHeight(UnitConverter.roundTo3Decimals(Float.valueOf(this.activity.fieldViews[3].getText().toString()).floatValue() * 2.54F));
        Log.v("test", String.valueOf(this.activity.family.getHeight()));
      }
      catch (Exception e)
      {
      }
      try
      {
        // Kilograms keep one decimal via roundTo1Decimal. Pounds are converted: 150 × 0.4535924 =
        // 68.03886, then passed through roundTo3Decimals.
        if (AppSettings.getWeightUnit(this.activity.context) == 1)
          this.activity.family.setWeight(UnitConverter.roundTo1Decimal(Float.valueOf(this.activity.fieldViews[4].getText().toString()).floatValue()));
        else
          this.activity.family.setWeight(UnitConverter.roundTo3Decimals(Float.valueOf(this.activity.fieldViews[4].getText().toString()).floatValue() * 0.4535924F));
      }
      catch (Exception e)
      {
      }
      // The family object is already updated at this point even when there is no network, so it
      // keeps the edited values without the upload running.
      if (NetworkUtils.isNetworkAvailable(this.activity.context))
      {
        ProgressHelper.showProgress(this.activity, R.string.first_family_add_tip_submitting);
        // The progress indicator is shown before the task starts, and the task reports its result
        // back through postMessage.
        TaskExecutor.execute(new PhotoUploadTask(this.activity));
        return;
      }
      this.activity.showToast(R.string.checknet_uptate);
    }
  }
}
