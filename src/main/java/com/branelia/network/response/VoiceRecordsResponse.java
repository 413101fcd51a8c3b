/*
 * Wraps the reply that lists a student's recorded caption lines under voicerecords.
 */
package com.branelia.network.response;

import com.branelia.network.model.VoiceRecordModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A student's recorded caption lines.
 */
public class VoiceRecordsResponse extends GyBaseResponse {

	@SerializedName("voicerecords")
	public ArrayList<VoiceRecordModel> voiceRecords;
}
