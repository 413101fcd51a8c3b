package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * 意见反馈 and its reply (empty while unanswered).
 */
public class FeedbackModel extends GyBaseModel {

	public String comment;
	public String reply;
	@SerializedName("useravatar")
	public String userAvatar;
}
