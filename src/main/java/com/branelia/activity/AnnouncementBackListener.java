/*
 * Closes the announcement screen when the clicked view is tapped, by finishing the activity passed
 * to the constructor.
 */
package com.branelia.activity;

import android.view.View;

class AnnouncementBackListener implements View.OnClickListener {
    AnnouncementBackListener(AnnouncementActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }

    final AnnouncementActivity activity;
}
