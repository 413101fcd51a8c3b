/*
 * Maps study-record voice URLs to files in their cache directory, and clear() deletes that
 * directory.
 */
package com.branelia.manager;

import android.text.TextUtils;

import com.branelia.AppEnvironment;
import com.branelia.util.FileUtils;

public class StudyRecordVoiceManager extends BaseFileCacheManager {

    private static StudyRecordVoiceManager instance = new StudyRecordVoiceManager();

    private StudyRecordVoiceManager() {
    }

    public static StudyRecordVoiceManager getInstance() {
        return instance;
    }

    @Override
    public int clear() {
        return FileUtils.deleteFolderCompat(AppEnvironment.getStudyRecordVoiceDir());
    }

    /**
     * 学习记录语音在本地缓存目录中的路径，文件名取自url最后一个"/"之后的部分（含"/"）
     */
    public String getStudyRecordVoiceFilePath(String url) {
    	String fileName=url.substring(url.lastIndexOf("/"));
        String path = null;
        if (!TextUtils.isEmpty(fileName)) {
            path = AppEnvironment.getStudyRecordVoiceDir() + fileName;
        }

        return path;
    }
}
