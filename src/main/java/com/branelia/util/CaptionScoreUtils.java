/*
 * Turns a speech recognizer's raw result text into per-word scores and then into caption and
 * lesson grades. parseRecognizeResult splits the text into WordScore entries. scoreWords grades
 * them with rules picked by the current scene level and stores an average and fingleNum on the
 * caption. computeLessonSpeakScore averages the caption scores onto a 0-to-10 lesson scale. The
 * format helpers render such scores with one decimal, and showRecognizeResult shows the parsed
 * words in a dialog with error codes replaced by readable descriptions.
 */
package com.branelia.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.branelia.manager.LessonCacheManager;
import com.branelia.network.model.CaptionModel;
import com.branelia.network.model.CaptionModel.ScoreColor;
import com.branelia.network.model.CaptionModel.WordScore;
import com.branelia.network.model.LessonModel;
import com.branelia.network.model.SceneModel;
import com.cyrerex.lib.utils.GyLog;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CaptionScoreUtils {

	private static String[] errorTypes = new String[]{"ErrorType04", "ErrorType13", "ErrorType15", "ErrorType17", "ErrorType20"};
	
	/**
	 * Clamps the stored lesson score into 0 to 10. computeLessonSpeakScore can produce more than
	 * 10, because a word score can reach confidence + 0.2 and a caption average may be multiplied
	 * by 1.2.
	 */
	public static float getLessonSpeakScore(LessonModel lessonModel){
		float speakScore = lessonModel.speakScore; 
		if(speakScore > 10){
			speakScore = 10;
		}else if(speakScore < 0){
			speakScore = 0;
		}
		return speakScore;
	}
	
	public static String formatScore(float score){
		if(score > 10){
			score = 10;
		}
		// DecimalFormat ".0" drops the leading zero and keeps one decimal. So 0.5 gives ".5",
		// which is fixed below to "0.5", and 9.96 rounds to "10.0", which is cut to "10".
		String str = new DecimalFormat(".0").format(score);
		if(str.startsWith("10")){
			str = "10";
		}else if(str.startsWith(".")){
			str = "0" + str;
		}			
		return str;
	}
	
	/**
	 * Same formatting as formatScore but without the upper clamp or the "10" shortening, so 12.34
	 * gives "12.3".
	 */
	public static String formatScoreUnclamped(float score){	
		String str = new DecimalFormat(".0").format(score);

		if(str.startsWith(".")){
			str = "0" + str;
		}			
		return str;
	}
	
	/**
	 * Returns the input string unchanged when it does not parse as a float.
	 */
	public static String formatScoreString(String scoreStr){
		try{
			float score = Float.parseFloat(scoreStr);
			scoreStr = formatScore(score);
		}catch(Exception e){
			e.printStackTrace();
		}
		return scoreStr;
	}
	
	public static ArrayList<WordScore> parseRecognizeResult(final String result){
		GyLog.d("parseRecognizeResult：" + result);
		ArrayList<WordScore> wordScores = new ArrayList<CaptionModel.WordScore>();
		// 解析评分结果: 每项以空格分隔, 格式为 单词:置信度:...:...:错误类型[;错误详情]
		if(!TextUtils.isEmpty(result)){
			String[] strs = result.split(" ");
			if(strs != null){
				int size = strs.length;
				for(int i = 0; i < size; i++){
					String str = strs[i];
					String[] subStrs = str.split(":");
					// An item needs at least five colon-separated fields; shorter ones are
					// skipped. Example: "hello:0.85:a:b:1;detail" gives word hello, confidence
					// 0.85, errorType 1 and errors "detail".
					if(subStrs != null && subStrs.length > 4){
					    GyLog.d("Result No." + i + ":" + str);
					    try{
							WordScore wordScore = new WordScore();
							wordScore.word = subStrs[0];
							wordScore.confidence = Float.parseFloat(subStrs[1]);
							// The index must be above 0, so some text has to precede the
							// semicolon. A field with no semicolon is parsed whole, and any parse
							// failure drops only that item.
							if(subStrs[4].indexOf(";") > 0){
								String errorType = subStrs[4].substring(0, subStrs[4].indexOf(";"));
								wordScore.errorType = Float.parseFloat(errorType);
								wordScore.errors = subStrs[4].substring(subStrs[4].indexOf(";") + 1);
							}else{
								wordScore.errorType = Float.parseFloat(subStrs[4]);
							}
							
							wordScores.add(wordScore);
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}
			}
		}
		return wordScores;
	}
	
	public static void showRecognizeResult(Context context, CaptionModel captionModel, ArrayList<WordScore> wordScores){
		final String[][] errors = new String[][]{ 
				{"ErrorType01","ET01:æ发成了ʌ"}, 
				{"ErrorType02","ET02:aʊ发成了ɔ"}, 
				{"ErrorType03","ET03:结尾的“ts”后面多了一个ɪ"}, 
				{"ErrorType04","ET04:结尾的d后面多了一个ɑ"}, 
				{"ErrorType05","ET05:d发成了z"}, 
				{"ErrorType06","ET06:ɚ发成了ɑ"}, 
				{"ErrorType07","ET07:eɪ发成了aɪ"}, 
				{"ErrorType08","ET08:中间的f后面多了一个ʊ"}, 
				{"ErrorType09","ET09:f发成了h"}, 
				{"ErrorType10","ET10:结尾的g后面多了一个ʊ"}, 
				{"ErrorType11","ET11:h发成了f"}, 
				{"ErrorType12","ET12:结尾的dʒ后面多了一个ɪ"}, 
				{"ErrorType13","ET13:结尾的p后面多了一个ʊ"}, 
				{"ErrorType14","ET14:r发成了l"}, 
				{"ErrorType15","ET15:结尾的s后面多了一个ʊ"}, 
				{"ErrorType16","ET16:s发成了ʃ"}, 
				{"ErrorType17","ET17:结尾的t后面多了一个ɔ"}, 
				{"ErrorType18","ET18:t发成了d"}, 
				{"ErrorType19","ET19:t发成了θ"}, 
				{"ErrorType20","ET20:结尾的v后面多了一个ʊ"} 
 			}; 
		
		StringBuffer resultstr = new StringBuffer();
		for(WordScore wordScore : wordScores){
			resultstr.append(wordScore.word).append("  ").append(wordScore.confidence)
			.append("  ").append(wordScore.errorType).append("  ").append(wordScore.score)
			.append("   ").append(wordScore.errors).append("\n");
		}
		resultstr.append("\n大拇哥:" + captionModel.fingleNum + " 平均分:" + captionModel.speakAverWordScore);
		String str = resultstr.toString();
		// Replaces every code anywhere in the built text, so each ErrorTypeNN token shows as its
		// description from the table.
		for(String[] errorStrs : errors){
			str = str.replace(errorStrs[0], errorStrs[1]);
		}
		GyLog.d("recognize resultstr:" + str);
		new AlertDialog.Builder(context).setMessage(str).setPositiveButton("关闭", null).create().show();
	}
	
	public static void scoreWords(CaptionModel model, ArrayList<WordScore> wordScores){
		// The model holds references to the same WordScore objects, so the grading below also
		// fills in the entries stored on the model.
		model.wordScores.clear();
		model.wordScores.addAll(wordScores);
		// Falls back to the beginner rules when there is no current scene. Any level other than 1
		// or 2 uses the advanced rules.
		int level = 1;
		SceneModel sceneModel = LessonCacheManager.getInstance().getCurScene();
		if(sceneModel != null){
			level = sceneModel.sceneLevel;
		}	
		if(level == 1){
			scoreWordsBeginner(wordScores);
		}else if(level == 2){
			scoreWordsIntermediate(wordScores);
		}else{
			scoreWordsAdvanced(wordScores);
		}
		
		// checkError stays true only if every word scored above 0.6. hasError turns true if any
		// word was graded red.
		boolean checkError = true;
		boolean hasError = false;
		float score = 0;
		for(WordScore wordScore : wordScores){
			if(wordScore.level == ScoreColor.RED){
				hasError = true;
			}
			score += wordScore.score;	
			if(wordScore.score <= 0.6f){
				checkError = false;
			}
			LessonCacheManager.getInstance().addWordVoice(wordScore.word, wordScore.level);
		}
		
		// Example with beginner rules: confidence 0.7 with errorType 1 scores 0.9, and confidence
		// 0.5 with another type scores 0.4, for an average of 0.65. The 0.4 clears checkError and
		// nothing is red, so fingleNum becomes 2 and the average rises to 0.715. An empty list
		// averages 0 and lands in the first branch.
		model.speakAverWordScore = wordScores.isEmpty() ? 0 : score / wordScores.size();
		if(model.speakAverWordScore < 0.4f){
			model.fingleNum = 0;
		}else if(checkError){
			model.fingleNum = 3;
			model.speakAverWordScore *= 1.2f;
		}else if(!hasError && model.speakAverWordScore >= 0.6f){
			model.fingleNum = 2;
			model.speakAverWordScore *= 1.1f;
		}else if(model.speakAverWordScore >= 0.4f){
			model.fingleNum = 1;
		}
		model.speakState = 1;
	}
	
	public static void computeLessonSpeakScore(LessonModel lessonModel, ArrayList<CaptionModel> captionModels){
		float score = 0;
		int num = 0;
		for(CaptionModel caption : captionModels){
			if(caption.isSpeakLine()){
				score += caption.speakAverWordScore;
				num ++;
			}
		}
		// Only speak lines count. Example: averages 0.715 and 0.5 give 0.6075, stored as 6.075.
		// With no speak lines the score is 0.
		lessonModel.speakScore = num == 0 ? 0 : score/num * 10;		
	}
	/**
	 * For errorType 1 the score follows confidence, adding 0.2 when confidence is above 0.2. Any
	 * other type gets a fixed 0.6, 0.4 or 0 by confidence band. In both cases a confidence of 0.2
	 * or less is red.
	 */
	private static void scoreWordsBeginner(ArrayList<WordScore> wordScores){
		for(WordScore wordScore : wordScores){
			if(wordScore.errorType == 1){
				if(wordScore.confidence > 0.2f){
					wordScore.score = wordScore.confidence + 0.2f;
					wordScore.level = ScoreColor.GREEN;
				}else{
					wordScore.score = 0;
					wordScore.level = ScoreColor.RED;
				}
			}else{
				if(wordScore.confidence >= 0.6f){
					wordScore.score = 0.6f;
					wordScore.level = ScoreColor.GREEN;
				}else if(wordScore.confidence > 0.2f){
					wordScore.score = 0.4f;
					wordScore.level = ScoreColor.YELLOW;
				}else{
					wordScore.score = 0;
					wordScore.level = ScoreColor.RED;
				}
			}
		}
	}
	
	/**
	 * Matches the advanced rules except that green for errorType 1 starts above 0.3 instead of
	 * 0.4. Other types score 0.4, 0.2 or 0.
	 */
	private static void scoreWordsIntermediate(ArrayList<WordScore> wordScores){
		for(WordScore wordScore : wordScores){
			if(wordScore.errorType == 1){
				if(wordScore.confidence > 0.3f){
					wordScore.score = wordScore.confidence + 0.1f;
					wordScore.level = ScoreColor.GREEN;
				}else if(wordScore.confidence > 0.2f){
					wordScore.score = wordScore.confidence;
					wordScore.level = ScoreColor.YELLOW;
				}else{
					wordScore.score = 0;
					wordScore.level = ScoreColor.RED;
				}
			}else{
				if(wordScore.confidence >= 0.6f){
					wordScore.score = 0.4f;
					wordScore.level = ScoreColor.GREEN;
				}else if(wordScore.confidence > 0.2f){
					wordScore.score = 0.2f;
					wordScore.level = ScoreColor.YELLOW;
				}else{
					wordScore.score = 0;
					wordScore.level = ScoreColor.RED;
				}
			}
		}
	}
	
	/**
	 * For errorType 1, confidence above 0.4 is green with a 0.1 bonus, and confidence above 0.2 up
	 * to 0.4 keeps the raw confidence as yellow.
	 */
	private static void scoreWordsAdvanced(ArrayList<WordScore> wordScores){
		for(WordScore wordScore : wordScores){
			if(wordScore.errorType == 1){
				if(wordScore.confidence > 0.4f){
					wordScore.score = wordScore.confidence + 0.1f;
					wordScore.level = ScoreColor.GREEN;
				}else if(wordScore.confidence > 0.2f){
					wordScore.score = wordScore.confidence;
					wordScore.level = ScoreColor.YELLOW;
				}else{
					wordScore.score = 0;
					wordScore.level = ScoreColor.RED;
				}
			}else{
				if(wordScore.confidence >= 0.6f){
					wordScore.score = 0.4f;
					wordScore.level = ScoreColor.GREEN;
				}else if(wordScore.confidence > 0.2f){
					wordScore.score = 0.2f;
					wordScore.level = ScoreColor.YELLOW;
				}else{
					wordScore.score = 0;
					wordScore.level = ScoreColor.RED;
				}
			}
		}
	}
}
