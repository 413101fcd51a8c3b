/*
 * Handles the student list request. Success and failure both hide loading and end the grid's
 * refresh. On success, the fragment's students are replaced with the response list, the empty view
 * is set and the adapter is rebound. On failure, if no students are listed yet, a network error
 * view appears whose retry calls loadStudents again.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.network.response.StudentsResponse;
import com.cyrerex.lib.http.HttpCallback;

class StudentsCallback extends HttpCallback<StudentsResponse> {
  final StudentListFragment fragment;

  StudentsCallback(StudentListFragment fragment) {
    this.fragment = fragment;
  }

  public void handleSuccess(StudentsResponse response) {
    fragment.showLoading(false);
    fragment.onRefreshComplete(fragment.gridView);
    if (response.isSuccess()) {
      // Clearing first makes each successful load replace the list rather than append to it; a
      // null students field leaves the list empty.
      fragment.students.clear();
      if (response.students != null) {
        fragment.students.addAll(response.students);
      }
      if (fragment.gridView != null) {
        fragment.constructEmptyView(fragment.gridView.getRefreshableView(), "您的班级还没有学生");
      }
      fragment.adapter.setStudents(fragment.students);
      fragment.adapter.notifyDataSetChanged();
    }
  }

  public void handleFailure(StudentsResponse response, Throwable error) {
    fragment.showLoading(false);
    fragment.onRefreshComplete(fragment.gridView);
    if (fragment.students.size() == 0 && fragment.gridView != null && fragment.getActivity() != null) {
      View.OnClickListener listener = new StudentsRetryClickListener(this);
      fragment.createNetworkErrorNotifyView(fragment.gridView.getRefreshableView(), listener);
    }
  }

  @Override
  public void onFailed(StudentsResponse response, Throwable error) {
    handleFailure(response, error);
  }

  @Override
  public void onSuccess(StudentsResponse response) {
    handleSuccess(response);
  }
}
