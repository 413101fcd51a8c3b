package com.branelia.upload;

import com.cyrerex.lib.http.GsonHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * Saves and restores the upload queue. UploadTask is abstract, so each task is written together
 * with its class name: [{"type":"com.branelia.upload.UploadScoreTask","task":{...}}, ...].
 */
class GsonUtils {

	private static final String KEY_TYPE = "type";
	private static final String KEY_TASK = "task";

	private GsonUtils() {
	}

	static String toJson(ArrayList<UploadTask> tasks) {
		Gson gson = GsonHelper.getGson();
		JsonArray array = new JsonArray();
		for (UploadTask task : tasks) {
			JsonObject item = new JsonObject();
			item.addProperty(KEY_TYPE, task.getClass().getName());
			item.add(KEY_TASK, gson.toJsonTree(task, task.getClass()));
			array.add(item);
		}
		return gson.toJson(array);
	}

	/**
	 * Null when the text cannot be read back as a task list.
	 */
	static ArrayList<UploadTask> toObject(String json) {
		try {
			Gson gson = GsonHelper.getGson();
			ArrayList<UploadTask> tasks = new ArrayList<UploadTask>();
			JsonArray array = gson.fromJson(json, JsonArray.class);
			for (JsonElement element : array) {
				JsonObject item = element.getAsJsonObject();
				Class<? extends UploadTask> type = Class.forName(item.get(KEY_TYPE).getAsString())
						.asSubclass(UploadTask.class);
				tasks.add(gson.fromJson(item.get(KEY_TASK), type));
			}
			return tasks;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
