package com.branelia.manager;

/**
 * One translation download: the words joined by ",".
 */
public class WordsTask {
	public String words;
}
