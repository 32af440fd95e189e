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
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		Intent intent = new Intent();
		intent.setClass(activity.context, com.garberia.medescan.service.ServiceKnowContentActivity.class);
		// Sent under content, the key ServiceKnowContentActivity reads; an entry that is not
		// Serializable fails the cast.
		intent.putExtra((new StringBuilder("content")).toString(), (Serializable) activity.knowledgeContents.get(i));
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
	}
}
