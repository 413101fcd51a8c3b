/*
 * Holds the views of one feedback list row and binds a FeedbackModel to them. FeedbackListAdapter
 * creates one per inflated row, calls injectViews once, keeps it as the row's tag and calls
 * bindFeedback each time the row is shown.
 */
package com.branelia.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.UserSession;
import com.branelia.glorymobi.R;
import com.branelia.network.model.FeedbackModel;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class FeedbackItemViewHolder {
	
	@ResId(R.id.feddback_item_avatar_left)
	ImageView leftAvatar;
	@ResId(R.id.feedback_item_comment)
	TextView commentView;
	@ResId(R.id.feedback_reply_layout)
	private View replyLayout;
	@ResId(R.id.feddback_item_avatar_right)
	ImageView rightAvatar;
	@ResId(R.id.feedback_item_reply)
	TextView replyView;
	
	private FeedbackModel feedback;
	
	final FeedbackActivity activity;

	FeedbackItemViewHolder(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	void injectViews(View view) {
		Injector.inject(this, view);
	}
	
	void bindFeedback(FeedbackModel feedback) {
		this.feedback = feedback;
		// The left avatar shows the logged-in user's photo rather than a value from the feedback
		// itself.
		ImageProxy.displayAvatar(leftAvatar, UserSession.getInstance().getUser().photo);
		commentView.setText(feedback.comment);
		// A null or empty reply hides the whole reply block; setting GONE explicitly keeps a
		// recycled row from showing a previous row's reply.
		if (TextUtils.isEmpty(feedback.reply)) {
			replyLayout.setVisibility(View.GONE);
		} else {
			replyLayout.setVisibility(View.VISIBLE);
			ImageProxy.displayAvatar(rightAvatar, feedback.userAvatar);
			replyView.setText(feedback.reply);
		}
	}
}
