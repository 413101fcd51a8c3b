/*
 * Lesson home screen with the cover, duration, description and three study steps (look, speak and
 * study). start() caches the SceneInfoResponse in LessonCacheManager and launches the screen with
 * scene and lesson extras. onCreate swaps the passed lesson for its cached detail but keeps the
 * passed score, registers scene and lesson as current and saves the cache. It then either loads
 * captions or considers showing the medal rules. Step taps open LessonPlayActivity in the matching
 * mode, with a flag that onResume resets to block repeated launches. onResume closes the screen
 * once lessonFinished is set, and onDestroy clears the cache manager.
 */
package com.branelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.AppEnvironment;
import com.branelia.glorymobi.R;
import com.branelia.manager.LessonCacheManager;
import com.branelia.manager.SceneCacheManager;
import com.branelia.network.api.SceneDataApi;
import com.branelia.network.model.CaptionModel;
import com.branelia.network.model.LessonModel;
import com.branelia.network.model.SceneModel;
import com.branelia.network.response.SceneInfoResponse;
import com.branelia.util.ActivityLauncher;
import com.branelia.util.CaptionScoreUtils;
import com.branelia.util.NetworkUtils;
import com.branelia.util.TransitionType;
import com.branelia.widget.GyTitleBar;
import com.branelia.widget.MedalRulerDialog;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.SharedPreferencesUtils;
import com.cyrerex.lib.utils.ToastUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class LessonHomeActivity extends BaseFragmentActivity implements View.OnClickListener {
	@ResId(R.id.title_bar)
	private GyTitleBar titleBar;
	@ResId(R.id.lesson_cover)
	private ImageView coverImage;
	@ResId(R.id.lesson_duration)
	private TextView durationText;
	@ResId(R.id.lesson_des)
	private TextView description;
	@ResId(R.id.lesson_highscore_layout)
	private View highscoreLayout;
	@ResId(R.id.lesson_highscore)
	private TextView highscoreText;
	@ResId(R.id.lesson_step_look_iv)
	private View lookLayout;
	@ResId(R.id.lesson_step_look_state)
	private ImageView lookStateIcon;
	@ResId(R.id.lesson_step_look_guide)
	private ImageView lookGuide;
	@ResId(R.id.lesson_step_speak_iv)
	private View speakLayout;
	@ResId(R.id.lesson_step_speak_state)
	private ImageView speakStateIcon;
	@ResId(R.id.lesson_step_speak_guide)
	private ImageView speakGuide;
	@ResId(R.id.lesson_step_study_iv)
	private View studyLayout;
	@ResId(R.id.lesson_step_study_state)
	private ImageView studyStateIcon;
	@ResId(R.id.lesson_step_study_guide)
	private ImageView studyGuide;

	private SceneModel scene;
	LessonModel lesson;
	/**
	 * Set on the first accepted step tap so further taps launch nothing until onResume resets it.
	 */
	private boolean clickHandled = false;

	/**
	 * State 1 maps to learning and 2 to complete; any other value, such as 0, maps to unstudy.
	 */
	private int getStepIcon(int state) {
		return state == 1 ? R.drawable.lesson_step_learning : state == 2 ? R.drawable.lesson_step_complete
				: R.drawable.lesson_step_unstudy;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_lesson_home);

		scene = (SceneModel) getIntent().getSerializableExtra("item");
		lesson = (LessonModel) getIntent().getSerializableExtra("lesson");

		// Missing extras close the screen at once; the return is needed because later code
		// dereferences both.
		if (scene == null || lesson == null) {
			finish();
			return;
		}

		Injector.inject(this);
		
		// The passed score is kept because the cached detail replaces lesson below; a list score
		// of 8.5 survives even if the cached detail holds another value.
		float score = lesson.score;
		
		LessonModel lessonModel = LessonCacheManager.getInstance().loadLessonDetail(scene.sceneId, scene.sceneCategory,
				lesson.lessonId);
		
		if (lessonModel != null) {
			lesson = lessonModel;
			lesson.score = score;
		} 

		// LessonFinishActivity reads getCurScene and getCurLessonDetail, so these must be set
		// before any step is launched.
		LessonCacheManager.getInstance().setCurScene(scene);
		LessonCacheManager.getInstance().setCurLessonDetail(lesson);
		LessonCacheManager.getInstance().saveCacheData();
		
		initLayout();

		// Captions are fetched when the lesson has none or lacks a speak line; otherwise the medal
		// rules dialog is considered right away.
		if (lesson.captionsLines.size() == 0 || !lesson.hasSpeakLine())
			loadCaptions();
		else
			showMedalRuler();
	}

	private void initLayout() {
		titleBar.setTitle(lesson.title);
		titleBar.setLeftVisiable(View.VISIBLE);
		titleBar.setLeftDrawable(R.drawable.icon_back);
		titleBar.setLeftBtnListener(new LessonHomeCloseListener(this));

		// Hidden here even though highscoreText is still filled in below.
		highscoreLayout.setVisibility(View.GONE);

		// cover
		ViewGroup.LayoutParams lp = coverImage.getLayoutParams();
		if (lp != null) {
			lp.width = AppEnvironment.screenWidth;
			// Keeps a 690:300 aspect ratio with integer division; a 1080-pixel-wide screen gives a
			// height of 469.
			lp.height = lp.width * 300 / 690;
		}
		ImageProxy.displayCover(coverImage, lesson.coverPath);
		// The string resource holds a "*" placeholder that is replaced by the lesson duration.
		durationText.setText(getString(R.string.lesson_duration).replace("*", lesson.getDurationStr()));
		description.setText(lesson.content);
		highscoreText.setText(CaptionScoreUtils.formatScore(lesson.score));
		refreshStepState();

		lookLayout.setOnClickListener(this);
		speakLayout.setOnClickListener(this);
		studyLayout.setOnClickListener(this);
	}

	private static void launchHome(Activity activity, SceneModel item, LessonModel lesson) {
		Intent intent = new Intent(activity, LessonHomeActivity.class);
		intent.putExtra("item", item);
		intent.putExtra("lesson", lesson);
		ActivityLauncher.launch(activity, intent, TransitionType.HORIZONTAL);
	}

	private void startLessonMode(LessonMode lessonMode) {
		LessonPlayActivity.startLesson(this, lessonMode);
	}

	/**
	 * Entry point that caches the scene info response, which LessonFinishActivity later updates,
	 * before launching this screen.
	 */
	public static void start(BaseFragmentActivity activity, SceneInfoResponse sceneInfoResponse, SceneModel item,
			LessonModel lessonModel) {
		LessonCacheManager.getInstance().setSceneInfoResponse(sceneInfoResponse);
		launchHome(activity, item, lessonModel);
	}

	// Shows the medal rules dialog at most twice.
	final void showMedalRuler() {
		// A persisted counter: stored values 0 and 1 show the dialog and are raised to 1 and 2;
		// once it reaches 2 nothing is shown.
		int medalRulerCnt = SharedPreferencesUtils.getInt("medal_ruler", 0);
		if (medalRulerCnt < 2) {
			medalRulerCnt++;
			SharedPreferencesUtils.putInt("medal_ruler", medalRulerCnt);
			final MedalRulerDialog rulerDialog = new MedalRulerDialog(this);
			rulerDialog.setCanceledOnTouchOutside(false);
			rulerDialog.show();
		}
	}

	private void loadCaptions() {
		showLoading(true);
		// CaptionLoadCallback receives this activity to handle the caption response.
		SceneDataApi.getLessonCaptions(lesson.lessonId, new CaptionLoadCallback(this));
	}

	final void refreshStepState() {

		boolean hasKeywords = false;
		// The study step counts as available when any caption has keywords, and also when the
		// caption list is null or empty.
		if (lesson.captionsLines != null && lesson.captionsLines.size() > 0) {
			for (CaptionModel captionLine : lesson.captionsLines) {
				if (captionLine.keywords != null && captionLine.keywords.size() > 0) {
					hasKeywords = true;
					break;
				}
			}
		} else
			hasKeywords = true;

		if (hasKeywords) {
			studyLayout.setEnabled(true);
			studyLayout.setVisibility(View.VISIBLE);
			studyLayout.setBackgroundResource(R.drawable.lesson_step_study_selector);
		} else {
			// Without keywords the study step is marked complete (2), so it doesn't block the
			// guide order or the all-three-complete check in LessonFinishActivity.
			lesson.studyState = 2;
			studyLayout.setEnabled(false);
			studyLayout.setVisibility(View.VISIBLE);
			studyLayout.setBackgroundResource(R.drawable.lesson_step_study_uneable);
		}

		lookStateIcon.setImageResource(getStepIcon(lesson.lookState));
		speakStateIcon.setImageResource(getStepIcon(lesson.speakState));
		if (hasKeywords)
			studyStateIcon.setImageResource(getStepIcon(lesson.studyState));
		else
			studyStateIcon.setImageBitmap(null);

		lookGuide.setVisibility(View.GONE);
		speakGuide.setVisibility(View.GONE);
		studyGuide.setVisibility(View.GONE);

		// Only the first unfinished step, checked in the order look, speak, study, shows its
		// guide.
		if (lesson.lookState != 2) {
			lookGuide.setVisibility(View.VISIBLE);
		} else if (lesson.speakState != 2) {
			speakGuide.setVisibility(View.VISIBLE);
		} else if (hasKeywords && lesson.studyState != 2) {
			studyGuide.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (!clickHandled) {
			// A step opens only if the scene is downloaded or the network is available; otherwise
			// a toast is shown and the flag stays false, so the user can tap again.
			if (SceneCacheManager.getInstance().isDownloadScene(scene.sceneId, scene.sceneCategory)
					|| NetworkUtils.isNetworkAvailable(this)) {
				clickHandled = true;
				if (v == lookLayout) {
					startLessonMode(LessonMode.LOOK);
				} else if (v == speakLayout) {
					startLessonMode(LessonMode.SPEAK);
				} else if (v == studyLayout) {
					startLessonMode(LessonMode.STUDY);
				}
			} else {
				ToastUtils.showToast(this, "您处于离线模式");
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// lessonFinished is set by LessonFinishActivity.finish; the lesson is reset in the cache
		// before this screen closes. Otherwise the step icons are refreshed after returning from
		// play.
		if (lesson.lessonFinished) {
			LessonCacheManager.getInstance().resetLessonDetail(scene.sceneId, scene.sceneCategory, lesson);
			finish();
		} else
			refreshStepState();
		clickHandled = false;
	}

	@Override
	protected void onDestroy() {
		// The shared current scene, lesson and cached data are cleared when this screen goes away.
		LessonCacheManager.getInstance().clearData();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
