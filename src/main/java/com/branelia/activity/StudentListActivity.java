package com.branelia.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.branelia.fragment.StudentListFragment;
import com.cyrerex.lib.ui.BaseFragmentActivity;

/**
 * Hosts a StudentListFragment for the session's current class. The fragment brings its own title
 * bar and fills the whole content view.
 */
public class StudentListActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated activity gets its fragment back from the saved state.
		if (savedInstanceState == null) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(android.R.id.content, new StudentListFragment());
			ft.commit();
		}
	}
}
