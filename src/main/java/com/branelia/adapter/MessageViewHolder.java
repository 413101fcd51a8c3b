/*
 * Holds the widgets of one message row, injected from the @ResId annotations by initViews, and
 * fills them from a MessageModel in bind. The avatar comes from the session user when the message
 * is the user's own, otherwise from the message. Whether the timestamp shows is left to the owning
 * adapter's shouldShowTime, which is why bind needs the row position.
 */
package com.branelia.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.branelia.UserSession;
import com.branelia.glorymobi.R;
import com.branelia.network.model.MessageModel;
import com.branelia.network.model.UserModel;
import com.branelia.util.DateUtils;
import com.branelia.widget.face.FaceManager;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class MessageViewHolder {
    final MessageAdapter adapter;

    MessageViewHolder(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    @ResId(R.id.usericon)
    ImageView avatar;

    @ResId(R.id.message)
    TextView messageText;

    @ResId(R.id.message_time)
    TextView messageTime;

    @ResId(R.id.icon_teacher)
    ImageView teacherIcon;
    @ResId(R.id.user_star)
    RatingBar starRating;

    public void bind(int position, MessageModel msg) {
        // A null message leaves the widgets as the previous bind left them.
        if (msg != null) {
            UserModel user = UserSession.getInstance().getUser();
            // Own messages show the session user's current photo, not the avatar stored with the
            // message.
            ImageProxy.displayAvatar(avatar, msg.userId == user.userId ? user.photo : msg.userAvatar);
            messageText.setText(FaceManager.getInstance().buildSpannable(msg.content));
            // Teacher and manager avatars are not clickable and hide the rating; clearing the
            // listener removes one left from a recycled row.
            if (msg.isTeacher() || msg.isManager()) {
                avatar.setOnClickListener(null);
                starRating.setVisibility(View.INVISIBLE);
            } else {
                avatar.setOnClickListener(new MessageAvatarClickListener(this, msg));
                starRating.setVisibility(View.VISIBLE);
                starRating.setRating(msg.starNum);
            }

            teacherIcon.setVisibility(msg.isTeacher() ? View.VISIBLE: View.GONE);
            // An empty or null createTime hides the time without calling shouldShowTime.
            if (!TextUtils.isEmpty(msg.createTime) && adapter.shouldShowTime(position, msg)) {
                messageTime.setVisibility(View.VISIBLE);
                messageTime.setText(DateUtils.formatDisplayTime(msg.createTime));

            } else {
                messageTime.setVisibility(View.GONE);
            }
        }
    }

    public void initViews(View view) {
        // Must run before bind, because bind uses the injected widget fields.
        Injector.inject(this, view);
    }
}
