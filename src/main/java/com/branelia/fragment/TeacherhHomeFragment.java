/*
 * Shows the teacher home screen. After the view is created, the fragment injects its annotated
 * views, wires the avatar, the scene-list icon and the pull-to-refresh class list, fills the
 * teacher's avatar and name from the session, and requests the class list. A user-change listener
 * is registered on the event bus in onViewCreated and unregistered in onDestroyView. User info is
 * redrawn on every resume. Clicks, refreshes and API results go to separate listener and callback
 * classes that hold this fragment.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.UserSession;
import com.branelia.activity.GuaguaMainActivity;
import com.branelia.adapter.ClassListAdapter;
import com.branelia.event.DataListener;
import com.branelia.event.EventBus2;
import com.branelia.glorymobi.R;
import com.branelia.network.api.ClassApi;
import com.branelia.network.model.ClassModel;
import com.branelia.network.model.UserModel;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 教师首页展示
 */
public class TeacherhHomeFragment extends BaseFragment {

    @ResId(R.id.teacher_icon)
    private ImageView teacherIcon;

    @ResId(R.id.teacher_name)
    private TextView teacherName;

    @ResId(R.id.gotoSceneList)
    private ImageView sceneListIcon;

	/**
	 * Set by injection, so it is null until onViewCreated runs Injector.inject.
	 */
	@ResId(R.id.listview)
	PullToRefreshListView pullRefreshList;

    ClassListAdapter adapter;

    ArrayList<ClassModel> classModels = new ArrayList<ClassModel>();

    /**
     * Needs injection to have run first, because every view used here is an injected field.
     */
    private void initViews(){
        teacherIcon.setOnClickListener(new TeacherHomeActionClickListener(this));
        refreshUserInfo();
        sceneListIcon.setOnClickListener(new TeacherHomeScenesClickListener(this));

        adapter = new ClassListAdapter(getParentActivity());
        pullRefreshList.setAdapter(adapter);
        // Only pulling from the top of the list triggers the refresh listener.
        pullRefreshList.setMode(Mode.PULL_FROM_START);
        pullRefreshList.setOnRefreshListener(new TeacherHomeRefreshListener(this));
        pullRefreshList.setOnScrollListener(ImageProxy.getPauseOnScrollListener());
    }

    /**
     * Toggles the drag layout only when the host is GuaguaMainActivity, and does nothing
     * otherwise.
     */
    final void backToMain(){
        if(getParentActivity() != null && getParentActivity() instanceof GuaguaMainActivity){
            ((GuaguaMainActivity)getParentActivity()).toggleDragLayout();
        }
    }

    /**
     * Leaves the avatar and name unchanged when the session has no user.
     */
    final void refreshUserInfo(){
        UserModel model = UserSession.getInstance().getUser();
        if(model != null){
            ImageProxy.displayAvatar(teacherIcon, model.photo);
            teacherName.setText(model.getName());
        }
    }

    /**
     * The loading state is turned on before the request, and the result arrives in the callback,
     * which holds this fragment.
     */
    final void loadClasses(){
        showLoading(true);
        ClassApi.getClassList(new TeacherHomeClassCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_teacher_home, container, false);
    }

    @Override
    public void onDestroyView() {
        // Matches the registration in onViewCreated, so user changes stop reaching the listener
        // once the view is gone.
        EventBus2.getInstance().unregister(userChangeListener);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the session user again on each resume, so changes made while away appear on
        // return.
        refreshUserInfo();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before initViews, which uses the injected views.
        Injector.inject(this);
        initViews();
        loadClasses();

        // Registered after the views are set up, so the listener's events arrive once they exist.
        EventBus2.getInstance().register(userChangeListener);
    }

    /**
     * Built by the field initializer at construction, so the same instance is both registered and
     * unregistered.
     */
    private DataListener<Boolean> userChangeListener = new TeacherHomeDataListener(this);
}
