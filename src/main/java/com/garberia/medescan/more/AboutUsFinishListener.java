/*
 * Click listener that finishes the MoreAboutUsActivity passed to its constructor, closing that
 * screen on any click.
 */
package com.garberia.medescan.more;

import android.view.View;

final class AboutUsFinishListener implements View.OnClickListener {

	final MoreAboutUsActivity activity;

	AboutUsFinishListener(MoreAboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
