/*
 * Carries one comment and its author, with the server's lowercase JSON keys mapped to camel-case
 * fields by SerializedName. The time and text are private and reached only through accessors. The
 * role number answers whether the author is a teacher or a manager.
 */
package com.branelia.network.model;

import com.branelia.util.DateUtils;
import com.google.gson.annotations.SerializedName;

/**
 * 评论
 */
public class CommentModel extends GyBaseModel {

	@SerializedName("userid")
	public long userId;
	public int role; // 角色(2-老师、3-管理员)
	@SerializedName("useravatar")
	public String userAvatar;
	@SerializedName("userstar")
	public int userStar; // 星星数
	@SerializedName("username")
	public String userName;
	/**
	 * Stored as given; the getter passes it through DateUtils.formatTime on every read.
	 */
	@SerializedName("createtime")
	private String createTime;
	@SerializedName("commentcontent")
	private String commentContent;

	/**
	 * The server time as "yyyy-MM-dd HH:mm"; text set locally, such as "刚刚", is shown as it is.
	 */
	public String getCreateTime() {
		return DateUtils.formatTime(createTime);
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	/**
	 * Any role other than 2 or 3 makes both this check and isManager false.
	 */
	public boolean isTeacher() {
		return role == 2;
	}

	public boolean isManager() {
		return role == 3;
	}
}
