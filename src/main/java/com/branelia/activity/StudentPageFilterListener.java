/*
 * Turns the filter popup's choice into a scene type for the record page.
 */
package com.branelia.activity;

import com.branelia.widget.ItemSelectListener;

class StudentPageFilterListener implements ItemSelectListener {
    StudentPageFilterListener(StudentPageActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(int position, String itemName, Object obj) {
        // Item 0 maps to 2 and item 1 to 1, and any other item maps to 0.
        if (position == 0) {
            this.activity.pagerAdapter.notifyPage(2);
        } else if (position == 1) {
            this.activity.pagerAdapter.notifyPage(1);
        } else {
            this.activity.pagerAdapter.notifyPage(0);
        }
    }

    final StudentPageActivity activity;
}
