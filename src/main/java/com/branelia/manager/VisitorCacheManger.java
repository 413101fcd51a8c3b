/*
 * Keeps one in-memory record of a not-logged-in user's lesson scores, removed scene ids and scene
 * id list, stored as a single JSON string in shared preferences under one key. The singleton loads
 * that record once, in its constructor. Methods that change scores or removed ids rewrite the
 * whole JSON at once. Scene lists from elsewhere pass through filterRecommendScenes and
 * modifySceneState to hide removed scenes and add local progress. syncData and clearAllData both
 * empty the record; the first then moves the id-0 cache folder to the logged-in user's folder and
 * resumes uploads, and the second deletes that folder and drops upload tasks.
 */
package com.branelia.manager;

import com.branelia.AppEnvironment;
import com.branelia.UserSession;
import com.branelia.util.FileUtils;
import com.branelia.network.model.GyBaseModel;
import com.branelia.network.model.SceneModel;
import com.branelia.upload.UploadTaskManager;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

import java.util.ArrayList;

/**
 * 主要用户缓存未登录用户点击过的课的得分
 *
 */
public class VisitorCacheManger {
	/**
	 * Created lazily by getInstance; the synchronized getter keeps two threads from each building
	 * an instance and loading the stored data twice.
	 */
	private static VisitorCacheManger instance = null;
	private static final String KEY_VISITOR_DATA = "visitor_data";
	/**
	 * Holds all visitor state and is not null after construction, because loadVisitorData replaces
	 * a null parse with an empty record.
	 */
	private VisitorData visitorData;
	
	private VisitorCacheManger() {
		loadVisitorData();
	}
	
	public synchronized static VisitorCacheManger getInstance() {
		if (instance == null)
			instance = new VisitorCacheManger();
		return instance;
	}
	
	private void loadVisitorData() {
		String json = SharedPreferencesUtils.getString(KEY_VISITOR_DATA, "");
		GyLog.d("---------------------------loadVisitorData():", json);
		// When nothing usable is stored and the parse yields null, the fallback below creates an
		// empty record and writes it back, so the key exists from then on.
		visitorData = GsonHelper.getGson().fromJson(json, VisitorData.class);
		if (visitorData == null) {
			visitorData = new VisitorData();
			saveVisitorData();
		}
	}
	
	/**
	 * Serializes the whole record on every call, so the cost grows with the number of stored
	 * scores and ids.
	 */
	public void saveVisitorData() {
		String json = GsonHelper.toJson(visitorData);
		GyLog.d("---------------------------saveVisitorData():", json);
		SharedPreferencesUtils.putString(KEY_VISITOR_DATA, json);
	}
	
	/**
	 * Keeps only the best score per (sceneId, lessonId) pair. If 70 is stored, a new 65 leaves 70
	 * and a new 85 replaces it; an unseen pair is appended. The record is saved in every case,
	 * even when nothing changed.
	 */
	public void addLessonScore(long sceneId, long lessonId, float score) {
		boolean found = false;
		for (LessonScore lessonScore : visitorData.lessonScores) {
			if (sceneId == lessonScore.sceneId && lessonId == lessonScore.lessonId) {
				if (score > lessonScore.score) {
					lessonScore.score = score;
				}
				found = true;
				break;
			}
		}
		
		if (!found) {
			LessonScore lessonScore = new LessonScore();
			lessonScore.sceneId = sceneId;
			lessonScore.lessonId = lessonId;
			lessonScore.score = score;
			visitorData.lessonScores.add(lessonScore);
		}
		saveVisitorData();
	}

	/**
	 * Linear search; returns 0 when the pair has no entry, so a missing score cannot be told apart
	 * from a stored 0.
	 */
	public float getLessonScore(long sceneId, long lessonId) {
		for (LessonScore lessonScore : visitorData.lessonScores) {
			if (sceneId == lessonScore.sceneId && lessonId == lessonScore.lessonId) {
				return lessonScore.score;
			}
		}
		return 0;
	}
	
	/**
	 * sceneIds is left untouched; only scores and removed ids are cleared before saving.
	 */
	public void clearVisitorData() {
		visitorData.lessonScores.clear();
		visitorData.removedSceneIds.clear();
		saveVisitorData();
	}
	
	/**
	 * Adds one to finishNum for every stored score entry of this scene and changes the passed
	 * model in place, without saving. Example: sceneTotal 3, finishNum 1 and two stored lessons
	 * give 3, which reaches the total, so finishNum is capped at 3, finishStatus is set to 1 and
	 * sceneMedal to 4.
	 */
	public void modifySceneState(SceneModel sceneModel) {
		for (LessonScore lessonScore : visitorData.lessonScores) {
			if (sceneModel.sceneId == lessonScore.sceneId) {
				sceneModel.finishNum++;
				if (sceneModel.finishNum >= sceneModel.sceneTotal) {
					sceneModel.finishNum = sceneModel.sceneTotal;
					sceneModel.finishStatus = 1;
					sceneModel.sceneMedal = 4;
				}
			}
		}
	}
	
	/**
	 * Builds a new list, keeping the original order and leaving out each scene whose id is in
	 * removedSceneIds; a null input gives an empty list, and the input list is not modified.
	 */
	public ArrayList<SceneModel> filterRecommendScenes(ArrayList<SceneModel> data) {
		ArrayList<SceneModel> sceneModels = new ArrayList<SceneModel>();
		ArrayList<Long> removedSceneIds = visitorData.removedSceneIds;
		if (data != null) {
			for (SceneModel sceneModel : data) {
				boolean isRemoved = false;
				for (Long sceneId : removedSceneIds) {
					if (sceneModel.sceneId == sceneId) {
						isRemoved = true;
						break;
					}
				}
				if (!isRemoved) {
					sceneModels.add(sceneModel);
				}
			}
		}
		return sceneModels;
	}
	
	/**
	 * Duplicates are not checked, so removing a scene twice stores its id twice; filtering still
	 * hides it.
	 */
	public void removeScene(SceneModel sceneModel) {
		visitorData.removedSceneIds.add(sceneModel.sceneId);
		saveVisitorData();
	}
	
	/**
	 * Replaces the in-memory id list with the ids of data, in order; the list reaches storage only
	 * when a later call saves the record. data must not be null.
	 */
	public void setUnloginSceneIds(ArrayList<SceneModel> data) {
		visitorData.sceneIds.clear();
		for (SceneModel sceneModel : data) {
			visitorData.sceneIds.add(sceneModel.sceneId);
		}
	}
	
	/**
	 * Joins the ids with commas: [12, 7] gives "12,7", and an empty list gives an empty string.
	 */
	public String getUnloginSceneIds() {
		StringBuffer sBuffer = new StringBuffer();
		for (Long sceneId : visitorData.sceneIds) {
			if (sBuffer.length() > 0) {
				sBuffer.append(",");
			}
			sBuffer.append(sceneId);
		}
		return sBuffer.toString();
	}
	
	/**
	 * Clears the visitor record, then renames the id-0 cache directory to the current user's
	 * directory, and only then resumes uploads, so the resumed tasks run after the files have
	 * moved. This needs a logged-in user id from UserSession.
	 */
	public void syncData() {
		clearVisitorData();
		FileUtils.renameFile(AppEnvironment.getUserCacheDir(0),
				AppEnvironment.getUserCacheDir(UserSession.getInstance().getUserId()));
		UploadTaskManager.getInstance().resumeUpload();
	}
	
	/**
	 * Discards the visitor's files instead of moving them: the record is cleared, the id-0 cache
	 * folder deleted and every upload task removed.
	 */
	public void clearAllData() {
		clearVisitorData();
		FileUtils.deleteFolder(AppEnvironment.getUserCacheDir(0));
		UploadTaskManager.getInstance().removeAllTask();
	}
	
	/**
	 * The persisted record; each list starts out empty, so a new instance can be used without null
	 * checks.
	 */
	class VisitorData extends GyBaseModel {
		ArrayList<Long> sceneIds = new ArrayList<Long>();
		ArrayList<Long> removedSceneIds = new ArrayList<Long>();//删除的课程
		ArrayList<LessonScore> lessonScores = new ArrayList<LessonScore>();
	}
	
	/**
	 * One entry per scene and lesson pair, holding the best score as kept by addLessonScore.
	 */
	class LessonScore extends GyBaseModel {
		long sceneId;
		long lessonId;
		float score;
	}
}
