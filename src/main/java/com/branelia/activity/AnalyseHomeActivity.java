/*
 * Hub screen for the class currently held in the user session, with the class name in the title
 * and three image buttons whose listeners are each given this activity. onCreate reads the class
 * before injection and, if none is set, toasts and finishes without wiring any views, so
 * setupViews and sendEmail can use classModel as non-null. sendEmail and openRank are the
 * package-visible actions available to those listener objects.
 */
package com.branelia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.branelia.UserSession;
import com.branelia.glorymobi.R;
import com.branelia.network.model.ClassModel;
import com.branelia.network.model.UserModel;
import com.branelia.util.TransitionType;
import com.branelia.widget.GyTitleBar;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

/**
 * 学情分析主页
 */
public class AnalyseHomeActivity extends BaseFragmentActivity {

    @ResId(R.id.title_bar)
    private GyTitleBar titleBar;

    @ResId(R.id.analyse_home_email)
    private ImageView emailButton;

    @ResId(R.id.analyse_home_voice)
    private ImageView voiceButton;

    @ResId(R.id.analyse_home_rank)
    private ImageView rankButton;

    ClassModel classModel;


    private void setupViews() {

        titleBar.setClassName(classModel.getFullClassName());
        titleBar.setLeftVisiable(View.VISIBLE);
        titleBar.getLeftBtn().setTextSize(10f);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setLeftBtnListener(new AnalyseHomeCloseClickListener(this));

        emailButton.setOnClickListener(new AnalyseHomeClickListener(this));
        voiceButton.setOnClickListener(new AnalyseHomeVoiceClickListener(this));
        rankButton.setOnClickListener(new AnalyseClickListener(this));

    }

    /**
     * Builds a mailto intent addressed to the logged-in user's own email. The subject joins city,
     * district, school name and full class name with no separators, and the body is a web link
     * carrying the class id as the classid query value. ACTION_SENDTO with a mailto URI limits the
     * handlers to mail apps.
     */
    final
    void sendEmail(ClassModel classModel) {
        UserModel user = UserSession.getInstance().getUser();
        String subject = classModel.city + classModel.district + classModel.schoolName + classModel.getFullClassName();
        String url = "http://www.app-host.example/APP/index.html?classid=" + classModel.classId;
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + user.email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(intent);
    }

    final void openRank() {
        startActivity(RankActivity.class, TransitionType.HORIZONTAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analyse_home);

        // Checked before Injector.inject, so on failure no annotated fields are filled and
        // setupViews never runs.
        classModel = UserSession.getInstance().getClassModel();
        if (classModel == null) {
            showToast("班级信息错误");
            finish();
            return;
        }
        Injector.inject(this);
        setupViews();
    }
}
