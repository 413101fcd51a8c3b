package com.branelia.fragment;

import android.view.View;

import com.branelia.UserSession;
import com.branelia.activity.SearchSceneActivity;
import com.branelia.util.TransitionType;
import com.branelia.widget.LoginDialog;

class ScenesHomeSearchListener implements View.OnClickListener{
    final ScenesHomeFragment fragment;

    ScenesHomeSearchListener(ScenesHomeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Search needs a login. A guest gets a LoginDialog, kept in loginDialog, and the search
        // screen is not opened.
        if(!UserSession.getInstance().hasLoggedIn()){
            fragment.loginDialog = new LoginDialog(fragment.getParentActivity());
            fragment.loginDialog.show();
        }else{
            fragment.getParentActivity().startActivity(SearchSceneActivity.class, TransitionType.HORIZONTAL);
        }
    }
}
