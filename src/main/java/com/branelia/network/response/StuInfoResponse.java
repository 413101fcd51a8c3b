package com.branelia.network.response;

import com.branelia.network.model.UserModel;
import com.google.gson.annotations.SerializedName;

/**
 * A user's details: user for a student, teacherUser for a teacher.
 */
public class StuInfoResponse extends GyBaseResponse {

	public UserModel user;

	@SerializedName("teacheruser")
	public UserModel teacherUser;

	public UserModel getUser() {
		return user;
	}
}
