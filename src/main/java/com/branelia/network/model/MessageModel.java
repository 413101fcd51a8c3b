/*
 * Gson-mapped message carrying its author's id, avatar, title logo, star count and role. The type,
 * content and role fields match JSON keys of the same name without annotations.
 */
package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * 消息数据实体类
 *
 */
public class MessageModel extends GyBaseModel{ 
	 
	@SerializedName("messageid")
	public long messageId;
	
	public int type;
	public String content;
	
	@SerializedName("userid")
	public long userId;
	
	@SerializedName("photo")
	public String userAvatar;
	
	public int role; // 角色(2-老师、3-管理员)
	@SerializedName("degreelogo")
	public String degreeLogo; // 头衔
	
	@SerializedName("starnum")
	public int starNum; // 星星数
	@SerializedName("createtime")
	public String createTime;
	
 
	/**
	 * Roles other than 2 and 3 make both checks false, so a message can come from neither a
	 * teacher nor a manager.
	 */
	public boolean isTeacher() {
		return role==2;
	}
	public boolean isManager() {
		return role==3;
	}
}
