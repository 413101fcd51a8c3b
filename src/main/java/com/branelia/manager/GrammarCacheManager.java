/*
 * Maps remote grammar image URLs to files in the grammar cache directory by their last path
 * segment, and clear() deletes that whole directory through the shared file-cache base.
 */
package com.branelia.manager;

import android.text.TextUtils;

import com.branelia.AppEnvironment;
import com.branelia.util.FileUtils;

public class GrammarCacheManager extends BaseFileCacheManager {

    private static GrammarCacheManager instance = new GrammarCacheManager();

    private GrammarCacheManager() {
    }

    public static GrammarCacheManager getInstance() {
        return instance;
    }

    @Override
    public int clear() {
        return FileUtils.deleteFolderCompat(AppEnvironment.getGramsDir());
    }

    /**
     * 获取语法图片文件名称
     */
    public String getGrammarFileName(String url) {
        String fileName = null;
        if (!TextUtils.isEmpty(url) && url.indexOf("/") != -1) {
            fileName = url.substring(url.lastIndexOf("/") + 1);
        }
        return fileName;
    }

    /**
     * 获取语法图片在本地缓存目录中的路径
     */
    public String getGrammarFilePath(String url) {
        String fileName = getGrammarFileName(url);
        String path = null;
        // An empty or null name yields a null path rather than the bare directory.
        if (!TextUtils.isEmpty(fileName)) {
            path = AppEnvironment.getGramsDir() + fileName;
        }

        return path;
    }


}
