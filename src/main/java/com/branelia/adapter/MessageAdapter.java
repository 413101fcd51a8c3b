/*
 * Feeds a chat-style list of MessageModel entries to an Android list view, choosing one of two row
 * layouts per message by comparing its userId with the logged-in user's. setMessages replaces the
 * whole list. getView inflates a row only when no recycled view is given, stores a
 * MessageViewHolder as the view's tag, and rebinds it on every call. The holder calls back into
 * shouldShowTime, which reads the message just before it in the same list, so list order decides
 * where timestamps appear.
 */
package com.branelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.UserSession;
import com.branelia.glorymobi.R;
import com.branelia.network.model.MessageModel;
import com.branelia.network.model.UserModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MessageAdapter extends BaseAdapter  {
    /**
     * Owned copy of the messages; setMessages refills it rather than keeping the caller's list.
     */
    private ArrayList<MessageModel> messages = new ArrayList<MessageModel>();

    /**
     * Used to inflate rows, and read by MessageAvatarClickListener through the holder to open
     * pages.
     */
    Context context;

    public MessageAdapter(Context context) {
        super();
        this.context = context;
    }

    // The time is shown for the first message and after a gap of more than five minutes.
    final boolean shouldShowTime(int position, MessageModel msg) {
        if (position == 0) {
            return true;
        }
        // A fresh formatter per call, since SimpleDateFormat keeps mutable parse state; createTime
        // must be fourteen digits in this pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            MessageModel prevMsg = messages.get(position - 1);
            Date msgDate = sdf.parse(msg.createTime);
            Date prevDate = sdf.parse(prevMsg.createTime);

            // Example: previous time ends 093000 and this one ends 093601 on the same day, so diff
            // is 361000 ms, which is over the limit and the time shows.
            long diff = msgDate.getTime() - prevDate.getTime();
            // 5 * 60 * 1000 = 300000 ms; a gap of exactly five minutes does not show the time.
            if (diff > 5 * 60 * 1000) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setMessages(ArrayList<MessageModel> msgs) {
        // A null argument leaves the adapter empty; nothing here notifies the list, so the view
        // refreshes only when the caller does.
        messages.clear();
        if (msgs != null) {
            messages.addAll(msgs);
        }
    }

    @Override
    public int getCount() {
        return messages.size();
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
    public int getItemViewType(int position) {
        // Needs a logged-in user from UserSession; the enum ordinal (0 or 1) is the view type,
        // bounded by getViewTypeCount.
        UserModel user = UserSession.getInstance().getUser();
        return messages.get(position).userId == user.userId ? MessageType.MINE.ordinal() : MessageType.OTHERS.ordinal();
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        MessageModel msg = messages.get(position);
        int type = getItemViewType(position);
        MessageViewHolder holder = null;

        // The list view recycles by getItemViewType, so a recycled view has this row's layout and
        // its tag holds a matching holder.
        if (itemView == null) {
            if (type == MessageType.OTHERS.ordinal()) {
                itemView = LayoutInflater.from(context).inflate(R.layout.item_message_others, null);
            } else {
                itemView = LayoutInflater.from(context).inflate(R.layout.item_message_mine, null);
            }
            holder = new MessageViewHolder(this);
            holder.initViews(itemView);
            itemView.setTag(holder);

        } else {
            holder = (MessageViewHolder) itemView.getTag();
        }

        // Runs for fresh and recycled rows alike, so a recycled view's previous content is
        // overwritten.
        holder.bind(position, msg);

        return itemView;
    }

    @Override
    public int getViewTypeCount() {
        return MessageType.values().length;
    }
}
