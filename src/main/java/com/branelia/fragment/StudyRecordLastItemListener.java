/*
 * Loads the next page of records when the last row becomes visible. This happens only when the
 * adapter holds at least 20 rows and the last load left hasMore true.
 */
package com.branelia.fragment;

import com.cyrerex.lib.utils.GyLog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class StudyRecordLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
  final StudyRecordFragment fragment;

  StudyRecordLastItemListener(StudyRecordFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLastItemVisible() {
    GyLog.d("onLastItemVisible hasMore:" + fragment.hasMore);
    if (fragment.adapter.getCount() >= 20) {
      if (fragment.hasMore) {
        fragment.loadRecords(false);
      }
    }
  }
}
