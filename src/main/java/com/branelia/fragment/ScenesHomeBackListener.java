/*
 * Click handler that finishes the activity returned by getParentActivity of ScenesHomeFragment.
 */
package com.branelia.fragment;

import android.view.View;

class ScenesHomeBackListener implements View.OnClickListener{
    final ScenesHomeFragment fragment;

    ScenesHomeBackListener(ScenesHomeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getParentActivity().finish();
    }
}
