/*
 * Routes both pull gestures on the classroom list to loadScenes: true for a pull-down and false
 * for a pull-up. Both gestures go through one fragment method, and only the flag tells them apart.
 */
package com.branelia.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class ClassroomRefreshListener2 implements OnRefreshListener2<ListView> {

	private final ClassroomFragment fragment;

	ClassroomRefreshListener2(ClassroomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadScenes(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadScenes(false);
	}
	
}
