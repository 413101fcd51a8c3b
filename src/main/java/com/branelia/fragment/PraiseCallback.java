/*
 * Reverts a praise on a study record model when the praise request fails or returns an
 * unsuccessful response. In both cases the model is marked not praised, zanNum goes down by one
 * and the list adapter is refreshed. A successful response leaves the model as it is.
 */
package com.branelia.fragment;

import com.branelia.network.model.StudyRecordModel;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class PraiseCallback extends HttpCallback<GyBaseResponse> {
  final StudyRecordFragment fragment;
  final StudyRecordModel model;

  PraiseCallback(StudyRecordFragment fragment, StudyRecordModel model) {
    this.fragment = fragment;
    this.model = model;
  }

  public void handleSuccess(GyBaseResponse response) {
    if (!response.isSuccessWithoutToast()) {
      model.setIsPraise(false);
      --model.zanNum;
      fragment.adapter.notifyDataSetChanged();
    }
  }

  public void handleFailure(GyBaseResponse response, Throwable error) {
    model.setIsPraise(false);
    --model.zanNum;
    fragment.adapter.notifyDataSetChanged();
  }

  @Override
  public void onFailed(GyBaseResponse response, Throwable error) {
    handleFailure(response, error);
  }

  @Override
  public void onSuccess(GyBaseResponse response) {
    handleSuccess(response);
  }
}
