/*
 * Handles the reply to a request for further class circle messages. After ending the loading and
 * refresh indicators, a successful reply clears the class's message-unread flag. It then adds the
 * received messages after the existing ones and pushes the list to the adapter. When scrollToEnd
 * was set, it scrolls smoothly toward the bottom. A failure only ends the indicators and leaves
 * the list as it was.
 */
package com.branelia.activity;

import com.branelia.UserSession;
import com.branelia.message.MessageManager;
import com.branelia.network.model.MessageModel;
import com.branelia.network.response.MessagesResponse;
import com.cyrerex.lib.http.HttpCallback;

/**
 * 更多消息回调
 * 
 */
class ClassCircleMoreMessagesCallback extends HttpCallback<MessagesResponse> {

    final ClassCircleActivity activity;
    final boolean scrollToEnd;

    ClassCircleMoreMessagesCallback(ClassCircleActivity activity, boolean scrollToEnd) {
        this.activity = activity;
        this.scrollToEnd = scrollToEnd;
    }

    /**
     * 加载更多消息
     * 
     * @param resp
     *            返回消息体
     */
    public void handleMoreMessages(MessagesResponse resp) {
        activity.showLoading(false);
        activity.listView.onRefreshComplete();

        if (resp.isSuccess()) {
            MessageManager.getInstance().setMessageUnread(UserSession.getInstance().getClassModel().classId, false);

            if (resp.messages != null) {
                // idx is fixed once before the loop, so each add at idx goes before the item added
                // just before it. For example, A, B, C added to a list of 5 end up at indices 5 to
                // 7 as C, B, A.
                int idx = activity.messages.size();
                for (MessageModel item : resp.messages) {
                    activity.messages.add(idx, item);
                }

                activity.adapter.setMessages(activity.messages);
                activity.adapter.notifyDataSetChanged();
            }

            // Scrolling happens even when the reply carried no messages, as long as the list
            // already holds some.
            if (scrollToEnd && activity.messages.size() > 0) {
                activity.listView.getRefreshableView().smoothScrollToPosition(activity.messages.size());
            }
        }
    }

    /**
     * 加载更多消息失败
     * 
     * @param resp
     * @param e
     */
    public void handleMoreMessagesError(MessagesResponse resp, Throwable e) {
        activity.showLoading(false);
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(MessagesResponse response) {
        handleMoreMessages(response);
    }

    @Override
    public void onFailed(MessagesResponse response, Throwable e) {
        handleMoreMessagesError(response, e);
    }
}
