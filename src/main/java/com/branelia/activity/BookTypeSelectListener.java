/*
 * Records a book-type choice on the voice analysis screen and narrows the screen's fragment to
 * that type's version id.
 */
package com.branelia.activity;

import com.branelia.network.model.BookTypeModel;
import com.branelia.widget.ItemSelectListener;

class BookTypeSelectListener implements ItemSelectListener {

    final AnalyseVoiceActivity activity;

    BookTypeSelectListener(AnalyseVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position, String itemName, Object itemData) {
        // Selections that arrive before the fragment exists, or that carry data other than a
        // BookTypeModel, are ignored and leave the stored choice unchanged.
        if (activity.fragment == null || itemData == null || !(itemData instanceof BookTypeModel)) {
            return;
        }
        activity.selectedBookType = (BookTypeModel) itemData;
        activity.fragment.setFilter((int) activity.selectedBookType.versionId);
    }
}
