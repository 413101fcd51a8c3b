/*
 * Finishes the password change screen through the callback's activity when the delayed post runs.
 */
package com.branelia.activity;

class UpdatePasswordFinishRunnable implements Runnable {

    final UpdatePasswordCallback callback;

    UpdatePasswordFinishRunnable(UpdatePasswordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.finish();
    }
}
