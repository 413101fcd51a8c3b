package com.cyrerex.lib.utils;

import com.cyrerex.lib.http.GsonHelper;

/**
 * JSON text to model, with the shared Gson.
 */
public class GsonUtils {

	public static <T> T parseObject(String json, Class<T> clazz) {
		return GsonHelper.getGson().fromJson(json, clazz);
	}
}
