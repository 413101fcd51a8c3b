/*
 * Wraps the reply that holds more word statistics of one group, under the key wordsgroup.
 */
package com.branelia.network.response;

import com.branelia.network.model.WordAnalyseModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * More words of one word group.
 */
public class WordAnalysesResponse extends GyBaseResponse {

	@SerializedName("wordsgroup")
	public ArrayList<WordAnalyseModel> wordsGroup;
}
