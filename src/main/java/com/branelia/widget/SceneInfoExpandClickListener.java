package com.branelia.widget;

import android.view.View;

class SceneInfoExpandClickListener implements View.OnClickListener {
    final SceneInfoDialog dialog;

    SceneInfoExpandClickListener(SceneInfoDialog dialog1) {
        super();
        dialog = dialog1;
    }

    public void onClick(View view) {
        dialog.limitLayout.setVisibility(View.VISIBLE);
        dialog.fullLayout.setVisibility(View.GONE);
    }
}
