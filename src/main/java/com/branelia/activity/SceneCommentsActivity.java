/*
 * Lists the comments of one scene with pull-to-refresh and lets the user post a new one from an
 * edit box that also takes emoji from a face keyboard panel. The scene arrives serialized in the
 * intent, and without it the activity finishes before any view is built. Loading goes through
 * SceneCommentApi with SceneCommentsCallback, and posting goes through PostCommentCallback, which
 * receives the text that was sent. addComment builds a comment locally from the session user and
 * puts it at the top of the list.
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
import com.branelia.network.api.SceneCommentApi;
import com.branelia.network.model.CommentModel;
import com.branelia.network.model.SceneModel;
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
 * 场景评论列表，发送编辑框支持表情键盘输入
 */
public class SceneCommentsActivity extends BaseFragmentActivity{
	
	@ResId(R.id.title_bar)
	private GyTitleBar titleBar;
	@ResId(R.id.listview)
	PullToRefreshListView listView;
	@ResId(R.id.btn_face)
	private ImageView faceButton;
	@ResId(R.id.btn_send)
	private ImageView sendButton;
	@ResId(R.id.inp_send)
	EditText inputEdit;
	CommentAdapter commentAdapter;
	
	private FaceKeyboardView faceKeyboard;
	private SceneModel scene;
	/**
	 * Page sent by the next loadComments call; a flush resets it to 1.
	 */
	int page = 1;
	ArrayList<CommentModel> comments = new ArrayList<CommentModel>();
	
	private void parseIntent(){
		scene = (SceneModel) getIntent().getSerializableExtra("extra0");
		// finish() does not end onCreate, so onCreate checks scene again and returns before
		// touching any view.
		if(scene == null){
			finish();
		}
	}
	
	public static void start(Context context, SceneModel scene){
		Intent intent = new Intent(context, SceneCommentsActivity.class);
		intent.putExtra("extra0", scene);
		ActivityLauncher.launch(context, intent, TransitionType.HORIZONTAL);
	}
	
	private void setupFaceKeyboard(EditText editText ,int maxEmojiSize) {
		faceKeyboard = (FaceKeyboardView) findViewById(R.id.face_keyboard_view);
		// The panel is bound to inputEdit with an emoji limit of maxEmojiSize, while the click
		// listener below goes on editText; initViews passes inputEdit for both, with a limit of
		// 140.
		faceKeyboard.bindEditText(inputEdit, maxEmojiSize);
		// The panel starts hidden so the screen opens with only the edit box.
		toggleFaceKeyboard(false);
		editText.setOnClickListener(new SceneCommentsHideFaceClickListener(this));
	}
	
	/**
	 * 将刚发送的评论加入列表顶部显示
	 * @param content 评论内容
	 */
	void addComment(String content) {
		CommentModel comment = new CommentModel();
		UserModel user = UserSession.getInstance().getUser();
		comment.userId = user.userId;
		comment.role = 2;
		comment.userAvatar = user.photo;
		comment.userStar = user.starNum;
		comment.userName = user.name;
		// The creation time is a display string instead of a server timestamp, as the comment is
		// built on the device.
		comment.setCreateTime("刚刚");
		comment.setCommentContent(content);
		// Inserting at index 0 keeps newest first; the adapter is handed the same list again and
		// the list scrolls to position 0 so the new comment is visible.
		comments.add(0, comment);
		commentAdapter.setComments(comments);
		commentAdapter.notifyDataSetChanged();
		listView.getRefreshableView().setSelection(0);
	}

	void loadComments(boolean flush) {
		if (flush) {
			showLoading(true);
		}
		if(flush){
			page = 1;
		}
		// Always asks for 20 comments per page.
		SceneCommentApi.getSceneComments(scene.sceneId, page, 20, new SceneCommentsCallback(this));
	}

	private void initViews(){
		// Injection must run first, since every line below uses @ResId fields.
		Injector.inject(this);
		titleBar.setTitle(scene.sceneTitle);
    	titleBar.setLeftVisiable(View.VISIBLE);
    	titleBar.setLeftDrawable(R.drawable.icon_back);
    	titleBar.setLeftBtnListener(new SceneCommentsFinishClickListener(this));
    	commentAdapter = new CommentAdapter(this);
    	listView.setAdapter(commentAdapter);
		listView.setOnRefreshListener(new SceneCommentsRefreshListener(this));
		faceButton.setOnClickListener(new SceneCommentsShowFaceClickListener(this));
		sendButton.setOnClickListener(new SceneCommentsInputClickListener(this));
		setupFaceKeyboard(inputEdit, 140);
	}
	
	final void toggleFaceKeyboard(boolean toggle){
		if(toggle){
			faceKeyboard.setVisibility(View.VISIBLE);
			// Showing the panel hides the soft keyboard so the two inputs do not cover the screen
			// at once; hiding the panel does not bring the keyboard back.
			KeyboardUtils.hideSoftInput(this);
		}else{
			faceKeyboard.setVisibility(View.GONE);
		}
	}
	
	final void sendComment(){
		String content = inputEdit.getText().toString();
		// Only an empty string is rejected: a text of just spaces passes and is sent.
		if (TextUtils.isEmpty(content)) {
			showToast("请输入评论");
			return;
		}
		showLoading(true);
		// The callback receives the text as sent, independent of what the edit box holds when the
		// response arrives.
		SceneCommentApi.saveSceneComment(scene.sceneId, content, new PostCommentCallback(this, content));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study_record_comment);
		parseIntent();
		// Guards initViews, which reads scene.sceneTitle and would fail on a missing scene.
		if (scene == null) {
			return;
		}
		initViews();
		loadComments(true);
	}
}
