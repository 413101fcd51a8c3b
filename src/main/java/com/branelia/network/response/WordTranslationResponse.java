/*
 * Wraps the reply that holds the requested words' translations under the key wordinfos.
 */
package com.branelia.network.response;

import com.branelia.network.model.WordModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Translations of the requested words.
 */
public class WordTranslationResponse extends GyBaseResponse {

	@SerializedName("wordinfos")
	public ArrayList<WordModel> wordInfos;
}
