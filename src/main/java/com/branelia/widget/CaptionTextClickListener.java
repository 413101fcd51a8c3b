package com.branelia.widget;

/**
 * 单词点击接口
 * 
 * 
 */
public interface CaptionTextClickListener {
    /**
     * 单词被点击回调
     * 
     * @param word
     *            点击的单词
     */
    void onTextClick(String word);
}
