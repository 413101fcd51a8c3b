/*
 * The three outcomes of a text-to-speech check: not yet run, passed, failed.
 */
package com.branelia.activity;

enum TtsCheckState {
	UNCHECK, SUCCESS, FAILED
}
