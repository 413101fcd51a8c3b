package com.branelia.widget;

import android.view.View;

class SceneInfoCollapseClickListener implements View.OnClickListener {
    final SceneInfoDialog dialog;

    SceneInfoCollapseClickListener(SceneInfoDialog dialog1) {
        super();
        dialog = dialog1;
    }

    public void onClick(View view) {
        dialog.limitLayout.setVisibility(View.VISIBLE);
        dialog.fullLayout.setVisibility(View.GONE);
    }
}
