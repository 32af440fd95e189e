/*
 * Opens the content screen for a tapped title. It puts that list entry under the extra "content"
 * and slides the new screen in from the right.
 */
package com.garberia.medescan.service;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garberia.medescan.R;

import java.io.Serializable;

final class TitleItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{
	final ServiceKnowledgeTitleActivity activity;

	TitleItemClickListener(ServiceKnowledgeTitleActivity serviceknowledgetitleactivity)
	{
		activity = serviceknowledgetitleactivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position, long id)
	{
		Intent intent = new Intent();
		intent.setClass(activity.context, ServiceKnowContentActivity.class);
		// The cast picks the Serializable putExtra overload, matching getSerializable("content")
		// in ServiceKnowContentActivity. The entry must really be Serializable or the cast throws.
		intent.putExtra("content", (Serializable) activity.knowledgeContents.get(position));
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
	}
}
