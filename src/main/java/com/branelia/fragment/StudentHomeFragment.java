/*
 * Hosts three bottom tabs, each showing one child fragment in main_content. onViewCreated passes
 * the saved state, or else the arguments, to initFragment. initFragment rebuilds the fragment
 * cache from the child fragment manager, selects the stored tab index and starts pending uploads.
 * onClick maps each tab id to an index and a fragment class. switchFragment then hides the cached
 * fragments and adds or shows the chosen one, using the class's simple name as both cache key and
 * transaction tag. currentIndex is written back in onSaveInstanceState, so the same tab returns
 * after recreation.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.branelia.BraneliaApp;
import com.branelia.UserSession;
import com.branelia.activity.GuaguaMainActivity;
import com.branelia.glorymobi.R;
import com.branelia.upload.UploadTaskManager;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.HashMap;
import java.util.Map;

public class StudentHomeFragment extends BaseFragment implements View.OnClickListener {
    @ResId(R.id.bottom_tabhost)
    private View bottomTabhost;

    @ResId(R.id.tab_items)
    private RadioGroup tabItems; // 下边的复选钮

    @ResId(R.id.tab_classroom)
    RadioButton classroomTab; // 课堂

    @ResId(R.id.tab_scene_home)
    private RadioButton sceneHomeTab; // 游戏首页

    @ResId(R.id.tab_rank)
    private RadioButton rankTab; // 同学排名

    /**
     * 0 is classroom, 1 is scene home and 2 is rank, matching the child order of tabItems that
     * selectTab indexes.
     */
    private int currentIndex = 0; // 当前显示的fragment的索引

    /**
     * Keys equal the fragment tags used in switchFragment, which is what lets initFragment find
     * restored fragments by tag.
     */
    private HashMap<String, BaseFragment> fragmentCache = new HashMap<String, BaseFragment>();

    private void initFragment(Bundle savedInstanceState) {
        Injector.inject(this);
        bindListeners();
        classroomTab.setOnClickListener(this);
        sceneHomeTab.setOnClickListener(this);
        rankTab.setOnClickListener(this);
        // Starts from the tab fragments the child fragment manager already holds, so a restored
        // tab fragment is reused rather than created again.
        fragmentCache.clear();
        for (Class<?> tabClass : new Class<?>[]{ClassroomFragment.class, ScenesHomeFragment.class, RankFragment.class}) {
            Fragment restored = getChildFragmentManager().findFragmentByTag(tabClass.getSimpleName());
            if (restored instanceof BaseFragment) {
                fragmentCache.put(tabClass.getSimpleName(), (BaseFragment) restored);
            }
        }

        // initFragment receives the saved state when there is one, else getArguments(), and
        // "fragmentIndex" is read from that bundle.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("fragmentIndex", 0);
        }

        selectTab(currentIndex);

        BraneliaApp.getHandler().post(new HomeCheckRunnable(this));

        UploadTaskManager.getInstance().loadTasks();
        UploadTaskManager.getInstance().resumeUpload(); // 重启所有上传的任务
        UserSession.getInstance().setFlag(!UserSession.getInstance().hasLoggedIn());
    }

    private void switchFragment(Class<? extends Fragment> fragmentClass) {
        GyLog.d("changeFragment:" + fragmentClass.getSimpleName());
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        String key = fragmentClass.getSimpleName();
        BaseFragment fragment = fragmentCache.get(key);

        // Every visible cached fragment is hidden, the target included; the target is made visible
        // again below.
        for (Map.Entry<String, BaseFragment> entry : fragmentCache.entrySet()) {
            if (!entry.getValue().isHidden()) {
                transaction.hide(entry.getValue());
            }
        }

        try {
            if (fragment == null) {
                // Needs a public no-argument constructor; if reflection fails, both exceptions are
                // only logged and the commit still runs with just the hides.
                fragment = (BaseFragment) fragmentClass.newInstance();
                fragmentCache.put(key, fragment);
                transaction.add(R.id.main_content, fragment, key);
            } else {
                transaction.show(fragment);
                // show() does not run the lifecycle again, so onResume is called directly to let a
                // reshown fragment refresh.
                fragment.onResume();
                // A reshown student list always leaves edit mode.
                if (fragment instanceof StudentListFragment) {
                    ((StudentListFragment) fragment).setEditMode(false);
                }
            }

        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Allows the commit even after state has been saved, for example from a posted runnable,
        // at the cost of losing the transaction if the state is then restored.
        transaction.commitAllowingStateLoss();
    }

    private void bindListeners() {
        bottomTabhost.setOnClickListener(new HomeClickListener(this));

        rankTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_student_list_selector, 0, 0);
    }

    public void selectTab(int index) {
        // Out-of-range indexes are ignored; with three tabs, index 3 or -1 returns without
        // switching.
        if (index < 0 || index >= tabItems.getChildCount()) {
            return;
        }

        RadioButton tab = (RadioButton) tabItems.getChildAt(index);
        if (tab != null) {
            // onClick switches the fragment right away; the runnable is posted 200 ms later with
            // the same tab.
            onClick(tab);
            BraneliaApp.getHandler().postDelayed(new HomeButtonCheckRunnable(this, tab), 200);
        }
    }

    public boolean isRankBlocked() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Each tab click turns dragging back on when hosted by GuaguaMainActivity.
        if (getParentActivity() != null && getParentActivity() instanceof GuaguaMainActivity) {
            ((GuaguaMainActivity) getParentActivity()).setDragEnabled(true);
        }
        switch (v.getId()) {
            case R.id.tab_classroom:
                currentIndex = 0;
                switchFragment(ClassroomFragment.class);
                break;
            case R.id.tab_scene_home:
                currentIndex = 1;
                switchFragment(ScenesHomeFragment.class);
                break;

            case R.id.tab_rank:
                // 没有权限的情况下，直接跳到课堂
                if (isRankBlocked()) {
                    // The blocked path checks the classroom tab but leaves currentIndex and the
                    // shown fragment unchanged.
                    classroomTab.setChecked(true);
                    break;
                }

                currentIndex = 2;
                switchFragment(RankFragment.class);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_student_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFragment(savedInstanceState != null ? savedInstanceState : getArguments());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by initFragment as "fragmentIndex".
        outState.putInt("fragmentIndex", currentIndex);
    }
}
