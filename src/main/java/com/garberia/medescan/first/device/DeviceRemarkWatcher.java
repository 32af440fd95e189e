/*
 * Text watcher that copies the field's full current text into the activity on every change.
 */
package com.garberia.medescan.first.device;

import android.text.Editable;
import android.text.TextWatcher;

final class DeviceRemarkWatcher
    implements TextWatcher
{
    final DeviceDetailsActivity activity;

    DeviceRemarkWatcher(DeviceDetailsActivity deviceDetailsActivity)
    {
        this.activity = deviceDetailsActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }
     
    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after)
    {
    }
     
    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count)
    {
      // Overwrites originalRemark on each keystroke, so the field holds the latest edit that
      // DeviceSaveClickListener later writes into the peripheral. The before and after callbacks
      // are left empty.
      this.activity.originalRemark = sequence.toString();
    }
}
