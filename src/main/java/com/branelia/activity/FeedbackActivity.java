/*
 * Shows a paged list of feedback entries and a box for sending new feedback. onCreate() injects
 * views, connects the title bar, list refresh and commit button to listener classes that receive
 * this activity, then loads the first page. Requests go through FeedbackApi, and the results
 * arrive in FeedbackLoadCallback and FeedbackSubmitCallback, which are also given this activity.
 */
package com.branelia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.branelia.glorymobi.R;
import com.branelia.network.api.FeedbackApi;
import com.branelia.network.model.FeedbackModel;
import com.branelia.util.KeyboardUtils;
import com.branelia.widget.GyTitleBar;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class FeedbackActivity extends BaseFragmentActivity {

    @ResId(R.id.title_bar)
    private GyTitleBar titleBar;
    @ResId(R.id.imageBtn)
    private ImageButton backButton;

    @ResId(R.id.feedback_edittext)
    EditText feedbackEdit;

    @ResId(R.id.btn_commit)
    private Button commitButton;

    @ResId(R.id.listview)
    PullToRefreshListView listView;
    FeedbackListAdapter adapter;

    /**
     * Holds the loaded entries, and page is the 1-based page number sent with each list request.
     */
    ArrayList<FeedbackModel> feedbacks = new ArrayList<FeedbackModel>();
    int page = 1;

    private void initViews() {
        titleBar.setLeftVisiable(View.VISIBLE);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setLeftBtnListener(new FeedbackCloseClickListener(this));

        backButton.setOnClickListener(new FeedbackWebPageClickListener(this));

        adapter = new FeedbackListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new FeedbackRefreshListener(this));

        commitButton.setOnClickListener(new FeedbackButtonClickListener(this));
    }

    /**
     * With clear=true the page is reset to 1 and the loading indicator is shown, which gives a
     * fresh load. With clear=false the current page value is requested. Each request asks for 20
     * items and passes the clear flag on to the callback.
     */
    final void loadFeedbacks(boolean clear) {
        if (clear)
            showLoading(true);
        if (clear)
            page = 1;
        FeedbackApi.getFeedbacks(page, 20, new FeedbackLoadCallback(this, clear));
    }

    final void submitFeedback() {
        String content = feedbackEdit.getText().toString();
        // If the input is empty, a prompt toast appears and the box takes focus again, and nothing
        // is sent.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入您的宝贵意见");
            feedbackEdit.requestFocus();
        } else {
            // The keyboard is hidden before the loading indicator appears and the save request
            // starts.
            KeyboardUtils.hideKeyboard(this);
            showLoading(true);
            FeedbackApi.saveFeedback(content, new FeedbackSubmitCallback(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        Injector.inject(this);
        initViews();
        loadFeedbacks(true);
    }
}
