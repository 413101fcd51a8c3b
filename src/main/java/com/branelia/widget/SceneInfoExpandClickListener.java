/*
 * Expands the scene description by hiding the clipped layout and showing the full one. It reaches
 * the dialog through the runnable that attached it.
 */
package com.branelia.widget;

import android.view.View;

class SceneInfoExpandClickListener implements View.OnClickListener{
    final SceneInfoDescriptionRunnable runnable;

    SceneInfoExpandClickListener(SceneInfoDescriptionRunnable runnable) {
        super();
        this.runnable = runnable;
    }

    public void onClick(View view) {
        runnable.dialog.limitLayout.setVisibility(View.GONE);
        runnable.dialog.fullLayout.setVisibility(View.VISIBLE);

    }
}
