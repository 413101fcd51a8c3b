/*
 * Click handler that asks the holder's host to confirm removing the scene the holder currently
 * shows.
 */
package com.branelia.adapter;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final CheckHomeworkHolder owner;

    ActionClickListener(CheckHomeworkHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.host.confirmRemove(owner.scene);
    }
}
