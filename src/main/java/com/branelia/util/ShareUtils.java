/*
 * Builds share texts for a scene, a PK result and a lesson score, logs an analytics event for
 * each, and passes them to shareText. shareText wraps the text in a plain-text ACTION_SEND intent
 * and opens the system chooser.
 */
package com.branelia.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.branelia.glorymobi.R;
import com.branelia.network.model.LessonModel;
import com.branelia.network.model.SceneModel;
import com.branelia.network.model.StudyRecordModel;
import com.branelia.network.model.UserModel;
import com.umeng.analytics.MobclickAgent;

public class ShareUtils {
	/**
	 * 分享场景
	 */
	public static void shareScene(Context context, SceneModel scene) {
		MobclickAgent.onEvent(context, "ShareScene", scene.sceneTitle);
		String text = "使用呱呱英语看视频、练口语，一起来吧。http://www.appsite.example";
		shareText(context, "", text, scene.coverPath);

	}
	
	

	/**
	 * 分享PK结果
	 */
	public static void sharePkResult(Context context, UserModel fromUser, StudyRecordModel result, LessonModel lesson) {
		// result.score must parse as a float or NumberFormatException is thrown; with speakScore
		// 80 and score "85" the first branch is chosen, with equal scores the second, and
		// otherwise the third.
		MobclickAgent.onEvent(context, "SharePkResult");
		Float myScore = Float.parseFloat(result.score);
		String name = fromUser.getName();
		String contentTxt = null;
		if (lesson.speakScore < myScore.floatValue()) {
			contentTxt = "我在《" + lesson.title + "》课件的PK中输给了" + name + "。你要挑战吗！";
		} else if (lesson.speakScore == myScore.floatValue()) {
			contentTxt = "我在《" + lesson.title + "》课件的PK中战平" + name + "。你要挑战吗！";
		} else {
			contentTxt = "我在《" + lesson.title + "》课件的PK中赢了" + name + "。不服来战！";
		}
		String text = contentTxt + "http://www.appsite.example";
		shareText(context, "", text, result.coverPath);
	}
	
	/**
	 * The score is formatted with String.valueOf(float), so 85f appears as "85.0".
	 */
	public static void shareLesson(Context context,LessonModel lesson,float myScore){
		String sharedText = lesson.title;
		String score = String.valueOf(myScore);
		shareScore(context,sharedText,lesson.coverPath, score);
	}

	/**
	 * 分享文本
	 */
	public static void shareText(Context context,String title, String content, String imageUrl) {
		MobclickAgent.onEvent(context, "shareContent");
		if (TextUtils.isEmpty(title)) {
			context.getString(R.string.app_name);
		}
		// The chooser title is always the app name from resources.
		String sharedtitle = context.getResources().getString(R.string.app_name);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, content);
		// FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context,
		// start the chooser.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(intent, sharedtitle));
	}

	/**
	 * 分享用户的成绩
	 * 
	 * @param lessonTitle
	 *            课程名称
	 * @param imgPath
	 *            分享的图片
	 * @param score
	 *            分数
	 */
	public static void shareScore(Context context,String lessonTitle, String imgPath,
			String score) {
		MobclickAgent.onEvent(context, "ShareScore");
		// "#" is replaced before "*", so for title "Hello" and score "90" both placeholders end up
		// filled; a "#" inside the score text would not be touched by the second replace.
		String defaultText = "我学习《*》，获得了#分，小伙伴们一起来赛成绩吧。"
				.replace("#", String.valueOf(score)).replace("*", lessonTitle);
		String text = defaultText + "http://www.appsite.example";
		shareText(context,"", text, imgPath);
	}
}
