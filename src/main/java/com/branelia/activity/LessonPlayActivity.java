/*
 * Plays one lesson's video with its caption lines in one of several LessonMode modes. onCreate
 * takes the current scene and lesson from LessonCacheManager, builds the views and the mode
 * fragment, pauses voice uploads and starts LessonDownloadTask. startPlayback then loads the
 * caption lines into that fragment and hands it every video callback. The captions_container holds
 * the mode fragment, and fragment_layout shows the recognition page or the PK quit prompt above
 * it. onDestroy saves progress (not in PK or LISTEN), queues voice stats for upload, cancels both
 * loading tasks and resumes uploads.
 */
package com.branelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branelia.AppConfig;
import com.branelia.BraneliaApp;
import com.branelia.download.LessonDownloadTask;
import com.branelia.fragment.PkQuitFragment;
import com.branelia.fragment.PlayBaseFragment;
import com.branelia.fragment.PlayListenFragment;
import com.branelia.fragment.PlayLookFragment;
import com.branelia.fragment.PlaySpeakFragment;
import com.branelia.fragment.PlayStudyFrament;
import com.branelia.fragment.RecognizeBaseFragment10;
import com.branelia.glorymobi.R;
import com.branelia.manager.LessonCacheManager;
import com.branelia.manager.VideoCacheManager;
import com.branelia.network.model.CaptionModel;
import com.branelia.network.model.LessonModel;
import com.branelia.network.model.SceneModel;
import com.branelia.preload.PreloadVideoManager;
import com.branelia.upload.UploadTaskManager;
import com.branelia.upload.UploadVoiceStatTask;
import com.branelia.util.ActivityLauncher;
import com.branelia.util.CaptionScoreUtils;
import com.branelia.util.FileUtils;
import com.branelia.util.TransitionType;
import com.branelia.widget.GyRelativeLayout;
import com.branelia.widget.GyTitleBar;
import com.branelia.widget.GyVideoView;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.peldato.standalone.mobiletoolkit.RecognizerIntent;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class LessonPlayActivity extends RecognizeSpeechActivity  {
	
    /**
     * "state" carries a LessonMode ordinal that onCreate turns back with
     * LessonMode.values()[state], so the value must be in range and the enum order must stay
     * fixed.
     */
    public static void startLessonWithState(Activity actvity, int lessonState, boolean isContinueStudy) {
    	Intent intent = new Intent(actvity, LessonPlayActivity.class);
    	intent.putExtra("state", lessonState);
    	intent.putExtra("continueStudy", isContinueStudy);
    	ActivityLauncher.launch(actvity, intent, TransitionType.HORIZONTAL);
    }
    
	/**
	 * The mode goes in as its ordinal, with isContinueStudy always false.
	 */
	public static void startLesson(Activity activity, LessonMode lessonState) {
		startLessonWithState(activity, lessonState.ordinal(), false);
	}

    @ResId(R.id.title_bar)
    private GyTitleBar titleBar;
	@ResId(R.id.video_cover)
	private ImageView coverImage;
    @ResId(R.id.videoview)
	GyVideoView videoView;
    @ResId(R.id.play_video_title_layout)
    private View titleLayout;
    @ResId(R.id.play_btn_back)     
    private ImageView backButton;
    @ResId(R.id.play_video_title)
    private TextView titleText;
    
	@ResId(R.id.captions_layout)
	GyRelativeLayout captionsLayout;
	@ResId(R.id.captions_container)
	private View captionsContainer;
	@ResId(R.id.loading)
	View loadingView;
	
    @ResId(R.id.fragment_layout)
	private ViewGroup fragmentLayout;
	@ResId(R.id.tutorial_layout)
	RelativeLayout tutorialLayout;
	/**
	 * lessonSceneId and sceneCategory come from the cached scene in onCreate and are the keys
	 * onDestroy passes to saveLessonDetail.
	 */
	public long lessonSceneId;
	public int sceneCategory;
	public LessonModel lesson;
	
	/**
	 * Only a default; onCreate overwrites it from the "state" extra before any view is built.
	 */
	LessonMode playMode = LessonMode.LOOK;
    /**
     * Replaced with a new instance by each switchPlayMode call.
     */
    PlayBaseFragment playFragment;
    /**
     * Holds the same list object as lesson.captionsLines, so changes to caption state show up in
     * the lesson that onDestroy saves.
     */
    ArrayList<CaptionModel> captions;
    
	private LessonDownloadTask lessonLoadTask;//视频和data资源加载
	/**
	 * Kept so that onDestroy can cancel the video load if it is still running.
	 */
	private LessonDataLoadTask videoTask;

	/**
	 * Set only when onPause really paused the video, and cleared on the next onResume.
	 */
	private boolean paused = false;
	private PkQuitFragment pkQuitFragment = null;
	
	/**
	 * Kept so that hideRecognizeSpeechPage and onUserLeaveHint can stop recording.
	 */
	RecognizeBaseFragment10 recognizeFragment = null;
	/**
	 * Tutorial steps requested while one is already on screen are queued here rather than drawn
	 * over it.
	 */
	ArrayList<LessonTutorialItem> pendingTutorials = new ArrayList<LessonTutorialItem>();
	
    /**
     * PK reuses the speak fragment. Any mode other than these five gives null.
     */
    private PlayBaseFragment createFragment(LessonMode playMode) {
    	if (playMode == LessonMode.LOOK) {
			return new PlayLookFragment();
		} else if (playMode == LessonMode.SPEAK) {
			return new PlaySpeakFragment();
		} else if (playMode == LessonMode.STUDY) {
			return new PlayStudyFrament();
		} else if (playMode == LessonMode.PK) {
			return new PlaySpeakFragment();
		}else if (playMode == LessonMode.LISTEN) {
			return new PlayListenFragment();
		}
    	return null;
    }
    
    private void initViews() {
    	// Fills every @ResId field, so it must come before any view is used. lesson must already
    	// be set because its title is read below.
    	Injector.inject(this);
    	
    	videoView.setOnClickListener(null);
    	videoView.setOnVideoPreparedListener(new PlayVideoSizeListener(this));
		backButton.setOnClickListener(new PlayActionClickListener(this));
		titleText.setText(lesson.title);
		
		switchPlayMode(playMode);
		
		// In LISTEN mode no video is loaded. The title bar with a close action and the cover image
		// take the place of the video view.
		if(playMode == LessonMode.LISTEN){//LISTEN模式下显示图片
			titleBar.setVisibility(View.VISIBLE);
			titleBar.setTitle(lesson.title);
			titleBar.setLeftVisiable(View.VISIBLE);
			titleBar.getLeftBtn().setTextSize(10);
			titleBar.setLeftDrawable(R.drawable.icon_back);
			titleBar.setLeftBtnListener(new CloseClickListener(this));//设置关闭功能

			videoView.setVisibility(View.INVISIBLE);//显示封面图片
			coverImage.setVisibility(View.VISIBLE);
			ImageProxy.displayImage(coverImage, lesson.coverPath);
			
		}
	}

	/**
	 * Looks up the cache path for the lesson's video URL and loads it on LessonDataLoadTask. The
	 * handle is kept for cancelling.
	 */
	final void startVideoDownload() {
		String localFilePath = VideoCacheManager.getInstance().getVideoFilePath(lesson.videoUrl);
        videoTask = new LessonDataLoadTask(LessonPlayActivity.this);//开始下载视频
        videoTask.execute(localFilePath);
	}
	
	/**
	 * Needs playFragment from switchPlayMode and lesson from onCreate. It streams from the URL
	 * only when streaming is enabled and no complete local copy exists. Otherwise it plays the
	 * cached file.
	 */
	final void startPlayback() {//开始播放视频
		captionsLayout.setVisibility(View.VISIBLE);
		captionsContainer.setVisibility(View.VISIBLE);
		if(playMode != LessonMode.LISTEN){//LISTEN模式的时候不加载视频
			String localFilePath = VideoCacheManager.getInstance().getVideoFilePath(lesson.videoUrl);
			if (AppConfig.streamPlayEnabled && !isVideoDownloaded()) {
				videoView.setVideoPath(lesson.videoUrl, lesson.videoSize);//直接指定url，边下边播
			} else {
				videoView.setVideoPath(localFilePath, lesson.videoSize);
			}
		}
		
		// Loads the lines again with the current captions and then builds them for the mode.
		playFragment.loadLines(playMode, lesson,captions);
		playFragment.buildLines(playMode);
		BraneliaApp.getHandler().postDelayed(new HideOverlayRunnable(this), 100);
		// From here the fragment receives every video callback, replacing the PlayVideoSizeListener
		// set in initViews.
		videoView.setonVideoStateListener(playFragment);
		videoView.setOnVideoPreparedListener(playFragment);
		videoView.setOnVideoCompleteListener(playFragment);
		videoView.setOnVideoErrorListener(playFragment);
		videoView.setOnVideoProgressListener(playFragment);
		videoView.setOnClickPlayListener(playFragment);
		
		// With no caption lines there is nothing to play, so the activity shows an error toast and
		// closes.
		if (playFragment.getCaptions().size() == 0) {
			showToast(R.string.notify_load_lesson_error);//如果资源此时都不存在
			finish();
		} else {
			// 开始播放
			CaptionModel firstCaption = playFragment.getNextLine();
			if (playMode == LessonMode.LOOK) {//如果是看模式
				BraneliaApp.getHandler().postDelayed(new CaptionSelectRunnable(this, firstCaption), 100);
			} else if (playMode == LessonMode.SPEAK) {//如果是说模式
				BraneliaApp.getHandler().postDelayed(new CaptionSpeakRunnable(this, firstCaption), 100);
			} else {//如果是其他模式
				BraneliaApp.getHandler().postDelayed(new CaptionShowRunnable(this, firstCaption), 100);
			}
		}
	}
	
	/**
	 * A file counts as downloaded only if it exists and its length equals lesson.videoSize. Any
	 * other file is deleted. For example, with videoSize 1048576 and a 500000-byte file, the file
	 * is removed and false is returned. Calling this therefore has a side effect.
	 */
	private boolean isVideoDownloaded() {//判断视频是否存在
		boolean downloaded = true;
		String localFilePath = VideoCacheManager.getInstance().getVideoFilePath(lesson.videoUrl);
		GyLog.d("isVideoDownloaded:"+localFilePath);
		File file = new File(localFilePath);
		if (!file.exists() || file.length() != lesson.videoSize) {
			FileUtils.deleteFile(localFilePath);
			downloaded = false;
		}
		return downloaded;
	}
	
	private void loadLessonData() {
		// Clears the focus flag on every line so that no line starts focused from an earlier
		// session.
		for (CaptionModel caption : lesson.captionsLines) {
			caption.isFocused = false;
		}
		// LessonPlayStateListener receives the task's progress and completion.
		lessonLoadTask = new LessonDownloadTask(this, lesson, new LessonPlayStateListener(this));
		lessonLoadTask.execute();
	}
    
	public GyVideoView getVideoView() {
		return videoView;
	}
	
	/**
	 * setVideoSize2 returns the new video height, which becomes the captions' top padding so the
	 * lines start just below the video. It does nothing until the views are injected.
	 */
	public void adjustCaptionsPadding(int paddingBottom, int newHeight) {
		if (videoView != null && captionsLayout != null) {
			int videoHeight = videoView.setVideoSize2(false, paddingBottom, newHeight);
			captionsLayout.setPadding(0, videoHeight, 0, 0);
			if (playFragment != null) {
				playFragment.refreshLines();
			}
		}
	}
	
	/**
	 * After refreshing the lines, the result is passed on as if it came back for request code
	 * 10003.
	 */
	public void onRecognizeActivityResult(int resultCode, Intent data) {
		GyLog.d("onRecognizeActivityResult:"+resultCode);
		if (playFragment != null) {
			playFragment.refreshLines();
		}
		onActivityResult(10003, resultCode, data);
	}
	
	/**
	 * The mode fragment is swapped without changing the video listeners; startPlayback sets those.
	 * commitAllowingStateLoss avoids an exception after the state is saved, at the cost of the
	 * change possibly being dropped.
	 */
	public void switchPlayMode(LessonMode newMode) {
		playMode = newMode;
		playFragment = createFragment(newMode);
		playFragment.setPlayActivity(this);
		playFragment.loadLines(playMode, lesson,captions);
		this.getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.captions_container, playFragment)
				.commitAllowingStateLoss();
	}
	
	public void showTutorial(TutorialStep step, View anchor) {
		// While a tutorial is showing, the new step is queued with its anchor and nothing else
		// happens.
		if (tutorialLayout.getVisibility() == View.VISIBLE) {
			LessonTutorialItem item = new LessonTutorialItem(this);
			item.step = step;
			item.view = anchor;
			pendingTutorials.add(item);
			return;
		}
		
		tutorialLayout.setVisibility(View.VISIBLE);
		tutorialLayout.removeAllViews();
		// Tapping anywhere on the overlay moves on from this step.
		tutorialLayout.setOnClickListener(new TutorialNextClickListener(this, step));
		
		// Only these three steps get an image. Any other step shows an empty, clickable overlay.
		if (step == TutorialStep.TUTORIAL_SWITCH_CAPTION 
				|| step == TutorialStep.TUTORIAL_MIC
				|| step == TutorialStep.TUTORIAL_DIC) {
			View tutorial = LayoutInflater.from(this).inflate(R.layout.tutorial_location_bottom_layout, null);
			tutorialLayout.addView(tutorial);
			ImageView tutorialImage = (ImageView)tutorial.findViewById(R.id.tutorial_img);
			if (step == TutorialStep.TUTORIAL_SWITCH_CAPTION) {
				tutorialImage.setImageResource(R.drawable.tutorial_caption_switch);
			} else if (step == TutorialStep.TUTORIAL_MIC) {
				// The mic tutorial image is stretched to fill its parent instead of keeping its
				// own size.
				ViewGroup.LayoutParams params = tutorialImage.getLayoutParams();
				if (params != null) {
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					params.height = ViewGroup.LayoutParams.MATCH_PARENT;
					tutorialImage.setLayoutParams(params);
				}
				tutorialImage.setScaleType(ImageView.ScaleType.FIT_XY);
				tutorialImage.setImageResource(R.drawable.tutorial_caption);
			} else if (step == TutorialStep.TUTORIAL_DIC) {
				tutorialImage.setImageResource(R.drawable.tutorial_dic);
			}
		}
	}
	
	/**
	 * Shows the recognition fragment when buildRecognizeBundle returns non-null. Without an
	 * initialised engine (its licence refused) the press ends as a licence error: result code 5.
	 */
	public void copyGrammarResource(String fileName) {
		GyLog.d("showRecognizeSpeechPage:"+fileName);
		Bundle params = buildRecognizeBundle(fileName);
		if (params != null) {
			// Each call builds a new fragment that replaces whatever fragment_layout held before.
			recognizeFragment = null;
			recognizeFragment = new RecognizeBaseFragment10();			
			recognizeFragment.setArguments(params);
			this.getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.fragment_layout, recognizeFragment)
					.commitAllowingStateLoss();
		
			// The pending action runs 100 ms after the commit, once the fragment transaction has
			// had a chance to run.
			BraneliaApp.getHandler().postDelayed(new PendingActionRunnable(this), 100);
			fragmentLayout.setVisibility(View.VISIBLE);
		} else {
			onRecognizeActivityResult(RecognizerIntent.RESULT_AUDIO_ERROR, null);
		}
	}

	@Override
	protected void onRecognizeResult(Map<String, String> map) {
		Object obj = map.get("items");
		String items = obj.toString();
		GyLog.d("onRecognizeResult map items:", items);
		ArrayList<CaptionModel.WordScore> wordScores = CaptionScoreUtils.parseRecognizeResult(items);
		playFragment.showWordScores(wordScores);
	}

	public void setTitleLayoutVisible(boolean visible) {
		titleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Asks before leaving a PK; the fragment's buttons cancel or go on to the result.
	 */
	public void showPkQuitFragment() {
		pkQuitFragment = new PkQuitFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_layout, pkQuitFragment)
				.commitAllowingStateLoss();
		fragmentLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Removes the instance created by the last showPkQuitFragment and hides the overlay area.
	 */
	public void removePkQuitFragment() {
		getSupportFragmentManager().beginTransaction().remove(pkQuitFragment).commitAllowingStateLoss();
		fragmentLayout.setVisibility(View.GONE);
	}
	
	/**
	 * The offset is 0 when collapsed, otherwise the video view's current height, for example 540
	 * px. TopPaddingRunnable applies it 10 ms later.
	 */
	public void adjustVideoPosition(boolean collapse) {
		int offset = collapse ? 0 : videoView.getHeight();
		BraneliaApp.getHandler().postDelayed(new TopPaddingRunnable(this, offset), 10);
	}

	public void hideRecognizeSpeechPage() {
		// Stops any recording but leaves the fragment attached; only the overlay area is hidden.
		GyLog.d("hideRecognizeSpeechPage:");
		if (recognizeFragment != null) {
			recognizeFragment.stopRecord();
		}
		fragmentLayout.setVisibility(View.GONE);
	}

	/**
	 * Called once the lesson data is loaded and playback has been set up; clears the loading
	 * overlay that LessonDataLoadTask showed.
	 */
	void onLessonDataReady() {
		showLoading(false);
	}

	/**
	 * Shows the loading indicator first and stops playback 100 ms later.
	 */
	public void startLoading() {
		showLoading(true);
		BraneliaApp.getHandler().postDelayed(new StopPlaybackRunnable(this), 100);
	}
	
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lesson_play);
		
		SceneModel curScene = LessonCacheManager.getInstance().getCurScene();
		LessonModel curLessonDetail = LessonCacheManager.getInstance().getCurLessonDetail();
		// When the in-memory cache is empty (for example after the process was restarted), it
		// reloads the stored cache. If scene or lesson is still missing, the activity closes
		// before any view is set up.
		if(curScene == null || curLessonDetail == null){//当内存中数据不存在时从软件中读取
			LessonCacheManager.getInstance().loadCacheData();
			curScene = LessonCacheManager.getInstance().getCurScene();
			curLessonDetail = LessonCacheManager.getInstance().getCurLessonDetail();
			if(curScene==null || curLessonDetail ==null) {
				finish();
				return;
			}
		}

		lessonSceneId = curScene.sceneId;
		sceneCategory = curScene.sceneCategory;
		lesson = curLessonDetail;
		GyLog.d("LessonPlayActivity onCreate() lesson:" + GsonHelper.toJson(lesson));

		// A missing extra gives 0, the first LessonMode constant.
		int lessonState = getIntent().getIntExtra("state", 0);
		playMode = LessonMode.values()[lessonState];
		captions = lesson.captionsLines;
		
		initViews();

		// 视频播放期间暂停语音上传
		UploadTaskManager.getInstance().pauseUpload();
		
		loadLessonData();//加载video,data资源
	}

	@Override
	protected void onDestroy() {
		// The video is stopped before progress is saved and before the loading tasks are
		// cancelled.
		if(videoView != null){
			videoView.stopVideo2();
		}
		if(playMode != LessonMode.PK && playMode != LessonMode.LISTEN){//PK和LISTEN模式下不记录进度
			LessonCacheManager.getInstance().saveLessonDetail(lessonSceneId, sceneCategory, lesson);
		}
		
		String statMapStr = LessonCacheManager.getInstance().getWordVoiceStatMapStr();
		if (!TextUtils.isEmpty(statMapStr)) {//上传语音播放次数
			UploadVoiceStatTask statTask = new UploadVoiceStatTask(statMapStr);
			UploadTaskManager.getInstance().addTask(statTask);
		}
		PreloadVideoManager.getInstance().stopPreload2();
		
		cancelTask(videoTask);
		cancelTask(lessonLoadTask);

		UploadTaskManager.getInstance().resumeUpload();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//处理退出
		if(playFragment!=null && playFragment.handleKeyDown(keyCode, event)){
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// An active mic flag lets one pause go by without pausing the video. The flag is cleared,
		// so the next pause stops playback as usual.
		if(playFragment!=null && playFragment instanceof PlaySpeakFragment && ((PlaySpeakFragment)playFragment).micActive){
			((PlaySpeakFragment)playFragment).micActive = false;//当麦加载出来时不暂停
			return;
		}else{
			videoView.pause();
			videoView.setHasPlayed(false);
			paused = true;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// After a real pause the video view shows its loading state once on return.
		if (paused) {
			paused = false;
			if(videoView!=null) videoView.setLoadingVisible(true,false);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes the cache that the loadCacheData fallback in onCreate reads back.
		LessonCacheManager.getInstance().saveCacheData();//保存缓存数据
	}
	
	@Override
	protected void onUserLeaveHint() {
		GyLog.d("onUserLeaveHint:");
		//按home停止录音
		if (recognizeFragment != null) {
			recognizeFragment.stopRecord();
		}
		fragmentLayout.setVisibility(View.GONE);
		
		super.onUserLeaveHint();
	}

}
