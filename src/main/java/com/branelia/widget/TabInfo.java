/*
 * Per-tab record for GyTabHost: index, width and icon view.
 */
package com.branelia.widget;

import android.widget.ImageView;

class TabInfo {

    final GyTabHost host;
    int index, width;
    ImageView iconView;

    TabInfo(GyTabHost host) {
        this.host = host;
    }
}
