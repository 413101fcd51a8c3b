package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * How often one word was read badly (red) or fairly (yellow).
 */
public class WordAnalyseModel extends GyBaseModel {

	public String word;
	@SerializedName("redcount")
	public int redCount;
	@SerializedName("yellowcount")
	public int yellowCount;
}
