/*
 * Opens the student page of a message's author when its avatar is tapped, using the adapter's
 * context reached through the holder and passing null as the name.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.activity.StudentPageActivity;
import com.branelia.network.model.MessageModel;

class MessageAvatarClickListener implements View.OnClickListener {
    final MessageViewHolder holder;
    final MessageModel model;
    MessageAvatarClickListener(MessageViewHolder holder, MessageModel model) {
        this.holder = holder;
        this.model = model;
    }
    @Override
    public void onClick(View view) {
        StudentPageActivity.openStudentPage(holder.adapter.context, model.userId, null);
    }
}
