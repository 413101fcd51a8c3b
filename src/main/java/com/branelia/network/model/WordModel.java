package com.branelia.network.model;

/**
 * 单词: phonetic (volume), Chinese meaning (ch) and more.
 */
public class WordModel extends GyBaseModel {

	public String key;
	public String volume;
	public String ch;
	public String info;
	public String extra;
}
