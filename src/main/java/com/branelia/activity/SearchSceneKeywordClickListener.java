/*
 * Starts a search for a clicked keyword: the view's tag must hold the keyword as a String, or the
 * cast fails, and it is passed to SearchResultActivity.start.
 */
package com.branelia.activity;

import android.view.View;

/**
 * 搜索关键词点击事件
 */
class SearchSceneKeywordClickListener implements View.OnClickListener {

    final SearchSceneActivity activity;

    SearchSceneKeywordClickListener(SearchSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String keyword = (String) v.getTag(); //字符串内容
        SearchResultActivity.start(activity, keyword);
    }
}
