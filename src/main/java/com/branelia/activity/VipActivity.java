/*
 * Shows the VIP layout with only a back button wired: onCreate sets the layout, injects the title
 * bar and attaches a listener that closes the screen.
 */
package com.branelia.activity;

import android.os.Bundle;
import android.view.View;

import com.branelia.glorymobi.R;
import com.branelia.widget.GyTitleBar;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class VipActivity extends BaseFragmentActivity {
	@ResId(R.id.title_bar)
	private GyTitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip);
		Injector.inject(this);
		initViews();
	}

	/**
	 * The title bar is the only view this screen configures.
	 */
	private void initViews() {
		titleBar.setLeftVisiable(View.VISIBLE);
		titleBar.setLeftDrawable(R.drawable.icon_back);
		titleBar.setLeftBtnListener(new VipFinishClickListener(this));
	}

}
