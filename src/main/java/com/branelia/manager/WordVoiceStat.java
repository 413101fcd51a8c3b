package com.branelia.manager;

import java.io.Serializable;

/**
 * Per-word pronunciation tally of one lesson. lastColor is 3 for green, 2 for yellow and 1 for
 * red.
 */
public class WordVoiceStat implements Serializable {
	public String word;
	public int redNum;
	public int yellowNum;
	public int greenNum;
	public int lastColor;
}
