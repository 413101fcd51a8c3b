/*
 * Holds one student's id, avatar, name, finished-lesson count and score.
 */
package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * A student of the class.
 */
public class StudentModel extends GyBaseModel {

	@SerializedName("userid")
	public long userId;
	public String avatar;
	@SerializedName("username")
	public String userName;
	@SerializedName("completenum")
	public int completeNum; // 完成课件数
	/**
	 * Kept as text, not as a number.
	 */
	public String score;
}
