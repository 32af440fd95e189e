/*
 * Holds the title and arrow views of one title row; KnowledgeTitleAdapter finds them once and
 * stores the holder as that row's tag.
 */
package com.garberia.medescan.service.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TitleViewHolder {
	final KnowledgeTitleAdapter	adapter;
	TextView		titleView;
	ImageView		arrowView;

	TitleViewHolder(KnowledgeTitleAdapter adapter) {
		this.adapter = adapter;
	}
}
