/*
 * Prepares a PK lesson from a study record off the UI thread and launches it on the UI thread. The
 * background step fetches the scene info, picks the record's lesson, fills its captions, matches
 * the user's voice records to the speak lines and downloads each match. The fields scene, lesson
 * and studyRecord carry that data into onPostExecute. Result codes: 1 ready, 2 a speak line
 * without a recording, 0 an exception, null an unsuccessful or missing response.
 */
package com.branelia.fragment;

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

class PkDataTask extends AsyncTask<StudyRecordModel, Void, Integer> {
  SceneModel scene;
  LessonModel lesson;
  StudyRecordModel studyRecord;
  final StudyRecordFragment fragment;

  PkDataTask(StudyRecordFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Only params[0] is used. If no lesson matches, lesson stays null and the first access to its
   * captions throws, which the catch turns into result 0.
   */
  protected Integer loadPkData(StudyRecordModel... params) {
    try {
      studyRecord = params[0];
      SceneInfoResponse infoResponse = SceneDataApi.fetchSceneInfo(studyRecord.sceneId);
      if (infoResponse != null && infoResponse.isSuccessWithoutToast()) {
        scene = infoResponse.sceneInfo;
        // The first lesson whose id equals the record's lessonId wins.
        for (LessonModel model : infoResponse.lessonList) {
          if (model.lessonId == studyRecord.lessonId) {
            lesson = model;
            break;
          }
        }

        LessonCaptionResponse captionResponse = SceneDataApi.fetchLessonCaptions(studyRecord.lessonId);
        if (captionResponse != null && captionResponse.isSuccess()) {
          // fillCaptions receives the lesson's captionsLines and the caption response before those
          // lines are scanned below.
          SceneDataApi.fillCaptions(lesson.captionsLines, captionResponse);

          VoiceRecordsResponse voiceResponse = VoiceRecordApi.getVoiceRecords(fragment.userId, scene.sceneId, lesson.lessonId);
          if (voiceResponse != null && voiceResponse.isSuccessWithoutToast()) {
            if (voiceResponse.voiceRecords != null) {
              for (CaptionModel captionModel : lesson.captionsLines) {
                if (captionModel.isSpeakLine()) {
                  // Builds the match key from the tokens WordChecker accepts, lower-cased and
                  // joined by single spaces. Example: for tokens A, b and C, where only A and C
                  // are accepted, the key is "a c".
                  StringBuffer buffer = new StringBuffer();
                  for (String word : captionModel.content.split(" ")) {
                    if (WordChecker.isEnglishWord(word)) {
                      if (buffer.length() > 0) {
                        buffer.append(" ");
                      }
                      buffer.append(word.toLowerCase());
                    }
                  }

                  String caption = buffer.toString();
                  for (VoiceRecordModel voiceRecord : voiceResponse.voiceRecords) {
                    // A record matches only when its caption equals the key exactly, and the first
                    // match ends the search.
                    if (!voiceRecord.caption.equals(caption)) {
                      continue;
                    }

                    GyLog.d("GetPkDataTask add voiceRecord:" + captionModel.content + ", " + voiceRecord.score + ", " + voiceRecord.url);
                    captionModel.voiceUrl = voiceRecord.url;
                    captionModel.voiceScore = voiceRecord.score;

                    GyLog.d("download studyRecord amr:" + captionModel.voiceUrl);
                    String amrPath = StudyRecordVoiceManager.getInstance().getStudyRecordVoiceFilePath(captionModel.voiceUrl);
                    HttpUtils.getInstance().downloadFile(captionModel.voiceUrl, amrPath, null, null);
                    break;
                  }

                  // The check reads voiceUrl on the caption model, so one unmatched speak line
                  // ends the whole scan with result 2.
                  if (TextUtils.isEmpty(captionModel.voiceUrl)) {
                    return 2;
                  }
                }
              }
            }
          } else {
            return null;
          }
        } else {
          return null;
        }
      } else {
        return null;
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      return 0;
    }

    return 1;
  }

  /**
   * Loading is hidden for every result. Results 0 and null end without a message, 2 shows a toast,
   * and only 1 fills the lesson cache and starts the lesson.
   */
  protected void handleResult(Integer result) {
    super.onPostExecute(result);
    fragment.showLoading(false);

    if (result != null) {
      if (result == 1) {
        // The opponent is the user of the card that owns the record fragment. The cache is saved
        // before LessonPlayActivity starts.
        LessonCacheManager.getInstance().setCurScene(scene);
        LessonCacheManager.getInstance().setCurLessonDetail(lesson);
        LessonCacheManager.getInstance().setStudyRecord(studyRecord);
        LessonCacheManager.getInstance().setPkOpponent(fragment.cardFragment.getUser());
        LessonCacheManager.getInstance().saveCacheData();
        LessonPlayActivity.startLesson(fragment.getActivity(), LessonMode.PK);
      } else if (result == 2) {
        fragment.showToast("学习记录信息不完整，无法PK");
      }
    }
  }

  @Override
  protected Integer doInBackground(StudyRecordModel... params) {
    return loadPkData(params);
  }

  @Override
  protected void onCancelled() {
    // onPostExecute is not called for a cancelled AsyncTask, so loading has to be hidden here too.
    super.onCancelled();
    fragment.showLoading(false);
  }

  @Override
  protected void onPostExecute(Integer result) {
    handleResult(result);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    fragment.showLoading(true);
  }
}
