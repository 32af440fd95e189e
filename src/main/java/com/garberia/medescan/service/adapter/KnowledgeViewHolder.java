/*
 * Holds the title and arrow views of one knowledge row; KnowledgeAdapter finds them once and
 * stores the holder as that row's tag.
 */
package com.garberia.medescan.service.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class KnowledgeViewHolder {
	final KnowledgeAdapter	adapter;
	TextView		titleView;
	ImageView		arrowView;

	KnowledgeViewHolder(KnowledgeAdapter adapter) {
		this.adapter = adapter;
	}
}
