/*
 * Shows a paged, pull-to-refresh list of comments on one study record and lets the user post a new
 * one, with an emoji panel. openComments stores the record in a static field and sends its id and
 * title in the intent. onCreate reads the id, finishes at once when it is not positive, and
 * otherwise builds the views and loads page 1. A successful send can add the comment locally
 * through addComment, which inserts it at the top of the shared comments list given to the
 * adapter.
 */
package com.branelia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.branelia.UserSession;
import com.branelia.adapter.CommentAdapter;
import com.branelia.glorymobi.R;
import com.branelia.network.api.CriticApi;
import com.branelia.network.model.CommentModel;
import com.branelia.network.model.StudyRecordModel;
import com.branelia.network.model.UserModel;
import com.branelia.util.ActivityLauncher;
import com.branelia.util.KeyboardUtils;
import com.branelia.util.TransitionType;
import com.branelia.widget.GyTitleBar;
import com.branelia.widget.face.FaceKeyboardView;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * （作业）评论页面
 */
public class StudyRecordCommentActivity extends BaseFragmentActivity {

	/**
	 * Set by openComments before launch. initViews reads the title from the intent, so this page
	 * must be opened through openComments.
	 */
	static StudyRecordModel currentRecord;
	
	@ResId(R.id.title_bar)
	private GyTitleBar titleBar;
	@ResId(R.id.listview)
	PullToRefreshListView listView;
	@ResId(R.id.btn_face)
	private ImageView faceButton;
	@ResId(R.id.btn_send)
	private ImageView sendButton;
	@ResId(R.id.inp_send)
	EditText inputView;

	CommentAdapter adapter;
	
	/**
	 * Record id from the intent; every request sends it, and a value of 0 or less ends the page.
	 */
	private long recordId;

	private FaceKeyboardView faceKeyboard;
	
	/**
	 * Current comment page, reset to 1 on a first load; 20 comments are asked for per page.
	 */
	int page = 1;
	/**
	 * The full list shown by the adapter; addComment changes it in place and then gives it to the
	 * adapter again.
	 */
	ArrayList<CommentModel> comments = new ArrayList<CommentModel>();
	
	/**
	 * 打开评论页面
	 */
	public static void openComments(Context context, StudyRecordModel record) {
		currentRecord = record;
		Intent intent = new Intent(context, StudyRecordCommentActivity.class);
		// Only the id and title travel in the intent.
		intent.putExtra("study_record_id", record.studyRecordId);
		intent.putExtra("study_record_title", record.title);
		ActivityLauncher.startActivity(context, intent, TransitionType.HORIZONTAL);
	}

	/**
	 * 绑定表情面板
	 */
	private void bindFaceKeyboard(EditText inputEdit, final int maxLength) {
		faceKeyboard = (FaceKeyboardView) findViewById(R.id.face_keyboard_view);
		faceKeyboard.bindEditText(inputView, maxLength);
		toggleFaceKeyboard(false);

		inputEdit.setOnClickListener(new StudyRecordCommentHideListener(this));
	}

	/**
	 * 添加一条评论，并显示在列表中
	 */
	void addComment(String commentContent) {
		CommentModel comment = new CommentModel();
		
		UserModel user = UserSession.getInstance().getUser();
		comment.userId = user.userId;
		comment.role = 2;
		comment.userAvatar = user.photo;
		comment.userStar = user.starNum;
		comment.userName = user.name;

		comment.setCreateTime("刚刚");
		comment.setCommentContent(commentContent);
		
		comments.add(0, comment);
		adapter.setComments(comments);
		adapter.notifyDataSetChanged();
		listView.getRefreshableView().setSelection(0);
	}

	/**
	 * A first load shows the loader and restarts at page 1; any other load asks for whatever page
	 * is current.
	 */
	void loadComments(boolean firstLoad) {
		if (firstLoad) {
			showLoading(true);
		}
		if (firstLoad) {
			page = 1;
		}
		CriticApi.getCritics(recordId, page, 20, new CommentsCallback(this));
	}

	private void readIntent() {
		recordId = getIntent().getLongExtra("study_record_id", 0);
		// finish does not stop onCreate, so onCreate checks the id again and returns before any
		// view is set up.
		if (recordId <= 0) {
			finish();
		}
	}

	/**
	 * 显示或隐藏表情面板
	 * @param showKeyboard true为显示；false为隐藏
	 */
	final void toggleFaceKeyboard(boolean showKeyboard) {
		// Opening the panel also hides the soft keyboard; closing it only hides the panel.
		if (showKeyboard) {
			faceKeyboard.setVisibility(View.VISIBLE);
			KeyboardUtils.hideSoftInput(this);
		} else {
			faceKeyboard.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化页面
	 */
	private void initViews() {
		Injector.inject(this);
		
		titleBar.setTitle(getIntent().getStringExtra("study_record_title"));
		titleBar.setLeftVisiable(0);
		titleBar.setLeftDrawable(R.drawable.icon_back);
		titleBar.setLeftBtnListener(new StudyRecordCommentBackListener(this));
		
		adapter = new CommentAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new StudyRecordCommentRefreshListener(this));
		
		// 表情
		faceButton.setOnClickListener(new StudyRecordCommentToggleListener(this));
		// 发送评论
		sendButton.setOnClickListener(new StudyRecordCommentActionListener(this));

		// Comments are limited to 140 characters through the emoji panel's binding.
		bindFaceKeyboard(inputView, 140);
	}

	/**
	 * 发送评论
	 */
	final void sendComment() {
		// Empty text shows a hint and sends nothing; otherwise the text is handed to the send
		// callback along with this activity.
		String commentContent = inputView.getText().toString();
		if (TextUtils.isEmpty(commentContent)) {
			showToast("请输入评论");
		} else {
			showLoading(true);
			CriticApi.saveCritic(recordId, commentContent, new SendCommentCallback(this, commentContent));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study_record_comment);
		
		readIntent();
		if (recordId <= 0) {
			return;
		}
		
		initViews();
		
		loadComments(true);
	}
}
