/*
 * Opens the student page for whichever comment the holder shows at click time, so one listener
 * stays correct as the row is recycled. Before the first bind it does nothing.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.activity.StudentPageActivity;

class CommentAuthorClickListener implements View.OnClickListener {
        final CommentViewHolder holder;

        @Override
        public void onClick(View view) {
            if (holder.comment != null)
                StudentPageActivity.openStudentPage(holder.adapter.context, holder.comment.userId, holder.comment.userName);
        }

        CommentAuthorClickListener(CommentViewHolder holder) {
            this.holder = holder;
        }
    }
