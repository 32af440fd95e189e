/*
 * Closes SetLowTempActivity on a back tap without writing any temperature setting.
 */
package com.garberia.medescan.more;

import android.view.View;

final class SetLowTempBackListener implements View.OnClickListener {
    final SetLowTempActivity activity;

    SetLowTempBackListener(SetLowTempActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
