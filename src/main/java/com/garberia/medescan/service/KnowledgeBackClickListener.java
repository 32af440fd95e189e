/*
 * Handles the back button on the knowledge class list. It finishes that activity with a
 * left-to-right slide animation.
 */
package com.garberia.medescan.service;

import android.view.View;

import com.garberia.medescan.R;

final class KnowledgeBackClickListener
	implements android.view.View.OnClickListener
{
	final ServiceKnowledgeActivity activity;

	KnowledgeBackClickListener(ServiceKnowledgeActivity serviceknowledgeactivity)
	{
		activity = serviceknowledgeactivity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.finish();
		activity.overridePendingTransition(R.anim.in_lefttoright, R.anim.out_lefttoright);
	}
}
