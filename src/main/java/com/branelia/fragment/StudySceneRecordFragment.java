/*
 * Lists a student's scene study records for one scene type, in pages of 10 with pull-to-refresh
 * and load-more. newInstance stores the id under "studentId" and onCreate reads it back.
 * loadRecords restarts at page 1 when clear is true, and setSceneType reloads only when the type
 * actually changes. For the session's own id the fragment registers on EventBus in onViewCreated
 * and unregisters in onDestroyView.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branelia.UserSession;
import com.branelia.adapter.StudyRecordAdapter;
import com.branelia.event.DataListener;
import com.branelia.event.EventBus;
import com.branelia.event.EventType;
import com.branelia.glorymobi.R;
import com.branelia.network.api.StudySceneRecordApi;
import com.branelia.network.model.LessonModel;
import com.branelia.network.model.StudySceneRecordModel;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class StudySceneRecordFragment extends BaseFragment implements DataListener<LessonModel> {
    @ResId(R.id.listview)
    PullToRefreshListView listView;

    StudyRecordAdapter adapter;

    private long studentId;

    /**
     * One-based; a clear load resets it to 1.
     */
    int page = 1;

    ArrayList<StudySceneRecordModel> records = new ArrayList<StudySceneRecordModel>();

    boolean hasMore = true;

    /**
     * Starts at 2; each change through setSceneType reloads the list from the first page.
     */
    private int sceneType = 2;

    public static final StudySceneRecordFragment newInstance(long studentId) {
        StudySceneRecordFragment fragment = new StudySceneRecordFragment();
        Bundle blundle = new Bundle();
        blundle.putLong("studentId", studentId);
        fragment.setArguments(blundle);
        return fragment;
    }

    private void initList() {
        adapter = new StudyRecordAdapter(getParentActivity(), studentId);
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new StudySceneRecordRefreshListener(this));

        listView.setOnLastItemVisibleListener(new StudySceneRecordLoadMoreListener(this));

        listView.setOnScrollListener(ImageProxy.getPauseOnScrollListener());
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        // Setting the current type again does nothing; going from 2 to 3 stores 3 and reloads from
        // page 1.
        if (this.sceneType != sceneType) {
            this.sceneType = sceneType;
            loadRecords(true);
        }
    }

    @Override
    public void onDataChanged(EventType eventType, LessonModel recordModel) {
    }

    public void loadRecords(boolean clear) {
        if (clear) {
            // The overlay appears only for clear loads; appended pages load without it.
            showLoading(true);
        }

        if (clear) {
            page = 1;
        }

        // Requests 10 records per page for the current type.
        StudySceneRecordApi.getStudySceneRecords(studentId, sceneType, page, 10, new StudySceneRecordLoadCallback(this, clear));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes non-null arguments, which newInstance always sets.
        studentId = getArguments().getLong("studentId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study_record, container, false);
    }

    @Override
    public void onDestroyView() {
        // Matches the registration condition in onViewCreated.
        if (studentId == UserSession.getInstance().getUserId()) {
            EventBus.getInstance().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.inject(this, view);
        initList();
        loadRecords(true);
        if (studentId == UserSession.getInstance().getUserId()) {
            EventBus.getInstance().register(this);
        }
    }
}
