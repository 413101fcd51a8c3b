/*
 * Opens pronunciation details for the clicked item. The view must carry its PronounceModel as its
 * tag, and a tag of any other type throws ClassCastException.
 */
package com.branelia.activity;

import android.view.View;

import com.branelia.network.model.PronounceModel;

class PronounceItemClickListener implements View.OnClickListener {
    final PronounceListActivity activity;
    PronounceItemClickListener(PronounceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final PronounceModel model = (PronounceModel)v.getTag();
        activity.showPronounceInfo(model);
    }
}
