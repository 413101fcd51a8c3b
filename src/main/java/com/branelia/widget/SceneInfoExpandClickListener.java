package com.branelia.widget;

import android.view.View;

class SceneInfoExpandClickListener implements View.OnClickListener{
    final SceneInfoDescriptionRunnable runnable;

    SceneInfoExpandClickListener(SceneInfoDescriptionRunnable runnable1) {
        super();
        runnable = runnable1;
    }

    public void onClick(View view) {
        runnable.dialog.limitLayout.setVisibility(View.GONE);
        runnable.dialog.fullLayout.setVisibility(View.VISIBLE);

    }
}
