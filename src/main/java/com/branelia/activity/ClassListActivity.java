/*
 * Lists the teacher's classes in a SwipeListView whose rows reveal 100 dp of actions on the right.
 * loadClasses fetches the list through ClassApi on create, and again whenever the class editor
 * returns RESULT_OK for add (10011) or edit (10012). Deleting asks for confirmation only when the
 * class has no students; quitClass calls ClassApi.removeClass.
 */
package com.branelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branelia.adapter.ClassListAdapter2;
import com.branelia.glorymobi.R;
import com.branelia.network.api.ClassApi;
import com.branelia.network.model.ClassModel;
import com.branelia.util.DialogUtils;
import com.branelia.widget.GyTitleBar;
import com.branelia.widget.SwipeListView;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.DisplayUtil;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

/**
 * @Description: 我的班级
 */
public class ClassListActivity extends BaseFragmentActivity {
    @ResId(R.id.title_bar)
    private GyTitleBar titleBar;
    @ResId(R.id.listview)
    SwipeListView listView;

    ClassListAdapter2 adapter;

    ArrayList<ClassModel> classes = new ArrayList<ClassModel>();

    /**
     * A null model is ignored. A class with studentNum above 0 only gets a toast; otherwise the
     * confirm dialog's listener receives the model.
     */
    final void deleteClass(ClassModel classModel) {
        if (classModel != null) {
            if (classModel.studentNum > 0) {
                showToast("您的班级中还有学生，无法删除");
            } else {
                DialogUtils.showDialog(this, "是否删除该班级", "取消", null, "确认", new ClassListDeleteConfirmListener(this, classModel));
            }
        }

    }

    /**
     * The loading state stays until ClassDeleteCallback, which also receives the removed model,
     * handles the reply.
     */
    final void quitClass(final ClassModel classModel) {
        if (classModel != null) {
            showLoading(true);
            ClassApi.removeClass(classModel.classId, new ClassDeleteCallback(this, classModel));
        }

    }

    final void openEditClass(ClassModel classModel) {
        TeacherManagerClassActivity.openClassEditor(this, classModel, 10012);
    }

    private void initViews() {

        titleBar.setTitle(R.string.my_classes);
        titleBar.setLeftVisiable(View.VISIBLE);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setLeftBtnListener(new ClassListCloseClickListener(this));
        titleBar.setRightVisiable(View.VISIBLE);
        titleBar.setRightDrawable(R.drawable.icon_add_class);
        titleBar.setRightBtnListener(new ClassListAddClickListener(this));
        // The swipe width must be set before the adapter is built, because the adapter takes it
        // from listView.getRightViewWidth().
        listView.setRightViewWidth(DisplayUtil.dip2px(this, 100));
        adapter = new ClassListAdapter2(this, listView.getRightViewWidth(), new ClassListItemListener(this));
        listView.setAdapter(adapter);
    }

    final void openAddClass() {
        TeacherManagerClassActivity.openClassEditor(this, null, 10011);
    }

    final void loadClasses() {
        showLoading(true);
        ClassApi.getClassList(new ClassListLoadCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Edit (10012) and add (10011) results both reload the whole list.
        if (resultCode == Activity.RESULT_OK && requestCode == 10012) {
            loadClasses();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 10011) {
            loadClasses();
        } else {
            // Only results this screen does not handle reach the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_list);
        Injector.inject(this);
        initViews();
        loadClasses();
    }
}
