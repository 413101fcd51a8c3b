package com.peldato.standalone.mobiletoolkit;

import android.media.AudioRecord;
import android.media.AudioRecord.OnRecordPositionUpdateListener;

import java.io.IOException;
import java.io.InputStream;

/**
 * 録音済みの音声(モノラル・16bit PCM)をストリームから読み出す録音ソースです。<br>
 * マイクの代わりにRecorderThreadに音声を供給します。
 */
public class AmiAdcReader implements AmiAudioRecordIf {
	/** RecorderThreadの既定のフレームサイズと同じ */
	private static final int BUFFER_SIZE = 2560;
	private InputStream mStream;
	private int mState = AudioRecord.RECORDSTATE_STOPPED;
	private int mPeriodInBytes = 0;
	private int mBytesSinceNotification = 0;
	private OnRecordPositionUpdateListener mListener;

	public AmiAdcReader(InputStream stream) {
		mStream = stream;
	}

	@Override
	public int getMinBufferSize() {
		return BUFFER_SIZE;
	}

	@Override
	public int getRecordingState() {
		return mState;
	}

	/**
	 * Reads from the stream; returns -1 at its end or on an error. The position listener is
	 * notified each time another period of audio has been read, as AudioRecord would (it gets
	 * null, since there is no AudioRecord).
	 */
	@Override
	public int read(byte[] audioData, int offsetInBytes, int sizeInBytes) {
		int nread;
		try {
			nread = mStream.read(audioData, offsetInBytes, sizeInBytes);
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
		if (nread > 0 && mPeriodInBytes > 0 && mListener != null) {
			mBytesSinceNotification += nread;
			while (mBytesSinceNotification >= mPeriodInBytes) {
				mBytesSinceNotification -= mPeriodInBytes;
				mListener.onPeriodicNotification(null);
			}
		}
		return nread;
	}

	@Override
	public void release() {
		try {
			mStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param periodInFrames frames of 16bit mono audio, i.e. 2 bytes each
	 */
	@Override
	public int setPositionNotificationPeriod(int periodInFrames) {
		mPeriodInBytes = periodInFrames * 2;
		return AudioRecord.SUCCESS;
	}

	@Override
	public void setRecordPositionUpdateListener(OnRecordPositionUpdateListener listener) {
		mListener = listener;
	}

	@Override
	public void startRecording() {
		mState = AudioRecord.RECORDSTATE_RECORDING;
	}

	@Override
	public void stop() {
		mState = AudioRecord.RECORDSTATE_STOPPED;
	}
}
