/*
 * Flips the bound scene's opened flag on a header tap and asks the host adapter to redraw, so
 * bindScene reruns and updates the arrow.
 */
package com.branelia.adapter;

import android.view.View;

class SceneRecordToggleListener implements View.OnClickListener {

    final SceneRecordHolder holder;

    SceneRecordToggleListener(SceneRecordHolder h) {
        holder = h;
    }

    public void onClick(View v) {
        holder.scene.opened = !holder.scene.opened;
        holder.host.notifyDataSetChanged();
    }

}
