/*
 * Background task that gathers what is needed to replay a study record in listen mode. It fetches
 * the record's scene and lesson list, loads the chosen lesson's captions, then fetches the owner's
 * voice records and attaches a matching recording to each spoken caption line. The fields record,
 * scene and recordLesson are written in doInBackground and read in onPostExecute, which on result
 * 1 stores them in LessonCacheManager, saves the cache and starts LessonPlayActivity. onPreExecute
 * shows the loading indicator, and both onPostExecute and onCancelled hide it.
 */
package com.branelia.adapter;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.branelia.activity.LessonMode;
import com.branelia.activity.LessonPlayActivity;
import com.branelia.manager.LessonCacheManager;
import com.branelia.manager.StudyRecordVoiceManager;
import com.branelia.network.api.SceneDataApi;
import com.branelia.network.api.VoiceRecordApi;
import com.branelia.network.model.CaptionModel;
import com.branelia.network.model.LessonModel;
import com.branelia.network.model.SceneModel;
import com.branelia.network.model.StudyRecordModel;
import com.branelia.network.model.VoiceRecordModel;
import com.branelia.network.response.LessonCaptionResponse;
import com.branelia.network.response.SceneInfoResponse;
import com.branelia.network.response.VoiceRecordsResponse;
import com.branelia.util.WordChecker;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.HttpUtils;

class LoadLessonTask extends AsyncTask<StudyRecordModel, Void, Integer> {
	/**
	 * Owning adapter: it supplies the activity used for loading, toasts and navigation, and
	 * ownerId for the voice-record query.
	 */
	final StudyRecordAdapter adapter;
	StudyRecordModel record;
	SceneModel scene;
	LessonModel recordLesson;

	LoadLessonTask(StudyRecordAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		adapter.activity.showLoading(true);
	}

	/**
	 * Returns 1 when the lesson is ready to play, 2 when a spoken line has no voice record,
	 * 0 on error and null when a request fails.
	 */
	@Override
	protected Integer doInBackground(StudyRecordModel... params) {
		try {
			record = params[0];
			SceneInfoResponse data = SceneDataApi.fetchSceneInfo(record.sceneId);
			if (data != null && data.isSuccessWithoutToast()) {
				scene = data.sceneInfo;
				// Picks the first lesson whose id equals the record's lessonId and keeps it in
				// recordLesson.
				for (LessonModel lesson : data.lessonList) {
					if (lesson.lessonId == record.lessonId) {
						recordLesson = lesson;
						break;
					}
				}
				// Captions must be filled into recordLesson before the loop below, which reads
				// each line's content and speaking type.
				LessonCaptionResponse captionResp = SceneDataApi.fetchLessonCaptions(record.lessonId);
				if (captionResp != null && captionResp.isSuccess()) {
					SceneDataApi.fillCaptions(recordLesson.captionsLines, captionResp);
				} else {
					return null;
				}
				VoiceRecordsResponse voiceRecordResp = VoiceRecordApi.getVoiceRecords(adapter.ownerId, scene.sceneId,
						recordLesson.lessonId);
				if (voiceRecordResp != null && voiceRecordResp.isSuccessWithoutToast()) {
					// When the response carries no voiceRecords list, matching is skipped and the
					// task still returns 1.
					if (voiceRecordResp.voiceRecords != null) {
						for (CaptionModel captionLine : recordLesson.captionsLines) {
							if (captionLine.isSpeakLine()) {
								StringBuffer voiceCaptionBuffer = new StringBuffer();
								// Builds the match key from the words WordChecker accepts,
								// lower-cased and joined by single spaces; e.g. if "I", "Like" and
								// "It" are accepted, the key is "i like it".
								for (String word : captionLine.content.split(" ")) {
									if (WordChecker.isEnglishWord(word)) {
										if (voiceCaptionBuffer.length() > 0) {
											voiceCaptionBuffer.append(" ");
										}
										voiceCaptionBuffer.append(word.toLowerCase());
									}
								}
								String voiceCaptionStr = voiceCaptionBuffer.toString();
								// The first voice record whose caption equals the key is used, and
								// the break ignores any later duplicates.
								for (VoiceRecordModel voiceRecord : voiceRecordResp.voiceRecords) {
									if (voiceRecord.caption.equals(voiceCaptionStr)) {
										GyLog.d("GetPkDataTask add voiceRecord:" + captionLine.content + ", "
												+ voiceRecord.score + ", " + voiceRecord.url);
										captionLine.voiceUrl = voiceRecord.url;
										captionLine.voiceScore = voiceRecord.score;

										GyLog.d("download studyRecord amr:" + captionLine.voiceUrl);
										// The download target is the path StudyRecordVoiceManager
										// gives for this URL.
										String path = StudyRecordVoiceManager.getInstance().getStudyRecordVoiceFilePath(captionLine.voiceUrl);
										HttpUtils.getInstance().downloadFile(captionLine.voiceUrl, path, null, null);

										break;
									}
								}
								// Stops at the first spoken line that still has no voice URL;
								// downloads already started for earlier lines are not undone.
								if (TextUtils.isEmpty(captionLine.voiceUrl)) {
									return 2;
								}
							}
						}
					}
				} else {
					return null;
				}
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		// Reached when the scene request returns null or an unsuccessful response.
		return null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		adapter.activity.showLoading(false);
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		adapter.activity.showLoading(false);
		// null and 0 only hide the loading indicator; 2 shows a toast instead of opening the
		// lesson.
		if (result != null) {
			if (result == 1) {
				LessonCacheManager.getInstance().setCurScene(scene);
				LessonCacheManager.getInstance().setCurLessonDetail(recordLesson);
				LessonCacheManager.getInstance().setStudyRecord(record);
				LessonCacheManager.getInstance().saveCacheData();
				LessonPlayActivity.startLesson(adapter.activity, LessonMode.LISTEN);
			} else if (result == 2) {
				adapter.activity.showToast("学习记录信息不完整");
			}
		}
	}
}
