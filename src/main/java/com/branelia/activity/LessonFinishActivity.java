/*
 * Shows the result screen at the end of a lesson. On creation it reads the current scene and
 * lesson detail from LessonCacheManager, rounds the speaking score to one decimal and stamps the
 * lesson as finished with that score and the scene id. It then draws the score as digit images and
 * uploads the score only when all three step states are 2. It also requests recommended scenes,
 * posts the modified lesson and rewrites the cached scene's lesson list, finish count and medal.
 * finish() sets lessonFinished, the flag LessonHomeActivity.onResume checks before it resets the
 * cached lesson and closes.
 */
package com.branelia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.BraneliaApp;
import com.branelia.UserSession;
import com.branelia.event.EventBus;
import com.branelia.event.EventType;
import com.branelia.event.SceneEventBus;
import com.branelia.glorymobi.R;
import com.branelia.manager.LessonCacheManager;
import com.branelia.manager.VisitorCacheManger;
import com.branelia.network.api.SceneDataApi;
import com.branelia.network.model.LessonModel;
import com.branelia.network.model.SceneModel;
import com.branelia.network.response.SceneInfoResponse;
import com.branelia.upload.UploadScoreTask;
import com.branelia.upload.UploadTaskManager;
import com.branelia.util.CaptionScoreUtils;
import com.branelia.util.ViewScaleUtils;
import com.cyrerex.lib.ui.BaseSocialActivity;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class LessonFinishActivity extends BaseSocialActivity {

	@ResId(R.id.finish_score1)
	private TextView score1;
	@ResId(R.id.finish_score2)
	private TextView score2;
	@ResId(R.id.finish_score3)
	private TextView score3;
	@ResId(R.id.finish_score4)
	private TextView score4;
	
	@ResId(R.id.finish_bg)
	private ImageView finishBg;
	@ResId(R.id.finish_score_layout)
	private View scoreLayout;
		
	@ResId(R.id.scene1)
	private View scene1;
	@ResId(R.id.scene2)
	private View scene2;
	@ResId(R.id.scene3)
	private View scene3;

	@ResId(R.id.finish_share)
	Button shareButton;
	@ResId(R.id.finish_end)
	Button endButton;
	
	@ResId(R.id.scenes_layout)
	LinearLayout scenesLayout;
	
	/**
	 * Four digit slots in display order; initLayout fills them from the score string, left to
	 * right.
	 */
	private ArrayList<TextView> scoreViews = new ArrayList<TextView>();

	/**
	 * The three scene entry views, gathered in initLayout.
	 */
	ArrayList<View> sceneViews = new ArrayList<View>();
	
	ArrayList<SceneModel> scenes = new ArrayList<SceneModel>();
	
	private long sceneId;
	
	private int sceneCategory;
	
	LessonModel lessonModel;
	
	/**
	 * Speaking score rounded in onCreate; the same value is displayed, uploaded and stored in the
	 * visitor cache.
	 */
	float score;
	
	@Override
	public void finish() {
		super.finish();
		// lessonModel is assigned in onCreate, so this relies on onCreate having completed before
		// finish is called.
		lessonModel.lessonFinished = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_lesson_finish);
		
		sceneId = LessonCacheManager.getInstance().getCurSceneId();
		sceneCategory = LessonCacheManager.getInstance().getCurScene().sceneCategory;
		
		lessonModel = LessonCacheManager.getInstance().getCurLessonDetail();
		score = CaptionScoreUtils.getLessonSpeakScore(lessonModel);
		
		// The pattern with Locale.US always uses '.' as the separator, so parseFloat below
		// succeeds in any locale; for example 8.46 becomes "8.5", 10 becomes "10.0" and 0.3
		// becomes ".3".
		String scoreStr = new DecimalFormat(".0", new DecimalFormatSymbols(Locale.US)).format(score);
		GyLog.d("--------------------------score:" + score + ", scoreStr:" + scoreStr);
		// Re-parsing the rounded text makes the stored, uploaded and displayed score the same
		// value.
		score = Float.parseFloat(scoreStr);
		lessonModel.score = score;
		lessonModel.finishStatus = 1;
		lessonModel.sceneId = sceneId;
		
		// Binds the @ResId fields to the inflated layout; it must follow setContentView and come
		// before initLayout, which dereferences those views.
		Injector.inject(this);
		
		initLayout();
		
		//已学完,发送成绩至服务器
		if (lessonModel.lookState == 2 && lessonModel.speakState == 2 && lessonModel.studyState == 2) {
			upldateLessonScore();
		}
		
		getRcommendSceneList();
		
		EventBus.getInstance().post(EventType.NOTIFY_MODIFY, lessonModel);
		
		//更新缓存数据(包括课程,场景获得勋章以及游客模式)
		updateLessonCacheData();
	}
	
	/**
	 * 初始化界面
	 */
	private void initLayout() {
		// Every character of the score string must be a key here, because the looked-up value is
		// unboxed to int.
		HashMap<Character, Integer> drawables= new HashMap<Character, Integer>();
        drawables.put('0', R.drawable.number_0);
        drawables.put('1', R.drawable.number_1);
        drawables.put('2', R.drawable.number_2);
        drawables.put('3', R.drawable.number_3);
        drawables.put('4', R.drawable.number_4);
        drawables.put('5', R.drawable.number_5);
        drawables.put('6', R.drawable.number_6);
        drawables.put('7', R.drawable.number_7);
        drawables.put('8', R.drawable.number_8);
        drawables.put('9', R.drawable.number_9);
        drawables.put('.', R.drawable.number_point);
        
        scoreViews.add(score1);
        scoreViews.add(score2);
        scoreViews.add(score3);
        scoreViews.add(score4);
        
        sceneViews.add(scene1);
        sceneViews.add(scene2);
        sceneViews.add(scene3);
        
        ViewScaleUtils.scaleImageMatrix(finishBg);
        ViewScaleUtils.scaleMargins(scoreLayout);
        ViewScaleUtils.scaleLayoutSize(scoreLayout);
        ViewScaleUtils.scaleMargins(scenesLayout);
        ViewScaleUtils.scaleMargins(shareButton);
        ViewScaleUtils.scaleMargins(endButton);
        
        // For example, 8.5 gives "8.5" and fills three slots; 10.0 is forced to "10" so it fits
        // without a trailing ".0".
        String scoreStr = String.valueOf(score);
        if (score == 10.0f)
        	scoreStr = "10";
        int length = scoreStr.length();
        
        // Bounded by both lengths, so at most four characters are drawn; unused slots keep their
        // layout visibility.
        for (int i = 0; i < length && i < scoreViews.size(); i++) {
        	int drawable = drawables.get(scoreStr.charAt(i));
        	scoreViews.get(i).setVisibility(View.VISIBLE);
        	scoreViews.get(i).setBackgroundResource(drawable);
        }
        
        shareButton.setOnClickListener(new LessonFinishShareListener(this));	
        endButton.setOnClickListener(new LessonFinishCloseListener(this));
        
        // Both buttons start hidden; the runnables posted below get this activity and run on the
        // app handler 500 ms and 1000 ms later.
        shareButton.setVisibility(View.INVISIBLE);
        endButton.setVisibility(View.INVISIBLE);
        
        BraneliaApp.getHandler().postDelayed(new LessonFinishFirstViewShower(this), 500);
        BraneliaApp.getHandler().postDelayed(new LessonFinishSecondViewShower(this), 1000);
	}
	
	/**
	 * 已学完,发送成绩至服务器
	 */
	private void upldateLessonScore() {
		// The task carries the rounded score; it is queued first and then resumeUpload is called
		// so the queue is processed.
		UploadScoreTask uploadScoreTask = new UploadScoreTask(sceneId, sceneCategory, lessonModel.lessonId, score);
        UploadTaskManager.getInstance().addTask(uploadScoreTask);
        UploadTaskManager.getInstance().resumeUpload();
	}
	
	/**
	 * 更新缓存数据(包括课程,场景获得勋章以及游客模式)
	 */
	private void updateLessonCacheData() {
    	// A null response skips all updates, including the visitor record; a missing sceneInfo or
    	// lessonList returns early.
    	SceneInfoResponse sceneInfoResponse = LessonCacheManager.getInstance().getSceneInfoResponse();
    	if (sceneInfoResponse != null) {
    		if (sceneInfoResponse.sceneInfo == null || sceneInfoResponse.lessonList == null) {
    			return;
    		}
    		
    		for (LessonModel item : sceneInfoResponse.lessonList) {
    			if (item.lessonId == lessonModel.lessonId) {
    				// Keeps the best score: an already finished lesson cached at 7.0 is left
    				// unchanged by a new 6.5 but raised by 8.0.
    				if (item.finishStatus != 1 || item.score < lessonModel.score) {
    					item.finishStatus = 1;
    					item.score = lessonModel.score;
    					break;
    				}
    			}
    		}
    		
    		float total = 0.0f;
    		int count = 0;
    		// Sums the scores and counts the lessons that are finished after the update above.
    		for (LessonModel item : sceneInfoResponse.lessonList) {
    			if (item.finishStatus == 1) {
    				total += item.score;
    				count++;
    			}
    		}
    		sceneInfoResponse.sceneInfo.finishNum = count;
    		
    		//场景中的课程已完成,获取场景勋章
    		if (sceneInfoResponse.sceneInfo.finishNum == sceneInfoResponse.sceneInfo.sceneTotal 
    				&& sceneInfoResponse.sceneInfo.sceneTotal > 0) {
    			sceneInfoResponse.sceneInfo.finishStatus = 1;
    			// Here count equals sceneTotal, so this is the mean over finished lessons; for
    			// example a mean of 8.0 falls below 8.5 but meets 7.5, giving medal 2.
    			float avgScore = total / sceneInfoResponse.sceneInfo.sceneTotal;
    			if (avgScore >= 8.5f)
    				sceneInfoResponse.sceneInfo.sceneMedal = 1;
    			else if (avgScore >= 7.5f)
    				sceneInfoResponse.sceneInfo.sceneMedal = 2;
    			else if (avgScore >= 6.5f)
    				sceneInfoResponse.sceneInfo.sceneMedal = 3;
    			else
    				sceneInfoResponse.sceneInfo.sceneMedal = 4;
    		}
    		
    		// Posted whether or not a medal was awarded, so listeners see the new finishNum.
    		SceneEventBus.getInstance().post(EventType.NOTIFY_MODIFY, sceneInfoResponse.sceneInfo);
    		
    		//游客模式
    		 if (!UserSession.getInstance().hasLoggedIn())
    			 VisitorCacheManger.getInstance().addLessonScore(sceneId, lessonModel.lessonId, score);
    	}
	}
	
	/**
	 * 获取推荐场景列表
	 */
	private void getRcommendSceneList() {
		// The loading indicator is shown before the asynchronous request; the result goes to
		// LessonFinishScenesCallback, which holds this activity.
		showLoading(true);
        SceneDataApi.getRecommendSceneList(new LessonFinishScenesCallback(this));
	}
	
}
