/*
 * Shows the quit confirmation layout and, once its view exists, wires three click targets (the
 * surrounding container, the left button and the right button), each to a listener built with this
 * fragment.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branelia.activity.LessonPlayActivity;
import com.branelia.glorymobi.R;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

/**
 * 退出前确认窗口
 */
public class PkQuitFragment extends BaseFragment {

    @ResId(R.id.container)
    private View containerView;
    @ResId(R.id.left_btn)
    private View leftButton;
    @ResId(R.id.right_btn)
    private View rightButton;

    LessonPlayActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pk_quit, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Casts the host, so the fragment must sit in a LessonPlayActivity or this throws
        // ClassCastException.
        activity = (LessonPlayActivity) getActivity();
        bindClickListeners();
    }

    private void bindClickListeners() {
        // Injection fills the @ResId fields from the inflated view and must come before the
        // listener calls below, which would otherwise hit null fields.
        Injector.inject(this, getView());
        containerView.setOnClickListener(new PkQuitClickListener(this));
        leftButton.setOnClickListener(new PkQuitCancelListener(this));
        rightButton.setOnClickListener(new PkQuitConfirmListener(this));
    }

}
