/*
 * Caches each scene's info as a JSON file keyed by scene id and category, and answers whether a
 * scene is fully available offline. When no user is logged in the category is forced to 2 on both
 * write and read, so guest data always uses one file per scene. removeSceneCache ties the other
 * managers together, deleting the scene file, each lesson's video and URL cache, and each lesson's
 * detail file.
 */
package com.branelia.manager;

import android.text.TextUtils;

import com.branelia.AppEnvironment;
import com.branelia.UserSession;
import com.branelia.preload.CacheUtils;
import com.branelia.util.FileUtils;
import com.branelia.network.model.LessonModel;
import com.branelia.network.response.SceneInfoResponse;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

import java.io.File;

/**
 * 首页场景信息缓存到本地
 */
public class SceneCacheManager {
    private static SceneCacheManager instance = new SceneCacheManager();

    private SceneCacheManager() {
    }

    public static SceneCacheManager getInstance() {
        return instance;
    }

    /**
     * user{userId}_scene{id}
     */
    private String getSceneKey(long id) {
        // E.g. user 42 and scene 7 give "user42_scene7"; the key therefore changes with whoever is
        // logged in.
        return "user" + UserSession.getInstance().getUserId() + "_scene" + id;
    }

    /**
     * 缓存场景信息
     */
    public void cacheSceneInfo(SceneInfoResponse scene) {
        if (!UserSession.getInstance().hasLoggedIn()) {//如果没有登陆，场景类型固定为2
            // This mutates the caller's object, so the passed scene keeps category 2 after the
            // call.
            scene.sceneInfo.sceneCategory = 2;
        }
        String data = GsonHelper.toJson(scene);
        File file = new File(AppEnvironment.getSceneFile(scene.sceneInfo.sceneId, scene.sceneInfo.sceneCategory));
        FileUtils.writeFile(file, data);
    }

    /**
     * 获取缓存的场景信息
     */
    public SceneInfoResponse getSceneInfo(long sceneId, int sceneCategory) {
        if (!UserSession.getInstance().hasLoggedIn()) {//如果没有登陆，场景类型固定为2
            sceneCategory = 2;
        }
        SceneInfoResponse scene = null;
        File file = new File(AppEnvironment.getSceneFile(sceneId, sceneCategory));
        String json = FileUtils.readFile(file);
        if (!TextUtils.isEmpty(json)) {
            scene = GsonHelper.getGson().fromJson(json, SceneInfoResponse.class);
        }
        return scene;
    }

    /**
     * 场景的所有课程视频是否都已下载
     */
    public boolean isDownloadScene(long sceneId, int sceneCategory) {
        // Returns false when no scene is cached and true for an empty lesson list; otherwise every
        // lesson's video file must exist.
        SceneInfoResponse scene = getSceneInfo(sceneId, sceneCategory);
        if (scene != null) {
            for (LessonModel model : scene.lessonList) {
                if (!VideoCacheManager.getInstance().isDownloadedLesson(model)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 移除离线缓存
     */
    public void removeSceneCache(long sceneId, int sceneCategory) {
        GyLog.d("removeSceneCache sceneId\uff1a" + sceneId);
        SceneInfoResponse scene = getSceneInfo(sceneId, sceneCategory);
        // Nothing is deleted without cached scene info; the preferences entry is emptied rather
        // than removed, and the scene file path repeats the guest rule from getSceneInfo.
        if (scene != null) {
            //本地场景文件
            SharedPreferencesUtils.putString(getSceneKey(scene.sceneInfo.sceneId), "");
            FileUtils.deleteFolder(AppEnvironment.getSceneFile(sceneId, UserSession.getInstance().hasLoggedIn() ? sceneCategory : 2));

            // The lesson detail files are addressed with sceneCategory as passed, without the
            // guest substitution of 2 used for the scene file.
            for (LessonModel model : scene.lessonList) {
                //删除缓存文件
                FileUtils.deleteFolder(VideoCacheManager.getInstance().getVideoFilePath(model.videoUrl));
                FileUtils.deleteFolder(CacheUtils.getUrlCacheDir(model.videoUrl));

                //删除课程本地数据
                LessonCacheManager.getInstance().clearLessonDetail(sceneId, sceneCategory, model);
            }
        }
    }
}
