/*
 * Fills a ListView row for each Knowledge object in the list passed to the constructor, showing
 * its class name as the row title. Rows follow the view-holder pattern. A new row is inflated
 * once, its views are found and kept in a KnowledgeViewHolder stored as the row tag, and later
 * calls with a recycled row read the holder back instead of searching the layout again.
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
import com.garberia.util.entity.Knowledge;

import java.util.List;

public final class KnowledgeAdapter extends BaseAdapter {

	private List				knowledges;
	private LayoutInflater	inflater;
	private Context			context;

	public KnowledgeAdapter(Context context, List knowledges) {
		this.knowledges = knowledges;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public final int getCount() {
		return this.knowledges.size();
	}

	public final Object getItem(int position) {
		return this.knowledges.get(position);
	}

	/**
	 * Every position reports id 0, so rows cannot be told apart by id.
	 */
	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		KnowledgeViewHolder holder = null;
		View view = convertView;
		if (convertView == null) {
			holder = new KnowledgeViewHolder(this);
			// Inflated with a null parent, so the root element's layout parameters are not
			// resolved against the list at this point.
			view = this.inflater.inflate(R.layout.adapter_service_knowledge_layout, null);
			holder.titleView = (TextView) view.findViewById(R.id.tv_adapter_service_knowledge);
			holder.arrowView = (ImageView) view.findViewById(R.id.item_right_img);
			view.setTag(holder);
		} else {
			holder = (KnowledgeViewHolder) convertView.getTag();
		}
		// Each row's text is overwritten here, whether the row is new or recycled, so a reused row
		// never keeps an older title.
		if (this.knowledges != null) {
			System.out.println("listKnowledges != null" + position + this.knowledges.toString());
			System.out.println("listKnowledges.get(position).getClassName()" + ((Knowledge) this.knowledges.get(position)).getClassName());
			holder.titleView.setText(((Knowledge) this.knowledges.get(position)).getClassName());
		}
		return view;
	}
}
