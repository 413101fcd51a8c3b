package com.branelia.item;

/**
 * One city row of the city list.
 */
public class CityItem {
	public int id;
	public String name;
	/**
	 * Upper-case first letter of the name's pinyin, e.g. "G" for 广州市.
	 */
	public String tag;
	/**
	 * Set on the first city of each tag, which shows the letter as a header.
	 */
	public boolean isFirst;
}
