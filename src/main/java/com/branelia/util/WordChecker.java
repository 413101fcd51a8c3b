/*
 * Tells whether a non-empty string consists only of ASCII letters, apostrophes and hyphens; null
 * or empty input gives false.
 */
package com.branelia.util;

import android.text.TextUtils;

public class WordChecker {
    public static boolean isEnglishWord(String str) {
        if (!TextUtils.isEmpty(str)) {
            // 判断单词
            String pattern = "^[a-zA-Z'-]*";
            if (str.matches(pattern)) {
                return true;
            }
        }
        return false;
    }
}
