package com.branelia.network.model;

import com.branelia.manager.WordVoiceStat;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 课件: one video lesson of a scene, with the learner's progress through its three steps (look,
 * speak, study; state 0 not started, 1 started, 2 done).
 */
public class LessonModel extends GyBaseModel {

	@SerializedName("lessonid")
	public long lessonId;
	@SerializedName("sceneid")
	public long sceneId;
	public String title;
	public String content; // 课件描述
	@SerializedName("coverpath")
	public String coverPath;
	@SerializedName("videourl")
	public String videoUrl;
	@SerializedName("videosize")
	public long videoSize; // 视频文件大小(字节)
	private int duration; // 时长(秒)
	@SerializedName("finishstatus")
	public int finishStatus; // (0-未完成、1-已完成)
	public float score;

	public int lookState;
	public int speakState;
	public int studyState;
	public float speakScore;
	public float studyScore;
	public boolean lessonFinished;

	public ArrayList<CaptionModel> captionsLines = new ArrayList<CaptionModel>();
	public ArrayList<WordVoiceStat> wordVoiceStats = new ArrayList<WordVoiceStat>();

	/**
	 * @return the duration in milliseconds
	 */
	public int getDuration() {
		return duration * 1000;
	}

	/**
	 * @return the duration as minutes:seconds, e.g. "02:05"
	 */
	public String getDurationStr() {
		return String.format("%02d:%02d", duration / 60, duration % 60);
	}

	public boolean hasSpeakLine() {
		for (CaptionModel caption : captionsLines) {
			if (caption.isSpeakLine()) {
				return true;
			}
		}
		return false;
	}

	public boolean isComplete() {
		return lookState == 2 && speakState == 2 && studyState == 2;
	}

	/**
	 * Clears the learner's progress on the lesson and its captions, so it starts over.
	 */
	public void reset() {
		lookState = 0;
		speakState = 0;
		studyState = 0;
		speakScore = 0;
		studyScore = 0;
		lessonFinished = false;
		for (CaptionModel caption : captionsLines) {
			caption.isFocused = false;
			caption.lookState = 0;
			caption.speakState = 0;
			caption.studyState = 0;
			caption.speakWatched = 0;
			caption.studySuccess = 0;
			caption.studyFailedNum = 0;
			caption.fingleNum = 0;
			caption.speakAverWordScore = 0;
			caption.wordScores.clear();
		}
		wordVoiceStats.clear();
	}
}
