/*
 * Opens the note editor for the row's current scene; setupView attaches it only when the list
 * adapter is editable.
 */
package com.branelia.adapter;

import android.view.View;

class NoteClickListener implements View.OnClickListener {
	final SceneItemHolder holder;
	
	NoteClickListener(SceneItemHolder holder) {
		super();
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
    	holder.showNoteDialog(holder.scene);
	}
}
