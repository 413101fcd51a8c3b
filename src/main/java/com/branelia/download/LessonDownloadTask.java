/*
 * Downloads what lessons need before they play: captions, grammar files, the video and, for a
 * whole scene, new words. It runs as an AsyncTask whose progress dialog is driven by
 * publishProgress; the two Handlers and the dialog listeners call back into postProgress,
 * reportProgress and cancelDownload, and any code other than 1 sent through postProgress cancels
 * the task. The totals are shared ints estimated per lesson, and DownloadCallback receives 1, -2
 * or 3 at the end.
 */
package com.branelia.download;

import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.branelia.AppConfig;
import com.branelia.UserSession;
import com.branelia.db.WordDbManager;
import com.branelia.glorymobi.R;
import com.branelia.manager.GrammarCacheManager;
import com.branelia.manager.LessonCacheManager;
import com.branelia.manager.SceneCacheManager;
import com.branelia.manager.VideoCacheManager;
import com.branelia.manager.WordDownloadManager;
import com.branelia.network.api.SceneDataApi;
import com.branelia.network.model.CaptionModel;
import com.branelia.network.model.LessonModel;
import com.branelia.network.model.SceneModel;
import com.branelia.network.response.LessonCaptionResponse;
import com.branelia.network.response.SceneInfoResponse;
import com.branelia.util.DialogUtils;
import com.branelia.widget.ProgressBarDialog;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.HttpUtils;

import java.util.ArrayList;

// 结果码: 1 成功; -2 失败; 3 取消
public class LessonDownloadTask extends AsyncTask<LessonModel, Integer, Integer> implements HttpUtils.DownloadCommandListener
{
	// 下载的课程
	private ArrayList<LessonModel> lessons = new ArrayList<LessonModel>();
	/**
	 * Set only by the scene constructor; whether it is null selects whole-scene download, the
	 * dialog wording and word downloads.
	 */
	private SceneModel scene;
	private BaseFragmentActivity activity;
	private DownloadCallback callback;
	WordDbManager wordDbManager;
	private Handler grammarHandler;
	private Handler videoHandler;
	ProgressBarDialog loadingDialog = null;
	/**
	 * Estimated bytes: each lesson's videoSize plus 1 KB for captions and 10 KB for grammar;
	 * loadedSize advances by the same steps.
	 */
	int totalSize = 0;
	int loadedSize = 0;

	//下载单课
	public LessonDownloadTask(BaseFragmentActivity activity, LessonModel lesson, DownloadCallback callback)
	{
		this.activity = activity;
		lessons.add(lesson);
		this.callback = callback;
		
		init();
	}

	//下载某个任务里的所有课程数据
	public LessonDownloadTask(BaseFragmentActivity activity, SceneModel sceneModel, DownloadCallback callback)
	{
		this.activity = activity;
		this.scene = sceneModel;
		this.callback = callback;
		
		init();
	}

	/**
	 * Matches the URL exactly against lessons and returns 0 when no lesson has it.
	 */
	long getVideoSize(String videoUrl){
		for (LessonModel lesson : lessons) {
			if(lesson.videoUrl.equals(videoUrl)){
				return lesson.videoSize;
			}
		}
		
		return 0;
	}
	
	/**
	 * Handlers made with the no-argument constructor bind to the calling thread's Looper, so the
	 * task must be built on a thread that has one, and their messages are handled there.
	 */
	private void init(){
		wordDbManager = new WordDbManager(activity);
		grammarHandler = new DownloadErrorHandler(this);
		videoHandler = new DownloadProgressHandler(this);
	}
	
	void reportProgress(int total, int loaded){
		if(loadingDialog != null){
			loadingDialog.setProgress(loaded, total);
		}		
	}

	// 供Handler推送进度或错误码
	void postProgress(Integer... values){
		publishProgress(values);
	}

	// 进度浮层
	private void showLoadingDialog(boolean show)
	{
		// A single lesson with streaming video uses the activity's own loading view; loadingDialog
		// stays null, so reportProgress does nothing.
		if(scene == null && AppConfig.lessonVideoStreaming){
			activity.showLoading(show);
			return;
		}
		
		if(loadingDialog != null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		if(show){
			String title = scene != null ? "下载中..." : "加载中...";
			String btn = scene != null ? "取消下载" : "取消加载";				
			loadingDialog = DialogUtils.showProgressDialog(activity, title, btn, new CancelClickListener(this));	
			loadingDialog.setOnCancelListener(new CancelDismissListener(this));
			
			// Shows the current counts at once instead of an empty bar.
			reportProgress(totalSize, loadedSize);
		}
	}
	
	/**
	 * cancel(true) makes AsyncTask run onCancelled instead of onPostExecute, which closes the
	 * dialog and reports 3.
	 */
	final void cancelDownload(){
		cancel(true);
		
		if (activity != null)
		{
			activity.showToast(scene == null ? "加载取消" : "下载取消");
		}
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		showLoadingDialog(true);
	}
	
	@Override
	protected void onCancelled()
	{
		super.onCancelled();
		GyLog.d("DownloadLessonDataTask onCancelled() start ------------------------------------");
		
		showLoadingDialog(false);
		if(wordDbManager != null){
			wordDbManager.closeDB();
		}
		
		if(callback != null){
			callback.onResult(3);
		}
	}

	@Override
	protected Integer doInBackground(LessonModel... params)
	{
		GyLog.d("DownloadLessonDataTask doInBackground() start ------------------------------------");
		
		if(scene != null){
			//下载任务中的课程
			SceneInfoResponse sResp =  SceneCacheManager.getInstance().getSceneInfo(scene.sceneId, scene.sceneCategory);
			// The scene is fetched from the server only on a cache miss, and a failed fetch ends
			// the task with -2.
			if(sResp == null){			
				sResp = SceneDataApi.fetchClassSceneInfo(UserSession.getInstance().getUserId(), scene.sceneId, scene.sceneCategory);
				if(sResp == null || sResp.isSuccessWithoutToast() == false)
				{
					return -2;
				}
				
				// cache
				SceneCacheManager.getInstance().cacheSceneInfo(sResp);
			}
			
			lessons.addAll(sResp.lessonList);
		}
		
		// Example: videos of 5,000,000 and 3,000,000 bytes give 8,000,000 + 2 × 11,264 =
		// 8,022,528.
		for (LessonModel lm : lessons) {
			totalSize += lm.videoSize;
			// caption: 1K; grammar: 10K
			totalSize += 1 * 1024;
			totalSize += 10 * 1024;
		}
		
		if(isCancelled()){
			return 3;
		}
		
		// 显示进度
		publishProgress();
		
		// 每个课程
		for (LessonModel lm : lessons) {
			// 台词，语法，单词 - 优先取缓存
			LessonModel lm2 = null;
			// For a scene the cached lesson detail is preferred; a single lesson is used as
			// passed.
			if(scene != null){
				lm2 = LessonCacheManager.getInstance().loadLessonDetail(scene.sceneId, scene.sceneCategory, lm.lessonId);
				if(lm2 == null){
					lm2 = lm;
				}
			}else{
				lm2 = lm;
			}
			
			if(isCancelled()){
				return 3;
			}
			
			// caption is empty, request from server
			if(lm2.captionsLines == null || lm2.captionsLines.size() == 0){
				// A failed caption request ends the whole task with -2, even after earlier lessons
				// were downloaded.
				LessonCaptionResponse lcResp = SceneDataApi.fetchLessonCaptions(lm2.lessonId);
				if(lcResp == null || lcResp.isSuccessWithoutToast() == false)
				{
					return -2;
				}				
				if(lm2.captionsLines == null){
					lm2.captionsLines = new ArrayList<CaptionModel>();
				}
				SceneDataApi.fillCaptions(lm2.captionsLines, lcResp);	
				
				// save to cache
				if(scene != null)
					LessonCacheManager.getInstance().saveLessonDetail(scene.sceneId, scene.sceneCategory, lm2);
			}
			
			if(isCancelled()){
				return 3;
			}
			loadedSize += 1 * 1024;
			
			// 下载显示进度
			publishProgress();
			
			// 下载语法文件
			for (CaptionModel cm : lm2.captionsLines) {
				// 取消
				if(isCancelled()){
					return 3;
				}
				
				if(!TextUtils.isEmpty(cm.gramUrl))
				{	
					GyLog.d("download grammar:" + cm.grammarId + ", " + cm.gramUrl);
					String fileUri = GrammarCacheManager.getInstance().getGrammarFilePath(cm.gramUrl);
					// Grammar downloads report through grammarHandler, which acts only on failure
					// or interruption; the task passes itself as the DownloadCommandListener,
					// whose isDownloadCancelled reflects cancel().
					HttpUtils.getInstance().downloadFile(cm.gramUrl, fileUri, grammarHandler, this);
				}
			}			
			
			if(isCancelled()){
				return 3;
			}
			loadedSize += 10 * 1024;
			
			// 下载显示进度
			publishProgress();
	
			// 下载全部的video，否则边加载边缓存
			if(scene != null || !AppConfig.lessonVideoStreaming){
				// 下载视频
				GyLog.d("download video:" + lm2.videoUrl);
				// Runs for every scene lesson, and for a single lesson only when streaming is off.
				String videoPath = VideoCacheManager.getInstance().getVideoFilePath(lm2.videoUrl);
				// download video
				HttpUtils.getInstance().downloadFile(lm2.videoUrl, videoPath, videoHandler, this);
			}		
			
			if(scene != null){
				// 下载生词
				GyLog.d("download word:");
				WordDownloadManager.getInstance().DownloadLessonWord(lm2);				
			}
		}
		
		return 1;
	}

	@Override
	protected void onProgressUpdate(Integer... errors)
	{
		super.onProgressUpdate(errors);
		
		// publishProgress() with no values only refreshes the bar; a code from postProgress other
		// than 1, such as -2 or 3, cancels a still-running task, so the callback then gets 3 from
		// onCancelled rather than -2.
		if(errors != null && errors.length > 0 && errors[0] != 1){
			cancel(true);
		}
		
		reportProgress(totalSize, loadedSize);
	}

	@Override
	protected void onPostExecute(Integer result)
	{
		GyLog.d("DownloadLessonDataTask onPostExecute() start ------------------------------------");
		
		showLoadingDialog(false);
		if(wordDbManager != null){
			wordDbManager.closeDB();
		}
		
		// Only -2 shows a toast here; a cancelled task never reaches onPostExecute.
		if(result == -2){
			activity.showToast(scene == null ? activity.getString(R.string.notify_load_lesson_error) : "下载失败");
		}
		
		if(callback != null){
			callback.onResult(result);
		}
	}

	/**
	 * Exposes the AsyncTask cancel flag through HttpUtils.DownloadCommandListener, the listener
	 * passed to each downloadFile call.
	 */
	@Override
	public boolean isDownloadCancelled()
	{
		return isCancelled();
	}
}
