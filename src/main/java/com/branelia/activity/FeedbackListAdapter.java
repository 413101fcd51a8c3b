/*
 * ListView adapter that reads rows straight from FeedbackActivity.feedbacks, so changes to that
 * list appear once notifyDataSetChanged is called. getView reuses recycled rows through the
 * FeedbackItemViewHolder kept in each row's tag.
 */
package com.branelia.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.glorymobi.R;
import com.branelia.network.model.FeedbackModel;

class FeedbackListAdapter extends BaseAdapter {
	
	final FeedbackActivity activity;
	
	FeedbackListAdapter(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.feedbacks.size();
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
		FeedbackItemViewHolder holder;
		// A row is inflated and given a holder only when nothing is recycled; a recycled row
		// already carries its holder as its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_feedback, null);
			holder = new FeedbackItemViewHolder(activity);
			holder.injectViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (FeedbackItemViewHolder) convertView.getTag();
		}
		FeedbackModel feedback = activity.feedbacks.get(position);
		holder.bindFeedback(feedback);
		return convertView;
	}
}
