/*
 * Handles the back button on the knowledge title list. It closes the activity with a left-to-right
 * slide.
 */
package com.garberia.medescan.service;

import android.view.View;

import com.garberia.medescan.R;

final class TitleBackClickListener
	implements android.view.View.OnClickListener
{
	final ServiceKnowledgeTitleActivity activity;

	TitleBackClickListener(ServiceKnowledgeTitleActivity serviceknowledgetitleactivity)
	{
		activity = serviceknowledgetitleactivity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.finish();
		activity.overridePendingTransition(R.anim.in_lefttoright, R.anim.out_lefttoright);
	}
}
