/*
 * Lists notices in a pull-to-refresh list fetched twenty at a time. The list, adapter and page
 * counter are package-visible fields that the refresh listener and load callback, both given this
 * activity, can reach. onCreate wires the views and then starts a first load as a refresh.
 */
package com.branelia.activity;

import android.os.Bundle;
import android.view.View;

import com.branelia.glorymobi.R;
import com.branelia.network.api.NoticeApi;
import com.branelia.network.model.AnnouncementModel;
import com.branelia.widget.GyTitleBar;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 公告列表页面
 */
public class AnnouncementActivity extends BaseFragmentActivity {

    AnnouncementAdapter adapter;

    ArrayList<AnnouncementModel> announcements = new ArrayList<>();

    @ResId(R.id.title_bar)
    private GyTitleBar titleBar;

    @ResId(R.id.listview)
    PullToRefreshListView listView;

    int page = 1;


    private void setupViews() {
        titleBar.setLeftVisiable(View.VISIBLE);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setLeftBtnListener(new AnnouncementBackListener(this));

        adapter = new AnnouncementAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new AnnouncementRefreshListener(this));
    }

    /**
     * A refresh shows the loading indicator and resets to page 1, while a non-refresh call fetches
     * whatever page is current, so the counter must already be advanced. The flag is also handed
     * on to the callback.
     */
    final
    void loadAnnouncements(final boolean isPullToRefresh) {

        if (isPullToRefresh) {
            showLoading(true);
        }
        if (isPullToRefresh) {
            page = 1;
        }
        int pageSize = 20;
        NoticeApi.fetchNotices(page, pageSize, new AnnouncementsLoadCallback(this, isPullToRefresh));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        Injector.inject(this);
        setupViews();
        loadAnnouncements(true);
    }
}
