/*
 * Opens the title list for a tapped knowledge class. It passes the Knowledge object under the
 * extra "know" and slides the new screen in from the right.
 */
package com.garberia.medescan.service;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garberia.medescan.R;
import com.garberia.util.entity.Knowledge;

final class KnowledgeItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{
	final ServiceKnowledgeActivity activity;

	KnowledgeItemClickListener(ServiceKnowledgeActivity serviceknowledgeactivity)
	{
		activity = serviceknowledgeactivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position, long id)
	{
		// The position indexes knowledgeList directly, so the adapter must show that list in order.
		Knowledge knowledge = (Knowledge) activity.knowledgeList.get(position);
		Intent intent = new Intent(activity.context, ServiceKnowledgeTitleActivity.class);
		// ServiceKnowledgeTitleActivity.initData reads this same key with getSerializable, so the
		// two keys must stay in step.
		intent.putExtra("know", knowledge);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
	}
}
