package com.branelia.network.response;

import com.branelia.network.model.StudyRecordModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A student's lesson records of one scene.
 */
public class StuSceneFinishInfoResponse extends GyBaseResponse {

	@SerializedName("studyrecordmodels")
	public ArrayList<StudyRecordModel> studyRecordModels;
}
