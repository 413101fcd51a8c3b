/*
 * Background task that gathers everything needed to replay a study record as a lesson, then starts
 * playback. On a worker thread it fetches the scene and its lesson list, the lesson's captions and
 * the owner's voice recordings, attaches each recording to its matching speak line and downloads
 * the audio. Back on the main thread it stores scene, lesson and record in LessonCacheManager and
 * opens LessonPlayActivity. The result code decides the outcome: 1 starts playback, 2 shows a
 * toast, while 0 and null only hide the loading indicator that onPreExecute showed.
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

class LessonOpenTask extends AsyncTask<StudyRecordModel, Integer, Integer> {

    final StudyRecordAdapter2 adapter;

    /**
     * Set by loadRecordData on the worker thread and read by showResult on the main thread once it
     * finishes.
     */
    SceneModel scene;
    LessonModel lesson;
    StudyRecordModel record;

    LessonOpenTask(StudyRecordAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    protected Integer doInBackground(StudyRecordModel... params) {
        return loadRecordData(params);
    }

    /**
     * Returns null when a request fails or reports failure, 0 if anything throws, 2 when a speak
     * line ends up without a recording, and 1 otherwise.
     */
    protected Integer loadRecordData(StudyRecordModel... params) {
        Integer res = null;
        try {

            record = params[0];
            SceneInfoResponse sceneResponse = SceneDataApi.fetchSceneInfo(record.sceneId);

            if (null == sceneResponse || !sceneResponse.isSuccessWithoutToast()) {
                return null;
            }

            scene = sceneResponse.sceneInfo;

            // Picks the lesson with the record's lessonId from the scene's list; the first match
            // wins.
            for (LessonModel info : sceneResponse.lessonList) {
                if (info.lessonId == record.lessonId) {
                    lesson = info;
                    break;
                }
            }

            LessonCaptionResponse lessonRes = SceneDataApi.fetchLessonCaptions(record.lessonId);
            if (lessonRes == null || !lessonRes.isSuccess()) {

                return null;
            } else {
                SceneDataApi.fillCaptions(lesson.captionsLines, lessonRes);
            }

            VoiceRecordsResponse recordres = VoiceRecordApi.getVoiceRecords(adapter.ownerId, scene.sceneId, lesson.lessonId);
            if (recordres == null || !recordres.isSuccessWithoutToast()) {
                return null;
            }

            // A null recording list skips matching entirely and still yields 1.
            if (recordres.voiceRecords != null) {
                for (CaptionModel caption : lesson.captionsLines) {
                    if (caption.isSpeakLine()) {
                        // Normalizes the caption for comparison: keeps only the words WordChecker
                        // accepts, lowercased and joined by single spaces; e.g. if both words
                        // pass, "Good Morning" becomes "good morning".
                        StringBuffer contentStr = new StringBuffer();
                        String[] words = caption.content.split(" ");
                        for (String word : words) {
                            if (WordChecker.isEnglishWord(word)) {
                                if (contentStr.length() > 0) {
                                    contentStr.append(" ");
                                }
                                contentStr.append(word.toLowerCase());
                            }
                        }
                        String content = contentStr.toString();

                        for (VoiceRecordModel voiceRecord : recordres.voiceRecords) {
                            // Exact string match against the normalized text; the first matching
                            // recording wins, and its audio is downloaded to the path
                            // StudyRecordVoiceManager derives from the URL.
                            if (voiceRecord.caption.equals(content)) {
                                GyLog.d("GetPkDataTask add voiceRecord:" + caption.content + ", " + voiceRecord.score + ", " + voiceRecord.url);
                                caption.voiceUrl = voiceRecord.url;
                                caption.voiceScore = voiceRecord.score;

                                GyLog.d("download studyRecord amr:" + caption.voiceUrl);

                                String saveAmrPath = StudyRecordVoiceManager.getInstance().getStudyRecordVoiceFilePath(caption.voiceUrl);
                                HttpUtils.getInstance().downloadFile(caption.voiceUrl, saveAmrPath, null, null);
                                break;
                            }
                        }

                        // Returns as soon as a speak line still has no voice URL, so later lines
                        // are neither matched nor downloaded.
                        if (TextUtils.isEmpty(caption.voiceUrl)) {

                            return 2;
                        }

                    }
                }
            }

            res = 1;
        } catch (Exception e) {
            e.printStackTrace();
            res = 0;
        }
        return res;
    }

    protected void showResult(Integer res) {
        // Calls AsyncTask's own onPostExecute directly, because the override below would call back
        // into this method.
        super.onPostExecute(res);
        adapter.activity.showLoading(false);
        if (res != null) {
            if (res == 1) {
                LessonCacheManager.getInstance().setCurScene(scene);
                LessonCacheManager.getInstance().setCurLessonDetail(lesson);

                LessonCacheManager.getInstance().setStudyRecord(record);

                LessonCacheManager.getInstance().saveCacheData();

                LessonPlayActivity.startLesson(adapter.activity, LessonMode.LISTEN);
            } else if (res == 2) {

                adapter.activity.showToast("学习记录信息不完整");
            }
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // A cancelled task skips onPostExecute, so the loading indicator is hidden here instead.
        adapter.activity.showLoading(false);
    }

    @Override
    protected void onPostExecute(Integer result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before doInBackground; showResult or onCancelled hides the
        // indicator again.
        adapter.activity.showLoading(true);
    }
}
