package com.branelia;

/**
 * Process-wide switches. debug follows the whitelisted user (set in BraneliaApp); the others
 * select the lesson and media behaviour.
 */
public class AppConfig {

	/** Extra logging and test prices; set from UserSession.isWhitelistedUser at start-up. */
	public static boolean debug = false;

	/** Set by the main screen for a whitelisted user. */
	public static boolean whitelisted = false;

	/** Speak mode loads every line; watch lines play between the lines to speak. */
	public static boolean speakEnabled = true;

	/** Shows the flag on lines that are to be spoken. */
	public static boolean speakFlagEnabled = true;

	/** Lines that are not speak lines are played instead of recognised. */
	public static boolean playNonSpeakLines = true;

	/** Listen mode plays on from line to line instead of one line range at a time. */
	public static boolean continuousPlay = true;

	/** Shows the recogniser's error types after each scored line. */
	public static boolean showRecognize = false;

	/** A single lesson is not downloaded whole; its video is streamed. */
	public static boolean lessonVideoStreaming = true;

	/** A video that is not fully downloaded plays from its URL. */
	public static boolean streamPlayEnabled = true;

	/** Streamed videos are cached in chunks by the preload thread. */
	public static boolean preloadEnabled = true;

	/** Words can be spoken by the system text-to-speech engine. */
	public static boolean ttsEnabled = true;
}
