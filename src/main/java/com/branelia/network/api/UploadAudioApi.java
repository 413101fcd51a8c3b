/*
 * Uploads one recorded answer on the calling thread. It converts the task's audio file, reads the
 * converted file fully into memory, Base64-encodes it and sends it with the task's scene, lesson,
 * caption and score plus the user params. The return value is 3 when conversion or reading fails,
 * 1 when the server replies with flag 0, and 2 otherwise. Both local files are deleted on the 3
 * and 1 paths and kept on 2.
 */
package com.branelia.network.api;

import android.text.TextUtils;

import com.branelia.network.response.GyBaseResponse;
import com.branelia.upload.UploadAudioTask;
import com.branelia.util.AudioFileHelper;
import com.branelia.util.FileUtils;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.utils.Base64;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.HttpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

/**
 * 上传音频
 * 
 */
public class UploadAudioApi extends BaseApi {
    public static int uploadAudio(UploadAudioTask task) {
    	String audioFilePath = task.filename;
    	File file = null;
    	String base64Voice;
		try {
			//生成amr格式后读取上传
			audioFilePath = audioFilePath.replace(".pcm", ".amr");
			AudioFileHelper.convertToAmr(task.filename);
			
			file = new File(audioFilePath);
			GyLog.d("HttpUtils uploadAsrAudioSync() fileLength:" + file.length() + ", " + file.getName());
			// The whole converted file is held in one buffer sized from its length cast to int.
			byte[] buf = new byte[(int) file.length()];
			FileInputStream inputStream = new FileInputStream(file);
			try {
				inputStream.read(buf);
			} finally {
				inputStream.close();
			}
			base64Voice = Base64.encodeBytes(buf);
		} catch (Exception e) {
			e.printStackTrace();
			FileUtils.deleteFile(audioFilePath);
			FileUtils.deleteFile(task.filename);
			return 3;
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		addUserParams(params);
		params.put("sceneid", String.valueOf(task.sceneId));
		params.put("lessonid", String.valueOf(task.lessonId));
		params.put("subtitle", String.valueOf(task.caption));
		params.put("score", String.valueOf(task.score));
		params.put("voice", base64Voice);
		String json = HttpUtils.getInstance().getData("http://203.0.113.1:8089/saveStuVoice", params);
		// An empty reply, a null parse or any non-zero flag falls through to 2, and both files are
		// left in place.
		if (!TextUtils.isEmpty(json)) {
			GyBaseResponse response = GsonHelper.getGson().fromJson(json, GyBaseResponse.class);
			if (response != null && response.flag == 0) {
				FileUtils.deleteFile(audioFilePath);
				FileUtils.deleteFile(task.filename);
				return 1;
			}
		}
		return 2;
    }
}
