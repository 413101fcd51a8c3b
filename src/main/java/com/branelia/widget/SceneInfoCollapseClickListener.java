/*
 * Collapses the scene description by showing the clipped layout and hiding the full one. It is the
 * counterpart of SceneInfoExpandClickListener.
 */
package com.branelia.widget;

import android.view.View;

class SceneInfoCollapseClickListener implements View.OnClickListener {
    final SceneInfoDialog dialog;

    SceneInfoCollapseClickListener(SceneInfoDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.limitLayout.setVisibility(View.VISIBLE);
        dialog.fullLayout.setVisibility(View.GONE);
    }
}
