/*
 * Shows the ranking screen for the class held in the user session. onCreate reads the class; if it
 * is absent, a toast is shown and the activity closes. Otherwise the views are bound, the title
 * bar is set up with the class name and a back button, and a RankFragment is put into the
 * container.
 */
package com.branelia.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.branelia.UserSession;
import com.branelia.fragment.RankFragment;
import com.branelia.glorymobi.R;
import com.branelia.network.model.ClassModel;
import com.branelia.widget.GyTitleBar;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class RankActivity extends BaseFragmentActivity {
	@ResId(R.id.title_bar) private GyTitleBar titleBar;
	private ClassModel classModel;

	private void setupViews() {
		titleBar.setClassName(classModel.getFullClassName());
		titleBar.setLeftVisiable(View.VISIBLE);
		titleBar.getLeftBtn().setTextSize(10);
		titleBar.setLeftDrawable(R.drawable.icon_back);
		titleBar.setLeftBtnListener(new RankBackListener(this));
		
		RankFragment rf = new RankFragment();
		FragmentManager fm = this.getSupportFragmentManager();
		// After the activity is recreated, the fragment manager restores the earlier fragment, so
		// this check keeps a second copy from being stacked on top of it.
		if (fm.findFragmentById(R.id.container) == null) {
			FragmentTransaction ft = fm.beginTransaction();
			// add, not replace, puts the fragment into the container only when it is empty.
			ft.add(R.id.container, rf);
			ft.commitAllowingStateLoss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank);
		this.classModel = UserSession.getInstance().getClassModel();
		// Returning before injection means setupViews never runs with a null classModel.
		if (classModel == null){
			showToast("班级信息错误");
			finish();
			return;
		}
		Injector.inject(this);
		setupViews();
	}
}
