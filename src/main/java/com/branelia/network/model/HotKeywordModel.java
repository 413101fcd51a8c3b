/*
 * Holds the text of one hot search keyword.
 */
package com.branelia.network.model;

/**
 * 热门搜索词
 */
public class HotKeywordModel extends GyBaseModel {

	public String name;
}
