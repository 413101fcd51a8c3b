/*
 * Handles the reply to a request for class circle messages. Every outcome first ends the loading
 * indicator and the pull-to-refresh state. When reload is set, the shared message list is emptied,
 * and a clean success clears the class's message-unread flag. A failed reply or a network failure
 * falls back to loadCachedMessages. A successful reply advances the page counter, puts each
 * received message at the front, stores the batch locally and reports the count to
 * onMessagesLoaded.
 */
package com.branelia.activity;

import com.branelia.UserSession;
import com.branelia.message.MessageManager;
import com.branelia.network.model.MessageModel;
import com.branelia.network.response.MessagesResponse;
import com.cyrerex.lib.http.HttpCallback;

/**
 * 班级消息加载完成回调
 * 
 */
class ClassCircleMessagesCallback extends HttpCallback<MessagesResponse> {

    final ClassCircleActivity activity;
    final boolean reload;

    ClassCircleMessagesCallback(ClassCircleActivity activity, boolean reload) {
        this.activity = activity;
        this.reload = reload;
    }

    /**
     * 加载消息列表
     * 
     * @param resp
     *            返回消息体
     */
    public void handleMessages(MessagesResponse resp) {
        activity.showLoading(false);
        activity.listView.onRefreshComplete();
        // 消息刷新
        if (reload) {
            // The list is cleared before the success check, so after a failed reload
            // loadCachedMessages is what refills it.
            activity.messages.clear();
            // 消息更新成功，更新消息标识
            if (resp.isSuccessWithoutToast()) {
                MessageManager.getInstance().setMessageUnread(UserSession.getInstance().getClassModel().classId, false);
            }
        }
        // 消息更新失败，加载缓存消息
        if (!resp.isSuccessWithoutToast()) {
            activity.loadCachedMessages();
        } else {
            // 请求到消息
            if (resp.messages != null && resp.messages.size() > 0) {
                // page only advances when the batch is non-empty; an empty or null reply leaves it
                // unchanged.
                activity.page++;

                for (MessageModel item : resp.messages) {
                    // Inserting each item at index 0 reverses the batch: messages A, B, C arrive
                    // and end up as C, B, A ahead of the entries already in the list.
                    activity.messages.add(0, item);
                }

                if (activity.dbManager != null) {
                    activity.dbManager.storeMessage(resp.messages);
                }
            }
            activity.constructEmptyView(activity.listView.getRefreshableView(), "还没有人发言");

            // 处理本次加载到的消息数
            activity.onMessagesLoaded(resp.messages == null ? 0 : resp.messages.size());
        }
    }

    /**
     * 请求失败
     * 
     * @param resp
     * @param e
     */
    public void handleMessagesError(MessagesResponse resp, Throwable e) {
        activity.showLoading(false);
        activity.listView.onRefreshComplete();
        activity.loadCachedMessages();
    }

    @Override
    public void onSuccess(MessagesResponse response) {
        handleMessages(response);
    }

    @Override
    public void onFailed(MessagesResponse response, Throwable e) {
        handleMessagesError(response, e);
    };
}
