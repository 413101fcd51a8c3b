package com.branelia.network.response;

import com.branelia.network.model.UserModel;

/**
 * The logged-in user, with its token.
 */
public class LoginResponse extends GyBaseResponse {

	public UserModel user;
}
