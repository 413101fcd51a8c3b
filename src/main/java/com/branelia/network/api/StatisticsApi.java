/*
 * Sends two kinds of statistics to a fixed statistics endpoint through HttpUtils.getData instead
 * of the callback-based post used by other requests: a student score and a list of process
 * records. Both add the user parameters first. getData returns the reply body directly, so the
 * call waits for the reply. Success means only that a non-empty reply parsed into a GyBaseResponse
 * object.
 */
package com.branelia.network.api;

import android.text.TextUtils;

import com.branelia.UserSession;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.utils.HttpUtils;
import com.cyrerex.lib.utils.Md5Utils;

import java.util.HashMap;

public class StatisticsApi extends BaseApi{

	/**
	 * 数据统计学生成绩
	 */
	public static boolean setStuScore(long sceneid, int category, long lessonid, float score){
		// The result stays false when the reply is empty or when Gson maps it to null. It is true
		// for any parsed reply, whatever status that reply carries.
		boolean result = false;
		String url = "http://203.0.113.1:8089/setStuScore"; 
		HashMap<String, String> params = new HashMap<String, String>();
		
		addUserParams(params);
		params.put("sceneid", String.valueOf(sceneid));
		params.put("lessonid", String.valueOf(lessonid));
		params.put("category", String.valueOf(category));
		params.put("score", String.valueOf(score));
		// The lock covers uid, scene, lesson and score but not category. The uid is read from the
		// current session's user, not from the parameters.
		addLock(params, (UserSession.getInstance().getUser().userId),sceneid ,lessonid ,score);
		
		String json = HttpUtils.getInstance().getData(url, params);
		if(!TextUtils.isEmpty(json)){
			GyBaseResponse gyBaseRespo = GsonHelper.getGson().fromJson(json, GyBaseResponse.class);
			if (gyBaseRespo != null) {
				result = true;
			}
		}
		
		return result;
	}
	/**
	 * 数据统计保存英语流程视频（绘本）
	 */
	public static boolean saveProStatistics(String proList){
		boolean result = false;
		String url = "http://203.0.113.1:8089/saveProStatistics"; 
		HashMap<String, String> params = new HashMap<String, String>();
		addUserParams(params);
		// String.valueOf on a null proList yields the four-character text null, not a missing
		// value.
		params.put("prolist", String.valueOf(proList));
		String json = HttpUtils.getInstance().getData(url, params);
		if(!TextUtils.isEmpty(json)){
			GyBaseResponse gyBaseRespo = GsonHelper.getGson().fromJson(json, GyBaseResponse.class);
			if (gyBaseRespo != null) {
				result = true;
			}
		}
		
		return result;
	}
	/**
	 * 字段说明：
	 * lock = md5( "c"+uid+"h"+sceneid+"i"+lessonid+"n"+score+"a" );
	 */
	private static void addLock(HashMap<String, String> params, long uid,long sceneid ,long lessonid ,float score){
		// Example: uid 5, sceneid 12, lessonid 3 and score 87.5f build c5h12i3n87.5a. A whole
		// score such as 90f appends as 90.0, so the hashed text depends on Java's float
		// formatting.
		StringBuffer sb = new StringBuffer();
		sb.append("c").append(uid).append("h").append(sceneid).append("i").append(lessonid).append("n").append(score).append("a");
		String lock = Md5Utils.getMd5(sb.toString());
		params.put("lock", lock);
	}


}
