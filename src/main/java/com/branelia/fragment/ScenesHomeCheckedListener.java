/*
 * Switches the scenes home content with a checkable button: checking it calls loadSceneList, and
 * unchecking it calls loadBanners.
 */
package com.branelia.fragment;

import android.widget.CompoundButton;

class ScenesHomeCheckedListener implements CompoundButton.OnCheckedChangeListener{
    final ScenesHomeFragment fragment;

    ScenesHomeCheckedListener(ScenesHomeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            fragment.loadSceneList();
        } else {
            fragment.loadBanners();
        }
    }
}
