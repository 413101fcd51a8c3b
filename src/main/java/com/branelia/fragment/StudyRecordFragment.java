/*
 * Lists one user's study records in pages of 20, with pull-to-refresh and load-more on the last
 * item. newInstance stores the id under "uid" and onCreate reads it, so the fragment must be built
 * through newInstance. loadRecords keeps one request in flight through the loading flag and
 * restarts at page 1 when clear is true. Row actions praise, share, comment, open the scene or
 * open the record detail. For the user's own records it listens on EventBus; an event only sets
 * needRefresh, and onResume reloads when opened from the card.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.branelia.UserSession;
import com.branelia.activity.StudyRecordCommentActivity;
import com.branelia.event.DataListener;
import com.branelia.event.EventBus;
import com.branelia.event.EventType;
import com.branelia.glorymobi.R;
import com.branelia.network.api.PraiseApi;
import com.branelia.network.api.SceneDataApi;
import com.branelia.network.api.StudentInfoApi;
import com.branelia.network.model.LessonModel;
import com.branelia.network.model.StudyRecordModel;
import com.branelia.util.ShareUtils;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class StudyRecordFragment extends BaseFragment implements DataListener<LessonModel> {
    @ResId(R.id.listview)
    PullToRefreshListView listView;

    StudyRecordListAdapter adapter;

    StudentCardFragment cardFragment;

    long userId;
    /**
     * At most one detail task at a time: the previous one is cancelled before a new one starts,
     * and again when the view is destroyed.
     */
    private PkDataTask loadTask;

    /**
     * One-based; loadRecords(true) resets it to 1.
     */
    int page = 1;

    ArrayList<StudyRecordModel> records = new ArrayList<StudyRecordModel>();

    /**
     * Read in initList, so setFromCard must be called before the view is created for the footer
     * spacer to be added.
     */
    private boolean fromCard = false;

    private boolean needRefresh = false;

    /**
     * While true, loadRecords returns at once, so pull-to-refresh and last-item loads cannot
     * overlap.
     */
    boolean loading = false;
    boolean hasMore = true;

    public static final StudyRecordFragment newInstance(long userId) {
        StudyRecordFragment fragment = new StudyRecordFragment();
        Bundle blundle = new Bundle();
        blundle.putLong("uid", userId);
        fragment.setArguments(blundle);
        return fragment;
    }

    private void initList() {
        adapter = new StudyRecordListAdapter(this);
        if (fromCard) {
            // The spacer footer keeps the last row clear of the bottom bar when the list sits
            // inside the card.
            View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.view_main_bottom_space, null);
            listView.getRefreshableView().addFooterView(view1);
        }
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new StudyRecordRefreshListener(this));

        listView.setOnLastItemVisibleListener(new StudyRecordLastItemListener(this));

        listView.setOnScrollListener(ImageProxy.getPauseOnScrollListener());
    }

    private void loadScene(StudyRecordModel record) {
        showLoading(true);
        SceneDataApi.getSceneInfo(record.sceneId, new SceneInfoCallback(this, record));
    }

    void praise(StudyRecordModel record, final View view) {
        // Records of the session's own user cannot be praised; the toast explains this and nothing
        // is sent.
        if (userId == UserSession.getInstance().getUserId()) {
            showToast("自己的学习记录不可以点赞");
            return;
        }
        if (record.isPraised()) {
            showToast(R.string.notify_zaned);
        } else {
            // Praise is applied locally before the request; the view is hidden, then scaled from 0
            // to 1 about its centre over 300 ms.
            sendPraise(record);
            view.setVisibility(View.INVISIBLE);
            ScaleAnimation sa = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            sa.setDuration(300);
            view.startAnimation(sa);
            sa.start();
        }
    }

    void openScene(StudyRecordModel record) {
        // 游戏已删除
        if (record.deleteStatus == 1) {
            showToast(R.string.notify_scene_removed);
        } else {
            loadScene(record);
        }
    }

    void loadRecords(boolean clear) {
        if (loading) {
            return;
        }

        // The overlay appears only when nothing is listed yet, so paging and refreshes don't cover
        // visible rows.
        if (records.size() == 0) {
            showLoading(true);
        }

        if (clear) {
            page = 1;
        }
        loading = true;
        // Requests 20 records per page; for example, a clear load always requests page 1.
        StudentInfoApi.fetchLessonRecords(userId, page, 20, new StudyRecordCallback(this, clear));
    }

    void sendPraise(StudyRecordModel record) {
        // The praise flag and count change first so the list updates before the network call
        // returns.
        record.setIsPraise(true);
        record.zanNum++;
        adapter.notifyDataSetChanged();
        PraiseApi.praise(record.studyRecordId, new PraiseCallback(this, record));
    }

    final void share(StudyRecordModel record) {
        ShareUtils.shareScore(getActivity(), record.title, record.coverPath, record.score);
    }

    final void openComment(StudyRecordModel record) {
        StudyRecordCommentActivity.openComments(getActivity(), record);
    }

    final void openRecord(StudyRecordModel record) {
        if (record.deleteStatus == 1) {
            showToast(R.string.notify_scene_removed);
        } else {
            // 查看pk记录
            startDetailTask(record);
        }
    }

    private void startDetailTask(StudyRecordModel record) {
        if (getParentActivity() != null) {
            getParentActivity().cancelTask(loadTask);
            loadTask = new PkDataTask(this);
            loadTask.execute(record);
        }
    }

    @Override
    public void onDataChanged(EventType eventType, LessonModel recordModel) {
        // Only marks the list as stale; the reload waits for onResume, and only happens there when
        // opened from the card.
        needRefresh = true;
    }

    public void setCardFragment(StudentCardFragment cardFragment) {
        this.cardFragment = cardFragment;
    }

    public void setFromCard(boolean fromCard) {
        this.fromCard = fromCard;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes non-null arguments, which newInstance always sets.
        userId = getArguments().getLong("uid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study_record, container, false);
    }

    @Override
    public void onDestroyView() {
        if (getParentActivity() != null) {
            getParentActivity().cancelTask(loadTask);
        }
        // Same condition as the register call in onViewCreated, so only a registered fragment
        // unregisters.
        if (userId == UserSession.getInstance().getUserId()) {
            EventBus.getInstance().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows whose models may have changed while the fragment was paused, such as praise
        // counts.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (fromCard && needRefresh) {
            needRefresh = false;
            loadRecords(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.inject(this, view);
        initList();
        loadRecords(true);
        if (userId == UserSession.getInstance().getUserId()) {
            EventBus.getInstance().register(this);
        }
    }
}
