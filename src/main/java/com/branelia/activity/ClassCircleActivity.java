/*
 * Shows the class circle: a pull-to-refresh list of MessageModel entries with an announcement bar,
 * a text input, an emoji keyboard and a send button. onCreate opens a MessageDbManager, builds the
 * views, requests notices and registers a MessageManager listener; onDestroy closes the database
 * and removes the listener. The messages list runs oldest first. Older items come from the local
 * cache or from MessageApi.getMessages, keyed by the first item's createTime, and are inserted at
 * the front. Newer items come from getCurrentMessages, keyed by the last item's createTime.
 * Network results are handled by callback objects that receive this activity.
 */
package com.branelia.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.UserSession;
import com.branelia.adapter.MessageAdapter;
import com.branelia.db.MessageDbManager;
import com.branelia.glorymobi.R;
import com.branelia.message.MessageListener;
import com.branelia.message.MessageManager;
import com.branelia.network.api.MessageApi;
import com.branelia.network.api.NoticeApi;
import com.branelia.network.model.MessageModel;
import com.branelia.util.KeyboardUtils;
import com.branelia.widget.GyEditText;
import com.branelia.widget.GyTitleBar;
import com.branelia.widget.face.FaceKeyboardView;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.DisplayUtil;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 班圈
 */
public class ClassCircleActivity extends BaseFragmentActivity {

    @ResId(R.id.title_bar)
    private GyTitleBar titleBar;
    @ResId(R.id.announcement_layout)
    View announcementLayout;
    @ResId(R.id.class_circle_announcement)
    TextView announcement;
    @ResId(R.id.listview)
    PullToRefreshListView listView;

    @ResId(R.id.btn_face)
    private ImageView faceButton;

    @ResId(R.id.btn_send)
    ImageView sendButton;

    @ResId(R.id.inp_send)
    GyEditText inputEdit;

    MessageAdapter adapter;

    private FaceKeyboardView faceKeyboard;

    /**
     * Ordered oldest first: loads of older items insert at index 0, and loadData takes the last
     * element as the newest.
     */
    ArrayList<MessageModel> messages = new ArrayList<MessageModel>();

    MessageDbManager dbManager;

    private void initDb() {
        dbManager = new MessageDbManager(this);

    }

    /**
     * Only shows the loading state and requests the first page of 20 notices; the announcement
     * callback handles the reply.
     */
    final void loadMessages(final boolean loading, final boolean reload) {
        showLoading(loading);
        NoticeApi.fetchNotices(1, 20, new AnnouncementsCallback(this));
    }

    /**
     * Reads up to 20 cached rows before the oldest shown createTime, or from the start when the
     * list is empty. Each row is inserted at index 0 in turn, so a batch [a, b, c] ends up as c,
     * b, a ahead of the old first item. Jumping to the batch size then keeps the previously top
     * item in view. Returns false when there is no database or no rows.
     */
    final boolean loadCachedMessages() {
        String startId = null;
        if (messages.size() > 0)
            startId = messages.get(0).createTime;
        if (dbManager != null) {
            ArrayList<MessageModel> cachedMessages = dbManager.queryMessage(startId, 20);
            if (cachedMessages.size() > 0) {
                for (MessageModel messageModel : cachedMessages) {
                    messages.add(0, messageModel);
                }
                refreshList(cachedMessages.size());
                return true;
            }
        }
        return false;
    }

    final void sendMessage() {
        String msgTxt = inputEdit.getText().toString();

        // Empty text only shows a toast and sends nothing.
        if (TextUtils.isEmpty(msgTxt)) {
            showToast(R.string.input_empty);
        } else {
            showLoading(true);
            MessageApi.sendTextMessage(msgTxt, new SendMessageCallback(this));
        }

    }

    /**
     * Hands the whole list to the adapter and scrolls the inner ListView to jumpIndex.
     */
    void refreshList(int jumpIndex) {
        adapter.setMessages(messages);
        adapter.notifyDataSetChanged();
        listView.getRefreshableView().setSelection(jumpIndex);
    }

    /**
     * Shows a loaded page and jumps to the item that was on top before it: count is the number of
     * messages just inserted at the front.
     */
    void onMessagesLoaded(int count) {
        refreshList(count);
    }

    /**
     * The face keyboard is bound to inputEdit with maxLength, while the hide-on-click listener
     * goes on the editText argument; initViews passes inputEdit for both.
     */
    private void setupFaceKeyboard(final EditText editText, int maxLength) {
        faceKeyboard = (FaceKeyboardView) this.findViewById(R.id.face_keyboard_view);
        faceKeyboard.bindEditText(inputEdit, maxLength);
        showFaceKeyboard(false);
        editText.setOnClickListener(new ClassCircleHideFaceClickListener(this));
    }

    final void showFaceKeyboard(boolean show) {
        if (show) {
            faceKeyboard.setVisibility(View.VISIBLE);
            // Hides the soft keyboard so it and the face keyboard are not shown together.
            KeyboardUtils.hideKeyboard(this);
        } else {
            faceKeyboard.setVisibility(View.GONE);
        }
    }

    final void toggleFaceKeyboard() {
        showFaceKeyboard(!(faceKeyboard.getVisibility() == View.VISIBLE));
    }

    /**
     * Registered with MessageManager in onCreate and removed in onDestroy, so it stops receiving
     * events when the activity is gone.
     */
    private MessageListener messageListener = new ClassCircleEventHandler(this);

    /**
     * Reset to 1 by a first fetch; any advance to later pages happens outside this class.
     */
    int page = 1;

    /**
     * The loading state appears only when nothing is listed yet. The request is keyed by the
     * oldest message's createTime, or null when the list is empty.
     */
    void fetchMessages(boolean isFirst) {
        if (messages.size() == 0)
            showLoading(true);

        if (isFirst)
            page = 1;

        String startId = null;
        if (messages.size() > 0)
            startId = messages.get(0).createTime;
        MessageApi.getMessages(page, 20, startId, new ClassCircleMessagesCallback(this,
                isFirst));
    }

    void loadData(boolean showLoading, boolean expandAll) {
        // With an empty list it falls back to a first fetch, because there is no newest createTime
        // to extend from.
        if (messages.size() == 0) {
            fetchMessages(true);
        } else {
            // 往后扩展
            showLoading(showLoading);

            String endId = messages.get(messages.size() - 1).createTime;
            // expandAll is handed to the callback, which decides how the newer messages are
            // merged.
            MessageApi.getCurrentMessages(endId, new ClassCircleMoreMessagesCallback(this, expandAll));
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initViews() {
        titleBar.setClassName(UserSession.getInstance().getClassModel().getFullClassName());
        titleBar.setLeftVisiable(View.VISIBLE);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setLeftBtnListener(new ClassCircleCloseClickListener(this));

        announcementLayout.setVisibility(View.GONE);
        announcementLayout.setOnClickListener(new ClassCircleAnnouncementClickListener(this));

        adapter = new MessageAdapter(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View bottomSpace = inflater.inflate(R.layout.view_main_bottom_space, null);
        bottomSpace.setMinimumHeight(DisplayUtil.dip2px(this, 10));
        listView.getRefreshableView().addFooterView(bottomSpace);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new ClassCirclePullRefreshListener(this));
        faceButton.setOnClickListener(new ClassCircleFaceClickListener(this));
        sendButton.setOnClickListener(new ClassCircleSendClickListener(this));
        // Starts disabled at half opacity; SendInputTextWatcher receives the activity and reacts
        // to typing.
        sendButton.setEnabled(false);
        sendButton.setAlpha(0.5f);
        // The edit field's own limit is 1024, while the face keyboard binding below uses 140.
        inputEdit.setMaxLength(1024.0F);
        inputEdit.addTextChangedListener(new SendInputTextWatcher(this));
        setupFaceKeyboard(inputEdit, 140);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_circle);
        Injector.inject(this);
        initDb();
        initViews();
        // Loading happens only after initDb and initViews, because cached reads need dbManager and
        // results need the adapter.
        loadMessages(true, true);
        MessageManager.getInstance().addListener(messageListener);
    }

    @Override
    protected void onDestroy() {
        if (dbManager != null)
            dbManager.closeDB();
        MessageManager.getInstance().removeListener(messageListener);
        super.onDestroy();
    }

}
