/*
 * Holds one class announcement, with the JSON key createtime mapped to createTime.
 */
package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * 班级公告
 */
public class AnnouncementModel extends GyBaseModel {

	public String title;
	public String content;
	@SerializedName("createtime")
	public String createTime;
}
