/*
 * Four ranking kinds. RankPagerAdapter stores their ordinal in each page's "type" argument.
 */
package com.branelia.fragment;

public enum RankMode {
    MODE_DEDAL,
    MODE_WORK,
    MODE_DAY,
    MODE_SCORE
}
