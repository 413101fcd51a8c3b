package com.branelia.network.response;

import com.branelia.network.model.CaptionModel;
import com.branelia.network.model.KeywordModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Captions and keywords of one lesson; caption times are given in frames at frameNum per second.
 */
public class LessonCaptionResponse extends GyBaseResponse {

	public ArrayList<CaptionModel> captions;

	@SerializedName("framenum")
	public String frameNum;

	public ArrayList<KeywordModel> keywords;
}
