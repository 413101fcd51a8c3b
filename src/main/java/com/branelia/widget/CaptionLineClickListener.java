/*
 * Click handler for a caption line. If the owning line has a line-click listener, it logs and
 * passes the line's data to onCaptionEdited. Without a listener the click does nothing.
 */
package com.branelia.widget;

import android.view.View;

import com.cyrerex.lib.utils.GyLog;

class CaptionLineClickListener implements View.OnClickListener {

    final CaptionLine owner;

    CaptionLineClickListener(CaptionLine owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.onLineClickListener != null) {
            GyLog.d("CaptionBaseView  onLineClickListener:");
            owner.onLineClickListener.onCaptionEdited(owner.data);
        }

    }
}
