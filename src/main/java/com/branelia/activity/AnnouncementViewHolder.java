/*
 * Holds one announcement row's time and title views, injected by resource id, plus the
 * announcement it currently shows, which the row's click listener reads.
 */
package com.branelia.activity;

import android.view.View;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.branelia.network.model.AnnouncementModel;
import com.branelia.util.DateUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class AnnouncementViewHolder {

	@ResId(R.id.announcement_item_time)
	TextView timeView;
	@ResId(R.id.announcement_item_title)
	TextView titleView;
	AnnouncementModel announcement;
	final AnnouncementActivity activity;

	AnnouncementViewHolder(AnnouncementActivity activity) {
		this.activity = activity;
	}

	void initView(View view) {
		// Injection has to run before bindData, because bindData writes straight into the injected
		// views.
		Injector.inject(this, view);
		view.setOnClickListener(new AnnouncementItemClickListener(this));
	}

	void bindData(AnnouncementModel model) {
		this.announcement = model;
		timeView.setText(DateUtils.formatTime(model.createTime));
		titleView.setText(model.title);
	}
}
