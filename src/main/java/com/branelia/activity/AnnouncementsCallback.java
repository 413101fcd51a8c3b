/*
 * Handles the reply to an announcements request for the class circle screen. A successful reply
 * with at least one announcement shows the announcement layout with the first title. The
 * announcement-unread flag is cleared whether or not the reply succeeded. After that, messages are
 * fetched with fetchMessages(true), both on network failure and on a reply that passes
 * isSuccessWithoutToast.
 */
package com.branelia.activity;

import android.view.View;

import com.branelia.message.MessageManager;
import com.branelia.network.response.AnnouncementsResponse;
import com.cyrerex.lib.http.HttpCallback;

class AnnouncementsCallback extends HttpCallback<AnnouncementsResponse> {

	final ClassCircleActivity activity;

    AnnouncementsCallback(ClassCircleActivity activity) {
		this.activity = activity;
	}

	/**
	 * 公告数据获取
	 * 
	 * @param resp
	 *            公告请求数据
	 */
	public void handleAnnouncements(AnnouncementsResponse resp) {
		// 判断请求是否成功
		if (resp.isSuccess() && resp.announcements != null && resp.announcements.size() > 0) {
			// Only the first announcement is shown. A null or empty list leaves the layout's
			// visibility as it was.
			activity.announcementLayout.setVisibility(View.VISIBLE);
			activity.announcement.setText(resp.announcements.get(0).title);
		}

		// 更新公告标识
		MessageManager.getInstance().setAnnouncementUnread(false);
		// A reply that reaches onSuccess but fails this check loads no messages, unlike the
		// network-failure path, which always does.
		if (resp.isSuccessWithoutToast()) {
			activity.fetchMessages(true);
		}
	}

	/**
	 * 公告请求失败
	 * 
	 * @param resp
	 * @param e
	 */
	public void handleAnnouncementsError(AnnouncementsResponse resp, Throwable e) {
		// 加载消息
		activity.fetchMessages(true);
	}

	/**
	 * http请求成功
	 * 
	 * @param response
	 */
	@Override
	public void onSuccess(AnnouncementsResponse response) {
		handleAnnouncements(response);
	}

	/**
	 * http请求失败
	 * 
	 * @param response
	 * @param e
	 */
	@Override
	public void onFailed(AnnouncementsResponse response, Throwable e) {
		handleAnnouncementsError(response, e);
	}

}
