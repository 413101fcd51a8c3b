/*
 * View holder for one class row made of a left content area and a right area holding a delete
 * button. bind injects the views and attaches both click listeners once per inflated view;
 * showClass then stores the class those listeners read at click time and sizes both areas.
 */
package com.branelia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.branelia.network.model.ClassModel;
import com.cyrerex.lib.utils.DisplayUtil;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class ClassItemHolder2 {

    final ClassListAdapter2 adapter;

    @ResId(R.id.item_left)
    View leftView;

    @ResId(R.id.item_right)
    View rightView;

    @ResId(R.id.btn_delete)
    TextView deleteButton;

    @ResId(R.id.school_name)
    TextView schoolNameView;

    @ResId(R.id.class_name)
    TextView classNameView;

    /**
     * Replaced on each showClass, so the click listeners report the class of the row's current
     * position, not the one it was first bound to.
     */
    ClassModel classModel;

    ClassItemHolder2(ClassListAdapter2 adapter) {
        this.adapter = adapter;
    }

    void bind(View root) {
        Injector.inject(this, root);
        deleteButton.setOnClickListener(new ClassDeleteClickListener(this));
        leftView.setOnClickListener(new ClassItemClickListener(this));
    }

    void showClass(ClassModel classModel) {
        this.classModel = classModel;

        // Both areas get a fixed 60dp height converted to pixels; the left fills the row width and
        // the right takes the adapter's itemWidth, so the delete area has the same width in every
        // row.
        int height = DisplayUtil.dip2px(adapter.activity, 60);
        LinearLayout.LayoutParams leftLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        leftView.setLayoutParams(leftLp);
        LinearLayout.LayoutParams rightLp = new LinearLayout.LayoutParams(adapter.itemWidth, height);
        rightView.setLayoutParams(rightLp);

        schoolNameView.setText(classModel.schoolName);
        classNameView.setText(classModel.getFullClassName());
    }
}
