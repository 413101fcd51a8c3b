/*
 * Converts each character of a string to its Hanyu Pinyin readings with pinyin4j and joins them in
 * upper case. Null or empty input gives an empty string.
 */
package com.branelia.util;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;

public class PinyinUtils
{
	public static String toPinyin(String source)
	{
		StringBuffer sb = new StringBuffer();
		if(!TextUtils.isEmpty(source)){
			int len = source.length();
			for(int i = 0; i < len; i++){
				char c = source.charAt(i);
				// A character with several readings adds all of them back to back. A character for
				// which null is returned adds nothing.
				String[] strs = PinyinHelper.toHanyuPinyinStringArray(c);
				if(strs != null){
					for(String str : strs){
						sb.append(str);
					}
				}
			}
		}
		return sb.toString().toUpperCase();
	}
}
