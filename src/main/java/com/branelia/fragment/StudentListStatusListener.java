/*
 * Refreshes the student list's message icon when a message arrives, whatever its event type;
 * onMessage decides this from the status alone.
 */
package com.branelia.fragment;

import com.branelia.event.EventType;
import com.branelia.message.MessageListener;

class StudentListStatusListener implements MessageListener {
  final StudentListFragment fragment;

  StudentListStatusListener(StudentListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onMessage(EventType event, Integer status) {
    // only status codes 4 and 2 refresh the message icon
    if (status == 4 || status == 2) {
      fragment.refreshMessageIcon();
    }

  }
}
