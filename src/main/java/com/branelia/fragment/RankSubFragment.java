/*
 * Shows one ranking list for the RankMode in the "type" argument and the region chosen by the
 * parent's filter, fetched from RankApi in pages of 20. Each loadRanks call stores a new
 * RankHandler in currentHandler, and only that handler's callbacks touch the list. onSuccess
 * replaces or appends rows and advances the page. onFinish clears loading and shows either the
 * rows or an empty message that depends on the mode.
 */
package com.branelia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branelia.adapter.RankAdapter;
import com.branelia.glorymobi.R;
import com.branelia.network.api.RankApi;
import com.branelia.network.model.RankModel;
import com.cyrerex.lib.http.GyHttpHandler;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.DisplayUtil;
import com.cyrerex.lib.utils.GsonUtils;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

public class RankSubFragment extends BaseFragment {

    @ResId(R.id.listview)
    PullToRefreshListView listView;
    ArrayList<RankModel> rankModels = new ArrayList<RankModel>();
    RankAdapter adapter;

    @ResId(R.id.myrank_layout)
    private View myRankLayout;

    private RankMode rankMode;
    // 当前筛选项下标
    private int regionId = 0;

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        // Any call, even with an unchanged value, reloads from page 1.
        this.regionId = regionId;
        loadRanks(true);
    }

    private void initList() {

        myRankLayout.setVisibility(View.GONE);

        adapter = new RankAdapter(getActivity(), rankMode);

        // 底部分隔相
        View spaceFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.view_main_bottom_space, null);
        // Adds 80 dp of blank space below the last row.
        spaceFooterView.setMinimumHeight(DisplayUtil.dip2px(getActivity(), 80));
        listView.getRefreshableView().addFooterView(spaceFooterView);

        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                loadRanks(true);
            }
        });

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Asks for the next page; loadRanks ignores it while a request runs or once
                // hasMore is false.
                loadRanks(false);
            }
        });

        listView.setOnScrollListener(ImageProxy.getPauseOnScrollListener());

        loadRanks(true);
    }

    /**
     * Page numbers start at 1. loading blocks overlapping page requests until onFinish.
     */
    int page = 1;
    boolean loading = false;
    boolean hasMore = true;
    RankHandler currentHandler;

    public void loadRanks(boolean refresh) {
        // Page requests made while one is already running are dropped, not queued; a refresh
        // replaces the running request.
        if (loading && !refresh) {
            return;
        }
        // A refresh skips this check and does not reset hasMore; the next successful response
        // recomputes it.
        if (!refresh && !hasMore) {
            return;
        }
        if (refresh) {
            showLoading(true);
        }
        if (refresh) {
            page = 1;
        }
        loading = true;
        currentHandler = new RankHandler(refresh);
        // The mode is sent as its ordinal, so the order of RankMode values decides what is
        // requested.
        RankApi.getClassRanks(rankMode.ordinal(), regionId, page, 20, currentHandler);
    }

    /**
     * Puts text on the list's empty view and redraws the list, which then has no rows.
     */
    private void showEmpty(String text) {
        constructEmptyView(listView.getRefreshableView(), text);
        adapter.notifyDataSetChanged();
    }

    /**
     * Redraws the list with the rows last given to the adapter.
     */
    private void showTextContent() {
        adapter.notifyDataSetChanged();
    }

    private class RankHandler extends GyHttpHandler {

        private boolean refresh;

        public RankHandler(boolean refresh) {
            super();
            this.refresh = refresh;
        }

        @Override
        public void onSuccess(int statusCode, String content) {
            super.onSuccess(statusCode, content);
            // A superseded handler's response is ignored, so it cannot overwrite rows from a newer
            // refresh.
            if (this != currentHandler) {
                return;
            }
            if (statusCode == 200) {
                JSONArray array = getJson_r_elements();
                if (array == null) {
                    // Without an element array, rows and page are left as they are.
                    return;
                }
                if (refresh) {
                    rankModels.clear();
                }
                for (int i = 0; i < array.length(); i++) {
                    try {
                        RankModel model = GsonUtils.parseObject(array.getJSONObject(i).toString(),
                                RankModel.class);
                        // index counts within this response, so each page restarts at 0; the 21st
                        // row overall gets index 0.
                        model.index = i;
                        rankModels.add(model);
                    } catch (JSONException e) {
                        // An element that fails to parse is skipped, and the rest of the page is
                        // still added.
                        e.printStackTrace();
                    }
                }
                // A full page means more may follow. 20 rows move page from 1 to 2, while 7 rows
                // set hasMore false, leave page unchanged and stop further page requests.
                hasMore = array.length() >= 20;
                if (hasMore) {
                    page++;
                }
                adapter.setRanks(rankModels);
                listView.onRefreshComplete();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Only the current handler may clear loading, since the flag belongs to the newest
            // request.
            if (this != currentHandler) {
                return;
            }
            showLoading(false);
            onRefreshComplete(listView);
            refreshUI();
            loading = false;
        }

        private void refreshUI() {
            if (getActivity() != null && getView() != null) {
                if (rankModels.size() == 0) {
                    // The second RankMode value gets one empty message; every other mode gets
                    // another.
                    if (rankMode == RankMode.values()[1]) {
                        showEmpty(getResources().getString(R.string.error_rank_jiuye));
                    } else {
                        showEmpty(getResources().getString(R.string.error_rank_banji));
                    }
                } else {
                    showTextContent();
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        GyLog.d("onAttach:" + activity.getClass().getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An arguments bundle is required. A missing "type" falls back to MODE_DEDAL, and an
        // ordinal outside RankMode's values throws.
        int rankType = getArguments().getInt("type", RankMode.MODE_DEDAL.ordinal());
        rankMode = RankMode.values()[rankType];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sub_rank, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        GyLog.d("onDetach:");
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter stays null until initList runs from onViewCreated.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.inject(this, view);
        initList();
    }

}
