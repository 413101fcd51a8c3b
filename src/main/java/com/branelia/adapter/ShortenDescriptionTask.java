package com.branelia.adapter;

import android.view.View;

/**
 * Runs after layout to decide whether the shortened description gets an arrow and a click target.
 */
class ShortenDescriptionTask implements Runnable {
	final SceneInfoHolder holder;
	
	ShortenDescriptionTask(SceneInfoHolder holder) {
		super();
		this.holder = holder;
	}

	@Override
	public void run() {
		// a description filling all five lines is longer than the four shown, so it can be expanded
		if(holder.limitText.getLineCount() == 5) {
			holder.limitArrow.setVisibility(View.VISIBLE);
			holder.limitLayout.setOnClickListener(new ExpandDescriptionClickListener(this));
		}
		// Shown only after measuring, then cut to four lines; text of under five lines gets no
		// arrow and no listener.
		holder.limitText.setVisibility(View.VISIBLE);
		holder.limitText.setMaxLines(4);
	} 
}
