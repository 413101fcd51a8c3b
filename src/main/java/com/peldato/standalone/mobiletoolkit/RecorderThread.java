/*
 * A worker thread that captures audio from a live recorder or from a supplied input stream and
 * feeds it to the XCWrapper engine in 320-byte blocks. The controller builds it, calls init(mode,
 * stream) to open the recorder and the local record file, then start(). While RecognizePause is
 * true, audio is kept in mRecordStream instead of being fed, and it is flushed when feeding
 * resumes. pause() ends the loop. The finally block releases the controller's latch so a waiting
 * pausePeldaTo can return.
 */
package com.peldato.standalone.mobiletoolkit;

import android.annotation.TargetApi;
import android.media.AudioRecord;
import android.media.AudioRecord.OnRecordPositionUpdateListener;
import android.media.MediaRecorder.AudioSource;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.peldato.xcwrapper_android_license.XCWrapper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.concurrent.CountDownLatch;

public class RecorderThread extends Thread {
	private static final String DEBUG_LABEL = "AmiAgencyViewController";
	public static final int FOR_RECORD = 0x01;
	public static final int FOR_NOIZELAERN = 0x02;
	public static final int RECORDING = 0x01;
	public static final int STOPPED = 0x02;
	/**
	 * Reads are cut down to a multiple of this block size, and the leftover bytes are carried into
	 * the next read.
	 */
	private static final int G4_BUFFERSIZE = 320;
	/**
	 * Both flags are volatile because the controller sets them from other threads while run() is
	 * looping.
	 */
	private volatile boolean mExit = false;
	private volatile boolean mRecognizePause;
	private byte[] mInputBuffer;
	/**
	 * recordInit replaces this with the recorder's minimum buffer size.
	 */
	private int mFrameSizeInBytes = 2560;
	private AmiAudioRecordIf mRecorder;
	private int mMode = FOR_RECORD;
	private ByteArrayOutputStream mRecordStream;
	private DataOutputStream mLocalRecordDos;
	private int mInputBufferPos = 0;
	public XCWrapper mXcWrapper;
	private OnRecordPositionUpdateListener mListener;
	final AmiAgencyViewController controller;


	public RecorderThread(AmiAgencyViewController controller, XCWrapper wrapper,
			OnRecordPositionUpdateListener listener) {
		super();
		this.controller = controller;
		mXcWrapper = wrapper;
		mListener = listener;
	}

	/**
	 * Rewrites the .dat log beside the recorded wav so that its first line is "# deviceName=" plus
	 * the model type. It copies to a ".dat_" file, then deletes the original and renames the copy.
	 * It returns early if the header is already there. An empty log is left alone because bw stays
	 * null.
	 */
	private void appendDeviceType() {
		String audioLogFileParam = mXcWrapper.getRecordedAudioLogFileName();
		File logFile = new File(audioLogFileParam.replaceAll(".wav$", ".dat"));
		File newLogFile = new File(audioLogFileParam.replaceAll(".wav$", ".dat_"));
	
		BufferedReader br = null;
		BufferedWriter bw = null;
		String line;
		try {
			br = new BufferedReader(new FileReader(logFile));
			line = br.readLine();
			if (line == null) {
				bw = null;
			} else if (line.startsWith("# deviceName=")) {
				return;
			} else {
				bw = new BufferedWriter(new FileWriter(newLogFile));
				bw.append("# deviceName=");
				bw.append(controller.mModelType);
				bw.newLine();
				bw.write(line + "\n");
			}
			while ((line = br.readLine()) != null) {
				bw.write(line + "\n");
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try { br.close(); } catch (IOException e) {}
			}
			if (bw != null) {
				try { bw.close(); } catch (IOException e) {}
				// The swap happens only when a copy was actually written.
				logFile.delete();
				newLogFile.renameTo(logFile);
			}
		}
		return;
	}
	
	/**
	 * @return
	 */
	private boolean recordInit(InputStream stream) {
		boolean rc = false;
		
		// A null stream means live capture. A custom class must have a public constructor taking
		// the int sampling rate and must implement AmiAudioRecordIf. Any reflection failure
		// returns false.
		if (stream == null) {
			if (controller.mAudioRecordClassName != null) {
				try {
					Class<?> cls;
					Constructor<?> ctor;
					cls = Class.forName(controller.mAudioRecordClassName);
					ctor = cls.getConstructor(int.class);
					mRecorder = (AmiAudioRecordIf)ctor.newInstance(controller.mSamplingRate);
				} catch (Exception e) {
					e.printStackTrace();
					return rc;
				}
			} else {
				mRecorder = new AmiAudioRecord(AudioSource.VOICE_RECOGNITION, controller.mSamplingRate);
			}
		} else {
			mRecorder = new AmiAdcReader(stream);
		}
		// If the size is zero or negative, no buffers are allocated and rc stays false.
		mFrameSizeInBytes = mRecorder.getMinBufferSize();
		if (mFrameSizeInBytes > 0) {
			// Four frames of space hold the carried-over tail (under 320 bytes) plus one full
			// frame read after it.
			mInputBuffer = new byte[mFrameSizeInBytes * 4];
			mRecordStream = new ByteArrayOutputStream(mFrameSizeInBytes);
			mInputBufferPos = 0;

			try {
				// The listener is the controller, so these notifications drive its no-sound and
				// maximum-length timeouts. If setting the period throws, resumeFinished gets the
				// exception and init returns false.
				mRecorder.setPositionNotificationPeriod(mFrameSizeInBytes >> 1);
				rc = true;
			} catch (IllegalStateException e) {
				controller.mAgencyViewListener.resumeFinished(e);
			}
			mRecorder.setRecordPositionUpdateListener(mListener);
		}

		return rc;
	}

	/**
	 * 外部から発話保留を実現する。
	 * @param recognizePause
	 * @return void
	 */
	public void RecognizePause(boolean recognizePause) {
		mRecognizePause = recognizePause;
		Log.d(DEBUG_LABEL, "RecognizePause[" + recognizePause + "]");
	}

	/**
	 * @return int
	 */
	public int getRecordingState() {
		return mRecorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING ? RECORDING
				: STOPPED;
	}

	/**
	 * @param mode
	 * @param stream
	 * @return boolean
	 */
	public boolean init(int mode, InputStream stream) {
		// Must run before start(). initLocalRecord runs even when recordInit fails.
		mMode = mode;
		boolean rc = recordInit(stream);
		initLocalRecord();
		return rc;
	}

	/**
	 * 
	 */
	public void initLocalRecord() {
		// mLocalRecordFilePath must already be set, because any existing file is deleted and
		// replaced by a new empty one.
		File file = new File(controller.mLocalRecordFilePath);
		if (file.exists()) {
			file.delete();
		}
		try {
			mLocalRecordDos = new DataOutputStream(new FileOutputStream(file));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return boolean
	 */
	public boolean isPaused() {
		return mExit || mRecorder == null
				|| mRecorder.getRecordingState() == RECORDING;
	}

	/**
	 * @return boolean
	 */
	public boolean isRecognitionStarted() {
		return mMode == FOR_RECORD;
	}

	/**
	 * 
	 */
	public void pause() {
		// Only raises the flag. The loop ends after the current read returns, and run() then stops
		// and releases the recorder.
		mExit = true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Thread#run()
	 */
	@TargetApi(Build.VERSION_CODES.FROYO) @Override
	public void run() {
		// 認識エンジンへのデータ供給が再開済みかどうか
		boolean recognitionStarted = true;
		try {
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
			boolean useRecordingAudioLog = false;
			// The feedback directory, with a name built from the model type, takes precedence over
			// the controller's record file as the log destination.
			if (controller.mLocalFeedbackEnabled) {
				mXcWrapper.setRecordingAudioLogFormat(1);
				mXcWrapper.setRecordingAudioLogPathName(Environment.getExternalStorageDirectory().getAbsolutePath() +
						"/PeldaToMobileToolkit/feedback/");
				mXcWrapper.setRecordingAudioLogFileName(controller.mModelType + 
						"_%ymd%_%hms%");
				useRecordingAudioLog = true;
			} else if (controller.mFilename != null && controller.mFilename.length() > 0) {
				File file = new File(controller.mFilename);
				mXcWrapper.setRecordingAudioLogFormat(1);
				mXcWrapper.setRecordingAudioLogPathName(file.getParent());
				mXcWrapper.setRecordingAudioLogFileName(file.getName());
				useRecordingAudioLog = true;
			}
			controller.mSegmenter.LoadGmm(mXcWrapper, controller.mSamplingRate);
			mXcWrapper.feedDataResume(true, 1, 1);

			// Listeners hear resumeFinished before capture actually starts.
			controller.mAgencyViewListener.resumeFinished(null);

			Log.d(DEBUG_LABEL, "start of startRecording()");
			mRecorder.startRecording();
			Log.d(DEBUG_LABEL, "end of startRecording()");

			// readStartTime marks the last non-empty read. Zero-byte reads are retried for up to
			// 1000 ms, then an audio error is shown and the loop ends.
			long readStartTime = System.currentTimeMillis();
			while (mExit == false) {
				int nread = mRecorder.read(mInputBuffer, mInputBufferPos, mFrameSizeInBytes);
				// Example: mInputBufferPos 100 and nread 2560 give 2660/320*320 = 2560 aligned
				// bytes, leaving a 100-byte tail.
				int nAlignedRead = (mInputBufferPos + nread) / G4_BUFFERSIZE * G4_BUFFERSIZE;
				
				if (nread == 0) {
					Log.d(DEBUG_LABEL, "audio error");

					long now = System.currentTimeMillis();
					if (now - readStartTime <= 1000) {
						continue;
					}
					controller.showError(R.string.recognizerintent_err_audio);
					break;
				}

				if (nread < 0) {
					break;
				}
				readStartTime = System.currentTimeMillis();

				// While paused, the first chunk (when the stream is still empty) tells the engine
				// to pause and stamps the log. Every chunk is appended to mRecordStream.
				if (mRecognizePause) {
					if (mRecordStream.size() == 0) {
						mXcWrapper.feedDataPause(false, false);
						if (useRecordingAudioLog) {
							appendDeviceType();
						}
					}
					mRecordStream.write(mInputBuffer, 0, nAlignedRead);
					recognitionStarted = false;
				} else {
					// On resume, audio buffered during the pause is fed first in one call.
					// feedDataResume is then called only if feeding had been paused.
					if (mRecordStream.size() > 0) {
						byte[] buf;
						buf = mRecordStream.toByteArray();
						mXcWrapper.feedData(buf, 0, buf.length);
						mRecordStream.reset();
					}
					if (!recognitionStarted) {
						mXcWrapper.feedDataResume(true, 1, 1);
						recognitionStarted = true;
					}

					for (int i = 0; i < nAlignedRead / G4_BUFFERSIZE; i++) {
						mXcWrapper.feedData(mInputBuffer, G4_BUFFERSIZE * i, G4_BUFFERSIZE);
						// A pause can arrive partway through a read. The aligned bytes not yet fed
						// go into mRecordStream, so no audio is dropped.
						if (mRecognizePause == true) {
							mRecordStream.write(mInputBuffer, G4_BUFFERSIZE * (i + 1),
									nAlignedRead - G4_BUFFERSIZE * (i + 1));
							mXcWrapper.feedDataPause(false, false);
							if (useRecordingAudioLog) {
								appendDeviceType();
							}
							recognitionStarted = false;
							break;
						}
					}
				}

				// Example continued: 100 + 2560 - 2560 = 100 tail bytes are moved to the front of
				// the buffer for the next read.
				int nTail = mInputBufferPos + nread - nAlignedRead;

				controller.mAgencyViewListener.volumeChanged(mXcWrapper.getVolume());				
				// Only aligned bytes go to the local file. The tail is written in a later
				// iteration.
				mLocalRecordDos.write(mInputBuffer, 0, nAlignedRead);
				System.arraycopy(mInputBuffer, nAlignedRead, mInputBuffer, 0, nTail);
				mInputBufferPos = nTail;
			}
			
			// If the loop ended while feeding, the engine is paused here so the utterance is
			// closed and the log is stamped.
			if (mXcWrapper != null) {
				if (recognitionStarted) {
					mXcWrapper.feedDataPause(false, false);
					if (useRecordingAudioLog) {
						appendDeviceType();
					}
				}
			}
			
			mRecorder.stop();
			mRecorder.release();
			
			Log.d(DEBUG_LABEL, "notifyAll()");
			// Clearing the field keeps finally from stopping and releasing the recorder a second
			// time.
			mRecorder = null;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			controller.showError(R.string.recognizerintent_err_audio);
			controller.mAgencyViewListener.audioError();
		} catch (Exception e) {
			e.printStackTrace();
			controller.showError(R.string.recognizerintent_err_client);
			controller.mAgencyViewListener.clientError();
		} finally {
			if (mRecorder != null) {
				try { mRecorder.stop(); } catch (Exception e) {}
				try { mRecorder.release(); } catch (Exception e) {}
				mRecorder = null;
			}

			// The old latch is counted down first to release pausePeldaTo. Then a fresh one is
			// installed for the next recording.
			controller.mRecorderSemaphore.countDown();
			controller.mRecorderSemaphore = new CountDownLatch(1);
			// Tells the controller that recording has finished.
			controller.mFinishRecord = true;

			try {
				if (mRecordStream != null) {
					mRecordStream.close();
				}
				if (mLocalRecordDos != null) {
					mLocalRecordDos.close();
				}
			} catch (IOException ioe) {
			}
			
			// The Bluetooth helper is stopped only when Bluetooth input was enabled and a helper
			// exists.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
				try {
					if (controller.mEnableBluetoothInput == true) {
						if (controller.mAudioManager != null && controller.mBluetoothHelper != null) {
							controller.mBluetoothHelper.stop();
						}
					}
				} catch (SecurityException e) {
					// SecurityExceptionは無視する
				}
			}
		}
	}
}
