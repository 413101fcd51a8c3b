/*
 * Data listener that calls the MenuFragment's refreshUserInfo on each event, ignoring both the
 * event type and the Boolean value it carries.
 */
package com.branelia.fragment;

import com.branelia.event.DataListener;
import com.branelia.event.EventType;

class MenuEventListener implements DataListener<Boolean> {

    final MenuFragment fragment;


    //Constructor定义
    MenuEventListener(MenuFragment fragment) {
        super();
        this.fragment = fragment;
    }


    @Override
    public void onDataChanged(EventType eventType, Boolean isLoggedIn) {
        fragment.refreshUserInfo();
    }
}
