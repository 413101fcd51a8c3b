/*
 * A delayed check, posted by the scene dialog, of whether its description needs an expand control.
 */
package com.branelia.widget;

import android.view.View;

class SceneInfoDescriptionRunnable implements Runnable {
    final SceneInfoDialog dialog;

    SceneInfoDescriptionRunnable(SceneInfoDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void run() {
        // Text capped at four lines that fills all four needs more than three. Only in that case
        // does it get the arrow and an expand tap, before being cut to three lines.
        if (dialog.limitText.getLineCount() == 4) {
            dialog.limitArrow.setVisibility(View.VISIBLE);
            dialog.limitLayout.setOnClickListener(new SceneInfoExpandClickListener(this));
        }
        dialog.limitText.setVisibility(View.VISIBLE);
        dialog.limitText.setMaxLines(3);
    }

}
