package com.branelia.activity;

import com.branelia.event.EventType;
import com.branelia.message.MessageListener;

/**
 * 消息事件处理
 * 
 */
class ClassCircleEventHandler implements MessageListener {

	final ClassCircleActivity activity;

	ClassCircleEventHandler(ClassCircleActivity activity) {
		this.activity = activity;
	}

	/**
	 * 收到消息事件
	 * 
	 * @param eventType
	 *            消息类型
	 * @param msg
	 *            消息
	 */
	@Override
	public void onMessage(EventType eventType, Integer msg) {
		// msg must not be null. Only values 4 and 2 are acted on: 4 loads the newer messages, 2
		// reloads the announcements, and any other value is ignored.
		if (msg.intValue() == 4) {
			activity.loadData(false, true);
		} else if (msg.intValue() == 2) {
			activity.loadMessages(false, false);
		}
	}
}
