/*
 * True only for non-null text matching Android's email address pattern.
 */
package com.branelia.util;

import android.util.Patterns;

/**
 * 邮箱格式验证
 */
public class EmailValidator {

	public static boolean isValid(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
