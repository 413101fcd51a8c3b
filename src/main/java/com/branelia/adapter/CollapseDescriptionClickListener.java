/*
 * Tapping the full scene description switches back to the shortened layout by showing limitLayout
 * and hiding fullLayout.
 */
package com.branelia.adapter;

import android.view.View;

class CollapseDescriptionClickListener implements View.OnClickListener {
	final SceneInfoHolder holder;

	CollapseDescriptionClickListener(SceneInfoHolder holder) {
		super();
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.limitLayout.setVisibility(View.VISIBLE);
		holder.fullLayout.setVisibility(View.GONE);
	}
}
