/*
 * Wraps one page of study records, read from the JSON key studyrecords.
 */
package com.branelia.network.response;

import com.branelia.network.model.StudyRecordModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of lesson records.
 */
public class StudyRecordResponse extends GyBaseResponse {

	@SerializedName("studyrecords")
	public ArrayList<StudyRecordModel> studyRecords;
}
