/*
 * Collects app, device and screen facts into static fields at startup and builds every cache path
 * the app writes to. initEnvironment must run before any path getter, because each getter joins
 * onto cachePath, which initCachePath sets. Shared folders such as grams, videos and db sit
 * directly under cachePath. The json, voice, scene and lesson folders sit under a per-user folder
 * named by the logged-in user's id, or 0 when nobody is logged in. Each directory getter creates
 * its folders on demand before returning the path string.
 */
package com.branelia;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.branelia.network.model.UserModel;
import com.cyrerex.lib.utils.AppEnvironmentUtils;
import com.cyrerex.lib.utils.GyLog;

import java.io.File;
import java.io.IOException;

public class AppEnvironment {

	public static String versionName;
	public static int versionCode;
	public static String packageName;
	public static String macAddress;
	public static String deviceId;
	public static int screenWidth;
	public static int screenHeight;
	public static float density;
	public static int densityDpi;
	public static float scaleDensity;
    public static String umengChannel;
    public static String cachePath;
    /**
     * Holds the folder name with File.separator on both sides, giving /branelia/ on Android.
     */
    public static final String braneliaDir = File.separator + "branelia" + File.separator;
	/**
	 * Computed when the class loads rather than in initEnvironment, so these two are available
	 * without a Context.
	 */
	public static final String deviceName = AppEnvironmentUtils.getDeviceName();
	public static final String osName = AppEnvironmentUtils.getOsName();
	/**
	 * Stays false until initEnvironment runs.
	 */
	public static boolean isLargeScreen = false;

	/**
	 * Fills every environment field from the given Context and then sets cachePath; until this
	 * runs the numbers stay 0 and the strings stay null.
	 */
	public static void initEnvironment(Context context){
		versionName = AppEnvironmentUtils.getVersionName(context);
		versionCode = AppEnvironmentUtils.getVersionCode(context);
		packageName = AppEnvironmentUtils.getPackageName(context);
		macAddress = AppEnvironmentUtils.getLocalMacAddress(context);
		deviceId = AppEnvironmentUtils.getDeviceId(context);
		screenWidth = AppEnvironmentUtils.getScreenWidth(context);
		screenHeight = AppEnvironmentUtils.getScreenHeight(context);
		density = AppEnvironmentUtils.getDensity(context);
		densityDpi = AppEnvironmentUtils.getDensityDpi(context);
		scaleDensity = AppEnvironmentUtils.getScaleDensity(context);
		
		boolean isTablet = AppEnvironmentUtils.isTablet(context);
		boolean isPad = AppEnvironmentUtils.isPad(context);
		// Both the tablet check and the pad check must pass; if either is false, isLargeScreen
		// stays false.
		isLargeScreen = isTablet && isPad;
		
		// Normalises to portrait so that screenWidth is always the shorter side: a 1920x1080
		// landscape reading becomes width 1080 and height 1920. Layouts sized from screenWidth
		// then do not depend on the orientation at startup.
		if(screenWidth > screenHeight) {
			int temp = screenHeight;
			screenHeight = screenWidth;
			screenWidth = temp;
		}
        // Reads the UMENG_CHANNEL meta-data entry; UserSession.isWhitelistedChannel compares
        // against this value.
        umengChannel = AppEnvironmentUtils.getMetaData(context, "UMENG_CHANNEL");
        
		// initCachePath logs the chosen path itself, so the debug block below does not repeat it.
		initCachePath(context);

		// BraneliaApp sets AppConfig.debug only after this method returns, so this block sees
		// whatever value the flag had before then.
		if (AppConfig.debug) {
			GyLog.d("------------------------------- initEnvironment -------------------------------");
			GyLog.d("----------VERSION_NAME:" + versionName);
			GyLog.d("----------VERSION_CODE:" + versionCode);
			GyLog.d("----------PACKAGE_NAME:" + packageName);
			GyLog.d("----------MAC_ADDRESS:" + macAddress);
			GyLog.d("----------DEVICEID:" + deviceId);
			GyLog.d("----------SCREEN_WIDTH:" + screenWidth);
			GyLog.d("----------SCREEN_HEIGHT:" + screenHeight);
			GyLog.d("----------SCREEN_DENSITY:" + density);
			GyLog.d("----------SCREEN_DENSITY_DPI:" + densityDpi);
			GyLog.d("----------SCREEN_SCALE_DENSITY:" + scaleDensity);
	        GyLog.d("----------Build.MANUFACTURER:" + Build.MANUFACTURER);
	        GyLog.d("----------Build.MODEL:" + Build.MODEL);
	        GyLog.d("----------Build.VERSION.RELEASE:" + Build.VERSION.RELEASE);
			GyLog.d("------------------------------- initEnvironment END!---------------------------");
		}
	}

    /**
     * This folder is shared, not per user. The path ends in a slash so a file name can be appended
     * directly.
     */
    public static String getGramsDir() {
        ensureCacheSubDir("grams");
        return cachePath + "/grams/";
    }

    public static String getPronouncesDir() {
        ensureCacheSubDir("pronounces");
        return cachePath + "/pronounces/";
    }

    public static String getVideoDir() {
        ensureCacheSubDir("videos");
        return cachePath + "/videos/";
    }

    /**
     * Uses the passed userId rather than the session user. The returned folder has no trailing
     * slash, unlike the other getters.
     */
    public static String getUserCacheDir(long userId) {
        UserSession.getInstance().getUser();
        ensureCacheSubDir(String.valueOf(userId));
        return cachePath +"/" + userId;
    }

    public static String getStudyRecordVoiceDir(){
    	ensureCacheSubDir("studyRecordVoice");
    	return cachePath + "/studyRecordVoice/";
    }

	/**
	 * Creates cachePath and then cachePath/dir, leaving existing folders as they are. Callers get
	 * the path string whether or not creation succeeded. With cachePath still null, new File
	 * throws NullPointerException.
	 */
	private static void ensureCacheSubDir(String dir) {
		File file = new File(cachePath);
		if (!file.exists()) file.mkdirs();
		ensureDir(cachePath, dir);
	}

	/**
	 * Creates path/dir together with any missing parents, so path itself does not need to exist
	 * beforehand.
	 */
	private static void ensureDir(String path, String dir) {
		File file = new File(path, dir);
		if (!file.exists()) file.mkdirs();
	}

    /**
     * Prefers the app's external cache folder when external storage is mounted and that folder can
     * be prepared. Otherwise it falls back to the internal cache from getCacheDir.
     */
    private static void initCachePath(Context context) {

		boolean hasSD = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		// getExternalCacheDirectory runs twice, once to test for null and once to read the path.
		// Either call may create folders, and the second call finds them already in place.
		if (hasSD && getExternalCacheDirectory(context)!=null) {
			cachePath = getExternalCacheDirectory(context).getAbsolutePath();
			File file = new File(cachePath);
			if (!file.exists()) {
				file.mkdirs();
			}
		} else {
			cachePath = context.getCacheDir().getAbsolutePath();
		}
        GyLog.d("CACHE_PATH:"+cachePath);
	}

	/**
	 * Returns a file path, not a folder: only the db folder is created, and the grammars_db file
	 * itself is left to whoever opens it.
	 */
	public static String getGrammarsDbPath() {
		ensureCacheSubDir("db");
		return cachePath + "/db/grammars_db";
	}

	/**
	 * Per-user folder; getUserRootDir reads the session on each of its two calls, so user 42 gives
	 * cachePath/42/json/.
	 */
	public static String getJsonDir() {
		ensureDir(getUserRootDir(), "json");
		return getUserRootDir() + "/json/";
	}

	public static String getVoiceDir() {
		ensureDir(getUserRootDir(), "voice");
		return getUserRootDir() + "/voice/";
	}

	/**
	 * Names the folder after the logged-in user's id, or 0 when nobody is logged in. Data saved
	 * while logged out therefore lands in cachePath/0, apart from any user's folder.
	 */
	private static String getUserRootDir() {
		UserModel user = UserSession.getInstance().getUser();
		String id = user == null ? "0" : String.valueOf(user.userId);
		ensureCacheSubDir(id);
		return cachePath + "/" + id;
	}

	/**
	 * Joins the four ids with hyphens under the user's voice folder: lesson 12, unit 3, grammar 45
	 * and sentence 2 give <voice dir>12-3-45-2.pcm. Calling it also creates the folder.
	 */
	public static String getVoiceFile(long lessonId, int unitNumber, long grammarId, int sentenceNumber) {
		StringBuffer bfr = new StringBuffer();
		bfr.append(getVoiceDir());
		bfr.append(String.valueOf(lessonId)).append("-");
		bfr.append(String.valueOf(unitNumber)).append("-");
		bfr.append(String.valueOf(grammarId)).append("-");
		bfr.append(sentenceNumber).append(".pcm");
		return bfr.toString();
	}

	public static String getSceneDir() {
		ensureDir(getUserRootDir(), "scene");
		return getUserRootDir() + "/scene/";
	}

	/**
	 * Builds <scene dir>/sceneId-version.dat, so scene 7 version 2 ends in 7-2.dat and each
	 * version of a scene gets its own file.
	 */
	public static String getSceneFile(long sceneId, int version) {
		StringBuffer bfr = new StringBuffer();
		bfr.append(getSceneDir());
		bfr.append("/").append(String.valueOf(sceneId)).append("-");
		bfr.append(String.valueOf(version)).append(".dat");
		return bfr.toString();
	}

	public static String getLessonDir() {
		ensureDir(getUserRootDir(), "lesson");
		return getUserRootDir() + "/lesson/";
	}

	/**
	 * Follows the same pattern with three ids: lesson 5, unit 1 and checkpoint 9 end in 5-1-9.dat.
	 */
	public static String getLessonFile(long lessonId, int unitNumber, long checkpointId) {
		StringBuffer bfr = new StringBuffer();
		bfr.append(getLessonDir());
		bfr.append("/").append(String.valueOf(lessonId)).append("-");
		bfr.append(String.valueOf(unitNumber)).append("-");
		bfr.append(String.valueOf(checkpointId)).append(".dat");
		return bfr.toString();
	}

    /**
     * Creates the cache directory together with a ".nomedia" file if it does not exist yet.
     * Returns true when the directory could not be created.
     * */
    protected static boolean prepareCacheDir(File cacheDir) {
        // Only a folder created by this call gets .nomedia; an existing folder is accepted as it
        // is and yields false.
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                GyLog.d("Unable to create external cache directory");
                return true;
            }
            // A failure to create .nomedia is only logged; the folder still exists, so the method
            // still returns false.
            try {
                new File(cacheDir, ".nomedia").createNewFile();
            } catch (IOException ex) {
                GyLog.d("Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return false;
    }

    /**
     * Returns null when no usable external cache folder can be made, which initCachePath takes as
     * the signal to use internal storage.
     */
    protected static File getExternalCacheDirectory(Context context) {
        File appCacheDir = null;
        File externalStorageDir = context.getExternalCacheDir();
        // When the platform gives no external cache folder, this builds
        // Android/data/<package>/cache on external storage by hand and tries to create it.
        if (externalStorageDir == null) {
            File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
            File appCacheDirTemp = new File(new File(dataDir, context.getPackageName()), "cache");
            GyLog.d("AppEnvironment getExternalCacheDir:"+appCacheDirTemp.getAbsolutePath());
            if (!prepareCacheDir(appCacheDirTemp)) {
                appCacheDir = appCacheDirTemp;
            }
        } else {
            if (!prepareCacheDir(externalStorageDir)) {
                appCacheDir = externalStorageDir;
            }
        }
        return appCacheDir;
    }
}
