/*
 * Applies a student-info HTTP response to a StudentCardFragment and then redraws it with
 * refreshUserInfo; onSuccess and onFailed only delegate to handleSuccess and handleFailure. Other
 * people's cards take the user from the response. The viewer's own card merges the fetched data
 * into the session user and calls saveState. On failure, or on an unsuccessful response, the card
 * falls back to the session user only in the cases checked below.
 */
package com.branelia.fragment;

import com.branelia.UserSession;
import com.branelia.network.model.UserModel;
import com.branelia.network.response.StuInfoResponse;
import com.cyrerex.lib.http.HttpCallback;

class CardInfoCallback extends HttpCallback<StuInfoResponse> {
  final StudentCardFragment cardFragment;

  CardInfoCallback(StudentCardFragment fragment) {
    this.cardFragment = fragment;
  }

  public void handleSuccess(StuInfoResponse response) {
    if (cardFragment.isTeacher) {
      cardFragment.showLoading(false);
    }
    if (response.isSuccess()) {
      cardFragment.infoResponse = response;
      if (!cardFragment.isSelf) {
        cardFragment.user = cardFragment.infoResponse.user;
      } else {
        UserModel model = response.user;
        if (cardFragment.isTeacher) {
          model = response.teacherUser;
        }
        // If the preferred field is null, this falls back to whichever of teacherUser or user is
        // set; model can still be null when both are.
        if (model == null) {
          model = response.teacherUser == null ? response.user : response.teacherUser;
        }
        cardFragment.user = UserSession.getInstance()
            .getUser();
        // The fetched fields are merged into the object returned by the session, and saveState is
        // called only after that merge.
        cardFragment.user.update(model);
        UserSession.getInstance()
            .saveState();
      }
    } else {
      // An unsuccessful response makes teachers and own cards show the session user; other cards
      // keep their previous user.
      if (cardFragment.isTeacher || cardFragment.isSelf) {
        cardFragment.user = UserSession.getInstance()
            .getUser();
      }
    }
    cardFragment.refreshUserInfo();
  }

  public void handleFailure(StuInfoResponse response, Throwable error) {
    if (cardFragment.isTeacher) {
      cardFragment.showLoading(false);
    }
    // On failure only the own card is redrawn, with the session user; other cards are left as they
    // were and are not refreshed.
    if (cardFragment.isSelf) {
      cardFragment.user = UserSession.getInstance()
          .getUser();
      cardFragment.refreshUserInfo();
    }
  }

  @Override
  public void onFailed(StuInfoResponse response, Throwable error) {
    handleFailure(response, error);
  }

  @Override
  public void onSuccess(StuInfoResponse response) {
    handleSuccess(response);
  }
}
