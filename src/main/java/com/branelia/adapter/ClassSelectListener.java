/*
 * Turns the number of classes chosen in the homework dialog into the scene's sceneAdded flag (3
 * gives 1, while 0 or a negative count gives 0), then redraws the list.
 */
package com.branelia.adapter;

import com.branelia.widget.OnSettledListener;

class ClassSelectListener implements OnSettledListener {
	final ClassListCallback callback;
	
	ClassSelectListener(ClassListCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void onSettled(int classNum) {
		
		callback.holder.scene.sceneAdded = classNum < 1 ? 0 : 1;
		
		callback.holder.adapter.notifyDataSetChanged();
	}
}
