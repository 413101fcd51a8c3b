package com.branelia.network.response;

import com.branelia.network.model.SceneFinishInfoModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * How far each student got with one scene.
 */
public class SceneFinishInfoResponse extends GyBaseResponse {

	@SerializedName("studentlist")
	public ArrayList<SceneFinishInfoModel> studentList;
}
