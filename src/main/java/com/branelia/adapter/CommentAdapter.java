/*
 * List adapter that shows comments in rows, reusing each inflated row through a CommentViewHolder
 * kept in the view tag.
 */
package com.branelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.glorymobi.R;
import com.branelia.network.model.CommentModel;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {

	private ArrayList<CommentModel> comments = new ArrayList<CommentModel>();

	Context context;

	public CommentAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Copies the given items into the adapter's own list, so later changes to the caller's list do
	 * not affect it; null just empties the list.
	 */
	public void setComments(ArrayList<CommentModel> tempComments){
		this.comments.clear();
		if (tempComments != null) {
			this.comments.addAll(tempComments);
		}
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder = null;
		// A row is inflated and wired only when no recycled view is offered; a recycled view
		// brings its holder back through getTag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, null);
			holder = new CommentViewHolder(this);
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		CommentModel comment = comments.get(position);
		holder.bind(comment);
		return convertView;
	}
}
