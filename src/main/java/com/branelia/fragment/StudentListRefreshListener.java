/*
 * Connects the student grid's pull-to-refresh gestures to StudentListFragment. Pulling down
 * reloads the students through loadStudents, and pulling up is ignored.
 */
package com.branelia.fragment;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class StudentListRefreshListener implements OnRefreshListener2<GridView> {
  final StudentListFragment fragment;

  StudentListRefreshListener(StudentListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
    fragment.loadStudents();
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

  }
}
