/*
 * Applies one page of study records to StudyRecordFragment; refresh true means reload from
 * scratch, false means the next page. Success and failure both clear the loading flag, hide
 * loading and end the pull-to-refresh. Success then updates records, page and hasMore. Failure
 * shows an error toast and, if a refresh finds no records, shows a retry view.
 */
package com.branelia.fragment;

import android.view.View;
import android.widget.ListView;

import com.branelia.glorymobi.R;
import com.branelia.network.response.StudyRecordResponse;
import com.cyrerex.lib.http.HttpCallback;

class StudyRecordCallback extends HttpCallback<StudyRecordResponse> {
  final StudyRecordFragment fragment;
  final boolean refresh;

  StudyRecordCallback(StudyRecordFragment fragment, boolean refresh) {
    this.fragment = fragment;
    this.refresh = refresh;
  }

  public void handleSuccess(StudyRecordResponse response) {
    fragment.loading = false;
    fragment.showLoading(false);
    fragment.onRefreshComplete(fragment.listView);
    // If the fragment is detached or has no view, all list updates are skipped, and page and
    // hasMore stay unchanged.
    if (fragment.getActivity() != null && fragment.getView() != null) {
      if (refresh) {
        fragment.records.clear();
      }

      // page advances and hasMore stays true only when a non-empty page arrives. Example: if page
      // is 2 and 20 records come back, page becomes 3. An empty page sets hasMore false and, when
      // not refreshing, shows the no-more-data toast.
      fragment.hasMore = false;
      if (response.studyRecords != null && response.studyRecords.size() > 0) {
        fragment.hasMore = true;
        fragment.page++;
        fragment.records.addAll(response.studyRecords);
      }

      if (!refresh && response.studyRecords != null && response.studyRecords.size() == 0) {
        fragment.showToast(R.string.network_no_more_data);
      }

      if (fragment.listView != null) {
        ListView listView = fragment.listView.getRefreshableView();
        if (listView.getEmptyView() == null) {
          fragment.constructEmptyView(listView, "记录为空");
        }
      }
      if (fragment.adapter != null) {
        fragment.adapter.notifyDataSetChanged();
      }
    }

  }

  public void handleFailure(StudyRecordResponse response, Throwable error) {
    fragment.loading = false;
    fragment.showLoading(false);
    fragment.onRefreshComplete(fragment.listView);
    fragment.showToast(R.string.network_error);
    if (refresh && fragment.records.size() == 0 && fragment.listView != null && fragment.getActivity() != null) {
      View.OnClickListener listener = new StudyRecordRetryClickListener(this);
      fragment.createNetworkErrorNotifyView(fragment.listView.getRefreshableView(), listener);
    }
  }

  @Override
  public void onFailed(StudyRecordResponse response, Throwable error) {
    handleFailure(response, error);
  }

  @Override
  public void onSuccess(StudyRecordResponse response) {
    handleSuccess(response);
  }
}
