/*
 * Stores the tapped level name in classLevel and shows it, formatted by formatLevel, in the level
 * view.
 */
package com.branelia.activity;

import android.view.View;
import android.widget.AdapterView;

class TeacherClassSelectListener implements AdapterView.OnItemClickListener {
    TeacherClassSelectListener(TeacherManagerClassActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position must be a valid index into levelNames, or get throws.
        this.activity.classLevel = this.activity.levelNames.get(position);
        this.activity.levelView.setText(this.activity.formatLevel(this.activity.classLevel));
    }

    final TeacherManagerClassActivity activity;
}
