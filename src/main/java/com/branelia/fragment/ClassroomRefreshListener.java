/*
 * Passes Boolean data-change events to the classroom fragment and asks it to refresh only when the
 * flag is true.
 */
package com.branelia.fragment;

import com.branelia.event.DataListener;
import com.branelia.event.EventType;

class ClassroomRefreshListener implements DataListener<Boolean> {

    final ClassroomFragment classroomFragment;

    ClassroomRefreshListener(ClassroomFragment classroomFragment) {
        this.classroomFragment = classroomFragment;
    }

    @Override
    public void onDataChanged(EventType eventType, Boolean updated) {
        // A false flag leaves the fragment as it is, and a null flag would throw when it is
        // unboxed.
        if(updated){
            classroomFragment.refresh();
        }
    }
}
