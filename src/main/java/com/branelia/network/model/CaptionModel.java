package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 字幕: one caption line of a lesson video, with the learner's state on it. Times are in
 * milliseconds, filled from the time strings when the captions are loaded.
 */
public class CaptionModel extends GyBaseModel {

	/**
	 * How well a word was read.
	 */
	public enum ScoreColor {
		GREEN, YELLOW, RED
	}

	/**
	 * The recogniser's result for one word of a read line.
	 */
	public static class WordScore implements Serializable {
		public String word;
		public String errors; // 错误详情
		public float confidence;
		public float errorType; // 1: no pronunciation error
		public float score;
		public ScoreColor level;
	}

	public String content; // 英文
	@SerializedName("chinesecontent")
	public String chineseContent; // 中文
	@SerializedName("starttimestr")
	public String startTimeStr;
	@SerializedName("endtimestr")
	public String endTimeStr; // empty: up to the next line
	@SerializedName("gramurl")
	public String gramUrl; // 识别语法文件
	@SerializedName("isspeak")
	private int speak; // 1: 需要跟读

	public int startTime;
	public int endTime;
	public int total;
	public int index;
	public String grammarId;
	public boolean isFocused;

	public int lookState;
	public int speakState;
	public int studyState;
	public int speakWatched;
	public int studySuccess; // 0 failed, 1 in progress, 2 solved
	public int studyFailedNum;
	public int fingleNum; // 大拇哥 0-3
	public float speakAverWordScore;
	public float voiceScore;
	public String voiceUrl;

	public ArrayList<KeywordModel> keywords = new ArrayList<KeywordModel>();
	public ArrayList<WordScore> wordScores = new ArrayList<WordScore>();

	public boolean isSpeakLine() {
		return speak == 1;
	}

	/**
	 * @return the keywords joined by single spaces, e.g. "look up"
	 */
	public String getWordGroup() {
		StringBuffer sb = new StringBuffer();
		for (KeywordModel keyword : keywords) {
			if (sb.length() > 0) {
				sb.append(" ");
			}
			sb.append(keyword.keyword);
		}
		return sb.toString();
	}
}
