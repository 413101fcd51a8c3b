/*
 * Gives RecorderThread a recording source to read audio from through these methods, each meaning
 * what the AudioRecord method of the same name means.
 */
package com.peldato.standalone.mobiletoolkit;

import android.media.AudioRecord.OnRecordPositionUpdateListener;

/**
 * RecorderThreadが音声を読み出す録音ソースのインターフェースです。<br>
 * メソッドは{@link android.media.AudioRecord}と同じ意味を持ちます。
 */
public interface AmiAudioRecordIf {
	/** 1回の読み出しに使う最小バッファーサイズ(byte) */
	int getMinBufferSize();

	/** AudioRecord.RECORDSTATE_RECORDING または RECORDSTATE_STOPPED */
	int getRecordingState();

	/** 読み出したバイト数、終端またはエラーなら負の値 */
	int read(byte[] audioData, int offsetInBytes, int sizeInBytes);

	void release();

	/**
	 * The period counts frames, not bytes; the listener set below receives the periodic position
	 * callbacks.
	 */
	int setPositionNotificationPeriod(int periodInFrames);

	void setRecordPositionUpdateListener(OnRecordPositionUpdateListener listener);

	void startRecording();

	void stop();
}
