/*
 * Hosts a ScenesHomeFragment in a container layout, adding it in one transaction on first
 * creation.
 */
package com.branelia.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.branelia.fragment.ScenesHomeFragment;
import com.branelia.glorymobi.R;
import com.cyrerex.lib.ui.BaseFragmentActivity;

public class ScenesHomeActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scenes_home_container);
		// On recreation the fragment manager restores the earlier fragment itself, so adding
		// another here would stack a duplicate.
		if (savedInstanceState != null) return;
		ScenesHomeFragment fragment = new ScenesHomeFragment();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.fragment_sceneHome_container, fragment);
		ft.commit();
	}

}
