package com.branelia.network.model;

/**
 * One pronunciation of the downloaded package: its videos, covers and example words.
 */
public class PronounceModel extends GyBaseModel {

	public String categoryName;
	public String keyName;
	public String realVideoName;
	public String dissectVideoName;
	public String[] words;
	public String info;
	public String realCover;
	public String dissectCover;
}
