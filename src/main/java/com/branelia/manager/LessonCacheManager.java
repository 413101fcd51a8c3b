/*
 * Keeps the learner's current lesson session (scene, lesson detail, study record, opponent and
 * scene info) in one singleton and persists it as JSON. getInstance restores those fields from a
 * private SharedPreferences entry on first use, and saveCacheData writes them back and also writes
 * the current lesson to its own file. Per-lesson files live in the lesson directory under a path
 * built from scene id, scene category and lesson id, and are saved, loaded, reset and deleted by
 * the methods here. The current lesson also collects per-word pronunciation scores that
 * getWordVoiceStatMapStr drains into a compact string.
 */
package com.branelia.manager;

import android.text.TextUtils;

import com.branelia.AppConfig;
import com.branelia.AppEnvironment;
import com.branelia.util.FileUtils;
import com.branelia.network.model.CaptionModel.ScoreColor;
import com.branelia.network.model.LessonModel;
import com.branelia.network.model.SceneModel;
import com.branelia.network.model.StudyRecordModel;
import com.branelia.network.model.UserModel;
import com.branelia.network.response.SceneInfoResponse;
import com.google.gson.annotations.Expose;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

import java.io.File;
import java.util.Iterator;

/**
 * 课程缓存管理器
 */
public class LessonCacheManager extends BaseFileCacheManager {

    @Expose(serialize = false)
    private static LessonCacheManager instance = null;

    private LessonCacheManager() {
    }

    /**
     * Construction and the first load happen together under the class lock, so the restored
     * session is in place before any caller sees the instance.
     */
    public synchronized static LessonCacheManager getInstance() {
        if (instance == null) {
            instance = new LessonCacheManager();
            instance.loadCacheData();
        }
        return instance;
    }

    private SceneModel curScene;//当前场景

    public LessonModel getCurLessonDetail() {
        return curLessonDetail;
    }

    public void setCurLessonDetail(LessonModel curLessonDetail) {
        this.curLessonDetail = curLessonDetail;
    }

    private LessonModel curLessonDetail;//当前课程

    private StudyRecordModel studyRecord;
    private UserModel pkOpponent;
    private SceneInfoResponse sceneInfoResponse = null;


    public SceneInfoResponse getSceneInfoResponse() {
        return sceneInfoResponse;
    }

    public void setSceneInfoResponse(SceneInfoResponse sceneInfoResponse) {
        this.sceneInfoResponse = sceneInfoResponse;
    }


    //添加课程单词读音统计数据
    public void addWordVoice(String word, ScoreColor color) {
        // Does nothing when there is no current lesson or its stats list is null; color must be
        // non-null, since the log line calls name() on it.
        if (this.curLessonDetail != null && this.curLessonDetail.wordVoiceStats != null) {
            GyLog.d("----------------addWordVoice:" + word + ", " + color.name());

            //查找
            WordVoiceStat voiceStat = null;
            // Lookup is a linear scan by exact, case-sensitive word, so each word keeps at most
            // one entry when added only through this method.
            for (WordVoiceStat voiceStatTemp : this.curLessonDetail.wordVoiceStats) {
                if (voiceStatTemp.word.equals(word)) {
                    voiceStat = voiceStatTemp;
                    break;
                }
            }
            //新增
            if (voiceStat == null) {
                voiceStat = new WordVoiceStat();
                voiceStat.word = word;
                // GREEN counts as 3, YELLOW as 2 and any other color as red with 1; e.g. "cat"
                // scored GREEN then RED leaves greenNum and redNum each one higher and lastColor
                // 1.
                if (color == ScoreColor.GREEN) {
                    voiceStat.greenNum++;
                    voiceStat.lastColor = 3;
                } else if (color == ScoreColor.YELLOW) {
                    voiceStat.yellowNum++;
                    voiceStat.lastColor = 2;
                } else {
                    voiceStat.redNum++;
                    voiceStat.lastColor = 1;
                }

                this.curLessonDetail.wordVoiceStats.add(voiceStat);
            }
            //已经存在，累加
            else {
                if (color == ScoreColor.GREEN) {
                    voiceStat.greenNum++;
                    voiceStat.lastColor = 3;
                } else if (color == ScoreColor.YELLOW) {
                    voiceStat.yellowNum++;
                    voiceStat.lastColor = 2;
                } else {
                    voiceStat.redNum++;
                    voiceStat.lastColor = 1;
                }
            }
        }
    }

    public void setPkOpponent(UserModel pkOpponent) {
        this.pkOpponent = pkOpponent;
    }

    //获取课程单词读音统计数据
    public String getWordVoiceStatMapStr() {
        // Returns null without a current lesson or list; with an empty list it returns "" since
        // the buffer stays empty.
        String resultStr = null;
        if (this.curLessonDetail != null && this.curLessonDetail.wordVoiceStats != null) {
            StringBuffer sb = new StringBuffer();
            for (WordVoiceStat stat : this.curLessonDetail.wordVoiceStats) {
                if (sb.length() > 0) {
                    sb.append(";");
                }
                // Each entry is word,red,yellow,green,last and entries are joined by ";", e.g.
                // "cat,2,0,5,3;dog,1,1,0,2".
                sb.append(stat.word).append(",").append(stat.redNum).append(",").append(stat.yellowNum).append(",").append(stat.greenNum).append(",").append(stat.lastColor);
            }

            // The stats are consumed by this call: the list is emptied right after, so a second
            // call returns "".
            resultStr = sb.toString();

            GyLog.d("----------------getWordVoiceStatMapStr:" + resultStr);

            //清空
            clearWordVoiceStatData();
        }
        return resultStr;
    }

    private void clearWordVoiceStatData() {
        if (this.curLessonDetail != null) {
            this.curLessonDetail.wordVoiceStats.clear();
        }
    }

    @Override
    public int clear() {
        return FileUtils.deleteFolderCompat(AppEnvironment.getLessonDir());
    }

    public void loadCacheData() {
        GyLog.d("------------------------------loadCacheData()");
        // The stored JSON is parsed into a throwaway instance and its five fields copied over;
        // missing or empty text leaves all fields as they are.
        String content = SharedPreferencesUtils.getString(SharedPreferencesUtils.getPrivateKey("LCM"), null);
        if (!TextUtils.isEmpty(content)) {
            LessonCacheManager data = GsonHelper.getGson().fromJson(content, LessonCacheManager.class);
            if (data != null) {
                curScene = data.curScene;
                curLessonDetail = data.curLessonDetail;
                studyRecord = data.studyRecord;
                pkOpponent = data.pkOpponent;
                sceneInfoResponse = data.sceneInfoResponse;
            }
        }
    }

    public void saveCacheData() {
        long startTime = System.currentTimeMillis();
        GyLog.d("------------------------------saveCacheData() start...");
        // Gson writes the instance fields of this manager; loadCacheData reads curScene,
        // curLessonDetail, studyRecord, pkOpponent and sceneInfoResponse back from it.
        String content = GsonHelper.toJson(this);
        SharedPreferencesUtils.putString(SharedPreferencesUtils.getPrivateKey("LCM"), content);

        //保存当前课程数据
        if (curScene != null && curLessonDetail != null) {
            // The lesson file needs both a scene and a lesson, since its path uses the scene's id
            // and category; with either missing only the preferences entry is written.
            saveLessonDetail(curScene.sceneId, curScene.sceneCategory, curLessonDetail);
        }

        GyLog.d("------------------------------saveCacheData() end! use time:" + (System.currentTimeMillis() - startTime));
    }

    /**
     * sceneInfoResponse is not reset here, so it survives in the saved JSON while the other four
     * session fields are stored as null.
     */
    public void clearData() {
        curScene = null;
        curLessonDetail = null;
        studyRecord = null;
        pkOpponent = null;
        saveCacheData();
    }

    public long getCurSceneId() {
        // 0 stands for "no current scene".
        return curScene == null ? 0 : curScene.sceneId;
    }

    public SceneModel getCurScene() {
        return curScene;
    }

    public void setCurScene(SceneModel scene) {
        this.curScene = scene;
    }

    public StudyRecordModel getStudyRecord() {
        return studyRecord;
    }

    public void setStudyRecord(StudyRecordModel studyRecord) {
        this.studyRecord = studyRecord;
    }

    /**
     * 保存课程到缓存
     */
    public void saveLessonDetail(long sceneId, int sceneCategory, LessonModel lesson) {
        if (lesson != null) {
            long startTime = System.currentTimeMillis();
            String result = GsonHelper.toJson(lesson);

            // Writes the whole lesson JSON to the file for this scene, category and lesson id,
            // replacing whatever was there; a null lesson writes nothing.
            File lessonFile = new File(AppEnvironment.getLessonFile(sceneId, sceneCategory, lesson.lessonId));
            FileUtils.writeFile(lessonFile, result);
            if (AppConfig.debug) {
                GyLog.d("saveLessonDetail() path:" + lessonFile.getAbsolutePath());
                GyLog.d("saveLessonDetail() use time:" + (System.currentTimeMillis() - startTime) + ":" + result);
            }
        }
    }

    /**
     * 读取缓存课程
     */
    public LessonModel loadLessonDetail(long sceneId, int sceneCategory, long lessonId) {

        long startTime = System.currentTimeMillis();
        LessonModel lesson = null;
        File lessonFile = new File(AppEnvironment.getLessonFile(sceneId, sceneCategory, lessonId));
        String content = FileUtils.readFile(lessonFile);
        GyLog.d("loadLessonDetail() content:" + content);
        // Returns null when the file's content comes back null or empty, so callers must handle an
        // uncached lesson.
        if (!TextUtils.isEmpty(content)) {
            lesson = GsonHelper.getGson().fromJson(content, LessonModel.class);
        }
        if (AppConfig.debug) {
            GyLog.d("loadLessonDetail() path:" + lessonFile.getAbsolutePath());
            GyLog.d("loadLessonDetail() use time:" + (System.currentTimeMillis() - startTime) + ":" + content);
        }

        return lesson;
    }

    /**
     * 清除课程缓存，删除缓存文件
     */
    public void clearLessonDetail(long sceneId, int sceneCategory, LessonModel lesson) {
        if (lesson != null) {

            File lessonFile = new File(AppEnvironment.getLessonFile(sceneId, sceneCategory, lesson.lessonId));
            // Only that one lesson's file goes; a missing file or null lesson is a no-op and the
            // result of delete is ignored.
            if (lessonFile.exists()) {
                lessonFile.delete();
            }
        }
    }

    /**
     * 清除指定场景下目录中课程详情缓存
     *
     * @param sceneId       场景ID
     * @param sceneCategory 场景类型
     */
    public void clearSceneLessonsDetail(long sceneId, int sceneCategory) {
        long startTime = System.currentTimeMillis();
        File lessonDir = new File(AppEnvironment.getLessonDir());
        if (lessonDir.exists() && lessonDir.isDirectory()) {
            File[] lessonFiles = lessonDir.listFiles();
            if (lessonFiles != null) {
                // Matches on the file name prefix sceneId-sceneCategory, e.g. "12-1", over the
                // top-level files of the lesson directory only; the directory itself stays.
                String searchPrefix = sceneId + "-" + sceneCategory;
                for (File lessonFile : lessonFiles) {
                    if (lessonFile.getName().startsWith(searchPrefix)) {
                        lessonFile.delete();
                    }
                }
            }
        }
        if (AppConfig.debug) {
            GyLog.d("clearSceneLessonsDetail() sceneId:" + sceneId);
            GyLog.d("clearSceneLessonsDetail() use time:" + (System.currentTimeMillis() - startTime) + ":");
        }
    }

    public UserModel getPkOpponent() {
        return pkOpponent;
    }

    /**
     * 重置课程本地数据
     */
    public void resetLessonDetail(long sceneId, int sceneCategory, LessonModel lesson) {
        if (lesson != null) {
            // Reset happens in memory first, then the reset state overwrites the cached file so a
            // later load returns it.
            lesson.reset();
            saveLessonDetail(sceneId, sceneCategory, lesson);
        }
    }

}
