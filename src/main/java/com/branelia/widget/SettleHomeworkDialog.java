/*
 * Dialog listing a tutor's classes for settling a scene's homework. It copies the given items and
 * shows them through a PopItemAdapter. On confirm it splits the items into included and excluded
 * class IDs, sends both lists with the scene ID through ClassSceneApi, and closes at once.
 * SettleHomeworkCallback later reports the included count to the OnSettledListener.
 */
package com.branelia.widget;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.branelia.adapter.PopItemAdapter;
import com.branelia.glorymobi.R;
import com.branelia.item.PopItem;
import com.branelia.network.api.ClassSceneApi;
import com.branelia.network.model.SceneModel;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算作业选择班级弹出框
 */
public class SettleHomeworkDialog extends Dialog {

    /**
     * Package-visible because SettleHomeworkCallback uses the activity and listener after the
     * dialog is gone.
     */
    BaseFragmentActivity activity;
    OnSettledListener listener;

    @ResId(R.id.select_class)
    private ListView classList;

    @ResId(R.id.select_class_confirm)
    private ImageButton confirmBtn;

    private View contentView;

    private PopItemAdapter adapter;
    private List<PopItem> items = new ArrayList<PopItem>();

    private SceneModel scene;

    public SettleHomeworkDialog(BaseFragmentActivity cxt, SceneModel scene, List<PopItem> tutorClasses) {
        super(cxt, R.style.Transparent_Dialog);

        this.activity = cxt;
        this.scene = scene;

        // The list is this dialog's own, but it holds the same PopItem objects as tutorClasses. A
        // null tutorClasses throws here.
        this.items.addAll(tutorClasses);

        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_settle_homework, null);
        setContentView(contentView);
        bindViews();
    }

    private void bindViews() {

        Injector.inject(this, contentView);
        adapter = new PopItemAdapter(getContext(), items);
        classList.setAdapter(adapter);

        confirmBtn.setOnClickListener(new SettleConfirmListener(this));
    }

    protected void submit() {

        StringBuffer includeClassIds = new StringBuffer();
        StringBuffer excludeClassIds = new StringBuffer();

        int includeClassNums = 0;
        // Example: classId 3 with isinClude 1, 5 with 0, and 8 with 1 give include "3,8", exclude
        // "5" and a count of 2. Any isinClude other than 1 counts as excluded.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isinClude == 1) {
                includeClassNums++;

                // A comma is added only before the second and later IDs, so there is no leading or
                // trailing separator.
                if (includeClassIds.length() > 0) {
                    includeClassIds.append(",");
                }
                includeClassIds.append(items.get(i).classId);
            } else {
                if (excludeClassIds.length() > 0) {
                    excludeClassIds.append(",");
                }
                excludeClassIds.append(items.get(i).classId);
            }
        }

        activity.showLoading(true);
        ClassSceneApi.modifyClassScene(includeClassIds.toString(), excludeClassIds.toString(), scene.sceneId, new SettleHomeworkCallback(this, includeClassNums));
        // Dismissed without waiting for the reply; the callback reaches the activity through its
        // dialog reference, not through the dialog's views.
        dismiss();
    }

    /**
     * Must be set before confirm for the settled count to be reported.
     */
    public void setListener(OnSettledListener listener) {
        this.listener = listener;
    }
}
