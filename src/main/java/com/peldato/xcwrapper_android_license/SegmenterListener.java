/*
 * Callback interface that Segmenter.setListener hands to native code, which reports speech start,
 * end, audio data and limit events through it.
 */
package com.peldato.xcwrapper_android_license;

public interface SegmenterListener
{
	public void audioStarted(int attacktimems);				// 音声開始
	public void audioEnded(int idletimems);					// 音声終了
	public void audioProvided(byte[]       data);			// 音声データ
	public void audioTooLong();								// 最大音声入力時間を超えた
	public void audioTooLoud();								// 最大音声入力音量を超えた
}
