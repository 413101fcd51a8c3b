/*
 * Runnable that rebuilds the host's tab indicator through createIndicator when run.
 */
package com.branelia.widget;

class TabUpdateRunnable implements Runnable {

    final GyTabHost host;

    TabUpdateRunnable(GyTabHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.createIndicator();
    }
}
