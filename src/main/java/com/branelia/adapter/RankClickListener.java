/*
 * Opens the student page for the rank the holder is bound to, reading holder.rank at click time so
 * a recycled row opens its current user.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.activity.StudentPageActivity;

class RankClickListener implements View.OnClickListener {
    final RankViewHolder holder;
    RankClickListener(RankViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        StudentPageActivity.openStudentPage(holder.adapter.context, holder.rank.userId, holder.rank.userName);
    }
}
