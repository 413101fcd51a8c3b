/*
 * Opens the student page for the comment captured when the listener was made. CommentViewHolder
 * creates a new one on each bind, so the captured comment matches the row shown.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.activity.StudentPageActivity;
import com.branelia.network.model.CommentModel;

class CommentUserClickListener implements
            View.OnClickListener {
        final CommentViewHolder holder;
        final CommentModel comment;

        @Override
        public void onClick(View view) {
            StudentPageActivity.openStudentPage(holder.adapter.context, comment.userId, comment.userName);
        }

        CommentUserClickListener(CommentViewHolder holder, CommentModel comment) {
            this.holder = holder;
            this.comment = comment;
        }
    }
