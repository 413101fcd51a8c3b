/*
 * Hosts a four-tab ranking pager whose pages are RankSubFragment instances from a
 * RankPagerAdapter. Selecting a page loads its ranks if it has none. The filter popup changes the
 * region of the page on screen, which reloads that page. Scene events only set needsRefresh, and
 * the refresh waits for onResume. Dragging of the main activity is allowed only while the first
 * page shows.
 */
package com.branelia.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.branelia.AppEnvironment;
import com.branelia.activity.GuaguaMainActivity;
import com.branelia.event.DataListener;
import com.branelia.event.EventType;
import com.branelia.event.SceneEventBus;
import com.branelia.glorymobi.R;
import com.branelia.network.model.SceneModel;
import com.branelia.widget.GyTabHost;
import com.branelia.widget.ItemPopupWindow;
import com.branelia.widget.ItemSelectListener;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class RankFragment extends BaseFragment implements DataListener<SceneModel> {

    @ResId(R.id.tab_host)
    private GyTabHost tabHost;
    @ResId(R.id.viewpager)
    private ViewPager viewPager;
    @ResId(R.id.tab_host_layout)
    private View tabHostLayout;

    @ResId(R.id.right_btn)
    ImageView filterButton;
    private ItemPopupWindow filterPopup;
    /**
     * The position picked in this array is stored directly as the page's regionId.
     */
    private static final String[] categoryLabels = new String[]{"班级", "学校", "市", "省", "全国"};

    /**
     * Set by any scene event, whatever its type or data, and consumed once in onResume.
     */
    private boolean needsRefresh = false;

    private void initViews() {

        Injector.inject(this, getView());

        filterButton.setImageResource(R.drawable.rank_filter_normal);
        filterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterPopup();
            }
        });

        // The adapter is built once and reattached to each new ViewPager.
        if (pagerAdapter == null) {
            pagerAdapter = new RankPagerAdapter(this, getChildFragmentManager());
        }
        viewPager.setAdapter(pagerAdapter);
        // With n pages the limit is 2n-1, which is never below n-1, so every page stays loaded; 4
        // pages give a limit of 7.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount() * 2 - 1);
        setupTabs();

        setMainTabsVisible(true);
    }

    final void setMainTabsVisible(boolean visible) {
        if (getParentActivity() != null && getParentActivity() instanceof GuaguaMainActivity) {
            ((GuaguaMainActivity)getParentActivity()).setDragEnabled(visible);
        }
    }

    private void setupTabs() {
        tabHost.addTab(R.drawable.rank_tab_xueba_normal, R.drawable.rank_tab_xueba_selected);
        tabHost.addTab(R.drawable.rank_tab_qingfen_normal, R.drawable.rank_tab_qingfen_selected);
        tabHost.addTab(R.drawable.rank_tab_naili_normal, R.drawable.rank_tab_naili_selected);
        tabHost.addTab(R.drawable.rank_tab_jifen_normal, R.drawable.rank_tab_jifen_selected);
        tabHost.setup(viewPager, R.drawable.rank_tab_slider, 34);
        tabHost.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int offsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A page loads from page 1 only while it has no rows, so returning to a filled
                // page keeps its list.
                setMainTabsVisible(position == 0);
                RankSubFragment rankSubFragment = (RankSubFragment) pagerAdapter.getItem(position);
                if (rankSubFragment != null) {
                    if (rankSubFragment.rankModels.size() == 0) {
                        rankSubFragment.loadRanks(true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabHost.setTabIndex(0);
    }

    final void showFilterPopup() {
        RankSubFragment curFragment = (RankSubFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
        if (curFragment != null) {
            filterButton.setImageResource(R.drawable.rank_filter_selected);
            // A new popup is built on each open, with the current page's regionId as the chosen
            // item. A background plus outside-touchable and focusable let a touch outside close
            // it. The x offset, screen width minus popup width, puts its right edge at the
            // screen's right edge.
            filterPopup = new ItemPopupWindow(getActivity());
            filterPopup.setItemArray(categoryLabels, null, curFragment.getRegionId());
            filterPopup.setBackgroundDrawable(new BitmapDrawable());
            filterPopup.setOutsideTouchable(true);
            filterPopup.setFocusable(true);

            filterPopup.showAsDropDown(tabHostLayout, AppEnvironment.screenWidth - filterPopup.getWidth(), 0);
            filterPopup.setItemSelectListener(new ItemSelectListener() {
                @Override
                public void onItemSelected(int index, String item, Object data) {
                    int curIndex = viewPager.getCurrentItem();
                    // Every page is visited, but only the page on screen changes, and only when
                    // the pick differs from its regionId.
                    for (int i=0; i<pagerAdapter.getCount(); i++) {
                        RankSubFragment rankSubFragment = (RankSubFragment) pagerAdapter.getItem(i);
                        if (rankSubFragment!=null) {
                            if (rankSubFragment.getRegionId() != index && curIndex == i) {
                                rankSubFragment.setRegionId(index);
                            }
                        }
                    }
                }
            });
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    filterButton.setImageResource(R.drawable.rank_filter_normal);
                }
            });
        }
    }

    RankPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rank, container, false);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register at the end of onViewCreated, so events arrive only while a view
        // exists.
        SceneEventBus.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pagerAdapter!=null) {
            pagerAdapter.resumeFragments();
        }
        if (needsRefresh) {
            // The flag is cleared before the attachment check, so each batch of events leads to at
            // most one refresh attempt.
            needsRefresh = false;
            if (pagerAdapter!=null && getActivity()!=null && getView()!=null) {
                pagerAdapter.refreshFragments();
            }
        }

        if (viewPager!=null && getActivity()!=null && getView()!=null) {
            setMainTabsVisible(viewPager.getCurrentItem()==0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Giving the root view a click listener makes it clickable, so taps on blank areas stop
        // here.
        view.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {

            }
        });
        initViews();

        SceneEventBus.getInstance().register(this);
    }

    @Override
    public void onDataChanged(EventType type, SceneModel data) {
        needsRefresh = true;
    }
}
