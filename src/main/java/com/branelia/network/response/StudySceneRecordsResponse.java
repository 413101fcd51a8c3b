package com.branelia.network.response;

import com.branelia.network.model.StudySceneRecordModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of scene records, each with its lesson records.
 */
public class StudySceneRecordsResponse extends GyBaseResponse {

	@SerializedName("studyscenerecordmodels")
	public ArrayList<StudySceneRecordModel> studySceneRecordModels;
}
