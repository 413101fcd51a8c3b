/*
 * Holds the views of one comment row and fills them from a CommentModel; bindViews runs once per
 * inflated row and bind runs on every reuse.
 */
package com.branelia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.branelia.network.model.CommentModel;
import com.branelia.widget.face.FaceManager;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class CommentViewHolder {

    @ResId(R.id.user_avatar)
    ImageView avatarView;
    @ResId(R.id.icon_teacher)
    ImageView teacherIcon;
    @ResId(R.id.user_star)
    RatingBar ratingBar;
    @ResId(R.id.user_name)
    TextView nameView;
    @ResId(R.id.comment_time)
    TextView timeView;
    @ResId(R.id.comment_content)
    TextView contentView;

    /**
     * The comment last bound, read at click time by the rating bar's listener.
     */
    CommentModel comment;

	final CommentAdapter adapter;

	CommentViewHolder(CommentAdapter adapter) {
        this.adapter = adapter;
    }

	public void bindViews(View view) {
        Injector.inject(this, view);
        ratingBar.setOnClickListener(new CommentAuthorClickListener(this));
	}

	public void bind(CommentModel comment) {
	    this.comment = comment;
	    
	    ImageProxy.displayAvatar(avatarView, comment.userAvatar);
	    // Teacher and manager comments get no avatar click and an invisible rating bar that still
	    // keeps its space; other comments get a fresh listener and their star value. Both branches
	    // set every property they touch, so a recycled row never keeps the previous comment's
	    // state.
	    if (comment.isTeacher() || comment.isManager()) {
	        avatarView.setOnClickListener(null);
	        ratingBar.setVisibility(View.INVISIBLE);
        } else {
            avatarView.setOnClickListener(new CommentUserClickListener(this, comment));
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(comment.userStar);
        }
        
        nameView.setText(comment.userName);
        teacherIcon.setVisibility(comment.isTeacher()?View.VISIBLE:View.GONE);
        timeView.setText(comment.getCreateTime());
        
        contentView.setText(FaceManager.getInstance().buildSpannable(comment.getCommentContent()));
        
	}

}
