/*
 * Uses the same row-recycling scheme as KnowledgeAdapter, but each row shows the title of a
 * KnowledgeContent from the constructor's list, and its views are kept in a TitleViewHolder.
 */
package com.garberia.medescan.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberia.medescan.R;
import com.garberia.util.entity.KnowledgeContent;

import java.util.List;

public final class KnowledgeTitleAdapter extends BaseAdapter {

	private List				knowledges;
	private LayoutInflater	inflater;
	private Context			context;

	public KnowledgeTitleAdapter(Context context, List knowledges) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.knowledges = knowledges;
	}

	public final int getCount() {
		return this.knowledges.size();
	}

	/**
	 * Returns null for every position, so row data can only be read from the list the caller
	 * passed in.
	 */
	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		TitleViewHolder holder = null;
		View view = convertView;
		// A null convertView means there is no row to recycle, so a fresh one is inflated and its
		// holder is attached with setTag for later reuse.
		if (convertView == null) {
			holder = new TitleViewHolder(this);
			view = this.inflater.inflate(R.layout.adapter_service_knowledge_title_layout, null);
			holder.titleView = (TextView) view
					.findViewById(R.id.tv_adapter_service_knowledge_title);
			holder.arrowView = (ImageView) view.findViewById(R.id.item_right_img_title);
			view.setTag(holder);
		} else {
			holder = (TitleViewHolder) convertView.getTag();
		}
		if (this.knowledges != null) {
			holder.titleView.setText(((KnowledgeContent) this.knowledges.get(position)).getTitle());
		}
		return view;
	}
}
