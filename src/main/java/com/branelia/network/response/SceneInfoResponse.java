/*
 * Wraps the reply for one scene, with its details under sceneinfo and its lessons under
 * lessonlist.
 */
package com.branelia.network.response;

import com.branelia.network.model.LessonModel;
import com.branelia.network.model.SceneModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One scene and its lessons.
 */
public class SceneInfoResponse extends GyBaseResponse {

	@SerializedName("sceneinfo")
	public SceneModel sceneInfo;

	@SerializedName("lessonlist")
	public ArrayList<LessonModel> lessonList;
}
