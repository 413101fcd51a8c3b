/*
 * Maps the record list's pull gestures to StudyRecordFragment.loadRecords. Pulling down passes
 * refresh true and pulling up passes false. StudyRecordCallback uses that flag to clear the
 * records or append to them.
 */
package com.branelia.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class StudyRecordRefreshListener implements OnRefreshListener2<ListView> {
  final StudyRecordFragment fragment;

  StudyRecordRefreshListener(StudyRecordFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    fragment.loadRecords(true);
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    fragment.loadRecords(false);
  }
}
