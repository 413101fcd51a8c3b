/*
 * Names preload pieces by their offset and gives each URL its own MD5-named cache folder under the
 * video directory.
 */
package com.branelia.preload;

import com.branelia.AppEnvironment;
import com.cyrerex.lib.utils.Md5Utils;

import java.io.File;

public class CacheUtils {
	public static String formatOffset(int offset){
		// Zero-pads to eight digits, so 1048576 becomes "01048576".
		return String.format("%1$08d", offset);
	}
	public static String getUrlCacheDir(String url){
		String id = Md5Utils.getMd5(url);
		String base = AppEnvironment.getVideoDir();
		File f = new File(base,id);
		if(!f.exists()){
			f.mkdir();
		}
		return f.getAbsolutePath();
	}
}
