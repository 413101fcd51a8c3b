/*
 * Shows one notice's title, formatted creation time and content. start packs the model into the
 * intent as a serializable extra under "announcement", and onCreate reads it back under the same
 * key. If the extra is missing, onCreate returns right after setting the layout, so injection and
 * setupViews never run and the back button gets no listener.
 */
package com.branelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.branelia.network.model.AnnouncementModel;
import com.branelia.util.ActivityLauncher;
import com.branelia.util.DateUtils;
import com.branelia.util.TransitionType;
import com.branelia.widget.GyTitleBar;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

/**
 * 公告详情页面
 */
public class AnnouncementDetailActivity extends BaseFragmentActivity {


    @ResId(R.id.title_bar)
    private GyTitleBar titleBar;

    @ResId(R.id.announcement_detail_title)
    private TextView titleText;

    @ResId(R.id.announcement_detail_time)
    private TextView timeText;

    @ResId(R.id.announcement_detail_content)
    private TextView contentText;

    private AnnouncementModel announcement;






    private void setupViews() {
        titleBar.setLeftVisiable(View.VISIBLE);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setLeftBtnListener(new AnnouncementDetailFinishListener(this));

        titleText.setText(announcement.title);
        timeText.setText(DateUtils.formatDate(announcement.createTime));
        contentText.setText(announcement.content);
    }


    public static void start(Activity activity, AnnouncementModel model) {
        Intent intent = new Intent(activity, AnnouncementDetailActivity.class);

        // The key must match the one read in onCreate, and the model must be Serializable for
        // putExtra to choose this overload.
        intent.putExtra("announcement", model);
        ActivityLauncher.launch(activity, intent, TransitionType.HORIZONTAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_detail);
        announcement = (AnnouncementModel) getIntent().getSerializableExtra("announcement");
        if (announcement == null) {
            return;
        }
        Injector.inject(this);
        setupViews();
    }

}
