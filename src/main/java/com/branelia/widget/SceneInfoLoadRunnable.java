/*
 * Starts the scene dialog's detail request when the app handler runs it, shortly after
 * construction.
 */
package com.branelia.widget;

class SceneInfoLoadRunnable implements Runnable {
    final SceneInfoDialog dialog;

    SceneInfoLoadRunnable(SceneInfoDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void run() {
        dialog.loadScene();
    }
}
