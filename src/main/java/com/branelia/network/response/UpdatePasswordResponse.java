package com.branelia.network.response;


/**
 * The new token after a password change.
 */
public class UpdatePasswordResponse extends GyBaseResponse {

	public String token;
}
