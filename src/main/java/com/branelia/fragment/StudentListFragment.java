/*
 * Shows the current class's students in a pull-to-refresh grid under a title bar with the class
 * name and a message icon. onViewCreated injects the views, initViews wires the title bar and the
 * adapter, and loadStudents requests the class's students. A message listener is added in
 * onViewCreated and removed in onDestroyView. refreshMessageIcon shows the new-message badge when
 * MessageManager reports new messages for the session's class. setEditMode passes the mode to the
 * adapter as its delete mode.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.UserSession;
import com.branelia.adapter.StudentAdapter;
import com.branelia.message.MessageListener;
import com.branelia.message.MessageManager;
import com.branelia.glorymobi.R;
import com.branelia.network.api.ClassStudentApi;
import com.branelia.network.model.StudentModel;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;

public class StudentListFragment extends BaseFragment {

    @ResId(R.id.titlebar_left_btn)
    private TextView leftButton;

    @ResId(R.id.titlebar_title_text)
    private TextView titleText;

    @ResId(R.id.titlebar_class_text)
    private TextView classText;

    @ResId(R.id.title_message_layout)
    private View messageLayout;

    @ResId(R.id.title_message)
    private ImageView messageIcon;

    @ResId(R.id.title_message_new)
    private ImageView messageNewIcon;

    @ResId(R.id.students_gridview)
    PullToRefreshGridView gridView;

    StudentAdapter adapter;

    ArrayList<StudentModel> students = new ArrayList<StudentModel>();

    /**
     * Mirrored into the adapter's delete mode by setEditMode.
     */
    private boolean editMode = false; // 编辑模式

    /**
     * Created once with the fragment, so the instance removed in onDestroyView is the same one
     * that was added.
     */
    private MessageListener messageListener = new StudentListStatusListener(this);

    private void initViews() {
        titleText.setText(R.string.student_list);
        classText.setText(UserSession.getInstance().getClassModel().getFullClassName());
        leftButton.setBackgroundResource(R.drawable.icon_back);
        leftButton.setOnClickListener(new StudentListFinishClickListener(this));

        messageLayout.setOnClickListener(new ClassCircleClickListener(this));

        refreshMessageIcon();

        adapter = new StudentAdapter(getParentActivity());
        gridView.setAdapter(adapter);

        gridView.setOnRefreshListener(new StudentListRefreshListener(this));
    }

    final void refreshMessageIcon() {
        // Returns without work when there is no view or the fields are not injected yet, so calls
        // outside the view's lifetime touch nothing.
        if (getView() == null) {
            return;
        }

        if (messageLayout == null) {
            return;
        }

        // Only the badge visibility differs between the branches; both set the same two images.
        if (MessageManager.getInstance().hasNewMessage(UserSession.getInstance().getClassModel().classId)) {
            messageIcon.setImageResource(R.drawable.icon_message);
            messageNewIcon.setImageResource(R.drawable.icon_message_new);
            messageNewIcon.setVisibility(View.VISIBLE);
        } else {
            messageIcon.setImageResource(R.drawable.icon_message);
            messageNewIcon.setImageResource(R.drawable.icon_message_new);
            messageNewIcon.setVisibility(View.GONE);
        }
    }

    final void loadStudents() {
        showLoading(true);
        // The loading overlay is shown before the request for the session's class.
        ClassStudentApi.fetchClassStudents(new StudentsCallback(this));
    }

    /**
     * The adapter is created in initViews, so this must not run before the view exists;
     * StudentHomeFragment calls it with false when reshowing a cached list.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        adapter.setDeleteMode(this.editMode);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_student_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with addListener in onViewCreated, so the listener lives exactly as long as the
        // view.
        MessageManager.getInstance().removeListener(messageListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks the badge on each resume, since messages may arrive while the screen is hidden.
        refreshMessageIcon();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.inject(this, view);

        initViews();
        loadStudents();

        // Added after initViews, so the message views are injected before any notification can
        // reach refreshMessageIcon.
        MessageManager.getInstance().addListener(messageListener);
    }
}
