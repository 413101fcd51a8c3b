package com.peldato.standalone.mobiletoolkit;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.util.SparseArray;

import com.peldato.xcwrapper_android_license.XCWrapper;
import com.peldato.xcwrapper_android_license.XCWrapperListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map.Entry;
import java.util.concurrent.CountDownLatch;

@SuppressLint("NewApi")
public class AmiAgencyViewController implements AudioRecord.OnRecordPositionUpdateListener,
		MediaPlayer.OnCompletionListener, XCWrapperListener {
	public static final String VERSION = "%ver=1.0%";

	private static final String DEBUG_LABEL = "AmiAgencyViewController";
	private static final String mLocalFeedbackPath = "/PeldaToMobileToolkit/feedback/";
	private static final String mProfileId = "profile";
	private static final String mLocalDataFile = "PeldaToMobileToolkit.dat";
	
	private int mStartAction;
	private String mGrammars;
	private String mResourcePath;
	private String mResource;
	private XCWrapper mXcWrapper;
	private int mMode;
	public static final int MODE_RECOGNITION = 0;
	public static final int MODE_ENROLL = 1;
	public static final int MODE_VERIFY = 2;
	public static final int START_ACTION_NONE = 0;
	public static final int START_ACTION_BEEP = 1;
	public static final int START_ACTION_VIBRATE = 2;
	private String[] mProfileIds = new String[1];
	boolean mLocalFeedbackEnabled = false;
	int mSamplingRate = 16000;	// 16KHz(デフォルト)
	private int mPrevSamplingRate = 0;
	private RecorderThread mRecorderThread = (RecorderThread) null;
	private boolean mInitializing = false;
	private boolean mIsUtteranceEnd = false;
	private String mCurrentUtteranceTag = "";
	private String mPreviousUtteranceTag = "";
	private ArrayList<Entry<String, Float>> mVerifedProfiles = null;
	private String mAppinfo = "";
	private String mAppname = "AppName";
	private String mAppversion = "AppVersion";
	private long mStartRecordingTime = 0;
	private long mStartUtteranceTime = 0;
	private long mEndUtteranseTime = 0;
	private long mGotResponseTime = 0;
	private long mNoSoundOverTime = 5*1000;
	private long mRecordingMaxTime = 10*1000;
	private String mTerminalId = null;
	private String mServiceId = "";
	private String mServicePassword = "";
	private AmiRecognizerEngineCore mEngineData;
	private int mNoseLevel = 0;
	private Handler mErrorHandler = new Handler();
	private Handler mDsrCallHandler = new Handler();
	private boolean mDictationEnabled = true;
	private ArrayList<String> mResultTag;
	private String mResultGrammar;
	private String mResultConfidence;
	private boolean mSendFeedback = false;
	private boolean mSentFeedback = false;
	String mFilename = null;
	String mLocalRecordFilePath;
	private float mEnrollThreshold = -2.0f;
	private boolean mEnrollOverWrite = false;
	private boolean mPauseRecognizerOnRecognition = true;
	CountDownLatch mRecorderSemaphore = new CountDownLatch(1);
	boolean mFinishRecord;
	boolean mEnableBluetoothInput = false;
	private Context mContext;
	AudioManager mAudioManager;
	String mAudioRecordClassName;
	
	private static class errMsgHandler implements Runnable {
		AmiAgencyViewController mm;
		String mErrMsg;

		public errMsgHandler(AmiAgencyViewController m, String msg) {
			mm = m;
			mErrMsg = msg;
		}

		public void run() {
			mm.mAgencyViewListener.showErrorMessage(mErrMsg);
		}
	}
	
	// 信頼度: 0.5(デフォルト)
	private float mConfidenceLevel = 0.5f;
	
	// スコア判定の精度と速度の重要度バランス: 0.5(デフォルト)
	private float mSpeedVsAccuracy = 0.5f;
	
	String mModelType;
	
	AmiAgencySmartListener mAgencyViewListener;
	private MediaPlayer mMpStart;
	private MediaPlayer mMpEnd;
	private int mRingtoneMode;
	private int mCurrentVolume;
	/** 開始音、終了音を再生する場合、true このフラグは動的に変わる可能性が有るのでPublicとする */
	public static boolean mEnableVoice = true;
	AmiSegmenter mSegmenter;
	BluetoothHelper mBluetoothHelper;
	
	// コンストラクタ
	public AmiAgencyViewController(Context context, AmiAgencyViewListener l) {
		this.mContext = context;
		
		// リスナーを生成する
		this.mAgencyViewListener = new AmiAgencySmartListener(l);

		// 機種名置換
		// マークアップ言語の文法に記載できない文字を":"に限らず幅広く置き換え
		this.mModelType = Build.MODEL.replaceAll("[;/?:@&=+$, ]", "_");	// :をアンダースコアに置換 
		mSegmenter = new AmiSegmenter(context, mModelType);
	}

	private void BeepEnd() {
		mRingtoneMode = mAudioManager.getRingerMode();
		mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		mCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				maxVolume/2, 0);
		if (mEnableVoice == true) {
			mMpEnd.start();
		}
	}
	
	/**
	 * 
	 */
	private void activateGrammars() {
		if (mXcWrapper != null) {
			StringBuilder gram = new StringBuilder();
			if (mGrammars != null) {
				gram.append(mGrammars);
			}
			if (mDictationEnabled) {
				if (gram.length() > 0) {
					gram.append('|');
				}
				gram.append("-" + mResourcePath + mResource);
			}
			mXcWrapper.setGrammars(gram.toString());
			boolean rc = mXcWrapper.hasActiveGrammars();
			Log.d(DEBUG_LABEL, "activateGrammars[" + gram.toString() + "][" + rc + "]");
		}
	}

	private boolean findFeedbackPath() {
		File feedbackDir = new File(Environment
				.getExternalStorageDirectory().getAbsoluteFile()
				+ mLocalFeedbackPath);
		return feedbackDir.exists();
	}

	/**
	 * 
	 */
	private void loadLocalData() {
		float enrollThreshold;
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(mContext.openFileInput(mLocalDataFile));
			enrollThreshold = (float) ois.readObject();
			if (enrollThreshold < -2.0f && enrollThreshold >= -5.0f)
				mEnrollThreshold = enrollThreshold;
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * 
	 */
	final void showAudioError() {
		showError(R.string.recognizerintent_err_audio);
		mAgencyViewListener.audioError();
	}

	/**
	 * @param resid
	 */
	void showError(int resid) {
		String errMsg = mContext.getResources().getString(resid);
		mErrorHandler.post(new errMsgHandler(this, errMsg));
	}

	/**
	 * @param resMsg
	 */
	void showError(String resMsg) {
		mErrorHandler.post(new errMsgHandler(this, resMsg));
	}

	/**
	 * @param stream
	 */
	final boolean startRecord(InputStream stream) {
		boolean rc = false;
		
		Log.d(DEBUG_LABEL, "startRecord mRecorder[" + mRecorderThread + "]");
		if (mRecorderThread == null || !mRecorderThread.isAlive()) {
			// 音声入力スレッドの開始
			mRecorderThread = new RecorderThread(this, mXcWrapper, this);
			rc = mRecorderThread.init(RecorderThread.FOR_NOIZELAERN, stream);
			Log.d(DEBUG_LABEL, "mRecorder.init[" + rc + "]");
			mEndUtteranseTime = 0;
			mStartUtteranceTime = 0;
			mGotResponseTime = 0;
			mStartRecordingTime = Calendar.getInstance().getTimeInMillis();
			mIsUtteranceEnd = false;
			mRecorderThread.start();
		}
		
		return rc;
	}

	/**
	 * 
	 */
	public void cancelPeldaTo() {
		doCancelPeldaTo();
		mAgencyViewListener.resultCanceled();
	}

	public void doCancelPeldaTo() {
		if (mRecorderThread != null) {
			mRecorderThread.pause();
		}
		mGotResponseTime = Calendar.getInstance().getTimeInMillis();
	}

	/**
	 * 
	 */
	void enrollOrVerify() {
		if (mMode == MODE_ENROLL) {
			Log.d(DEBUG_LABEL, "mXcWrapper.enroll(s)");
			boolean rc = mXcWrapper.enroll(mEnrollOverWrite ? 0 : 1);
			Log.d(DEBUG_LABEL, "mXcWrapper.enroll(e)");
			if (!rc) {
				showError(R.string.recognizerintent_err_enroll);
				mAgencyViewListener.clientError();
			} else {
				Log.d(DEBUG_LABEL, "mXcWrapper.saveProfile()");
				mXcWrapper.saveProfile();
				mAgencyViewListener.nbestResultAccepted(null);
			}
		} else {
			float[] score = new float[mProfileIds.length * 2];
			boolean rc;
			Log.d(DEBUG_LABEL, "mXcWrapper.verify(s)");
			if (mProfileIds.length > 0) {
				rc = mXcWrapper.verifyProfiles(mProfileIds, score);
			} else {
				rc = mXcWrapper.verify(score);
			}
			Log.d(DEBUG_LABEL, "mXcWrapper.verify(e)");
			if (!rc) {
				showError(R.string.recognizerintent_err_verify);
				mDsrCallHandler.post(new Runnable() {

					@Override
					public void run() {
						mAgencyViewListener.verifyOrEnrollError();
					}
				});
			} else {
				ArrayList<String> results = new ArrayList<String>();
				if (mProfileIds.length > 1) {
					HashMap<String, Float> hp = new HashMap<String, Float>();
					for (int i = 0; i < mProfileIds.length; i++) {
						hp.put(mProfileIds[i],
								score[mProfileIds.length + i]);
					}
					ArrayList<Entry<String, Float>> list = new ArrayList<Entry<String, Float>>(
							hp.entrySet());
					Collections.sort(list, new Comparator<Entry<String, Float>>() {

						public int compare(
								Entry<String, Float> object1,
								Entry<String, Float> object2) {
							// 値(Score値）を比較
							return object1.getValue().compareTo(object2.getValue());
						}
					});
					results.add(Float.toString(list.get(0).getValue()));
					mVerifedProfiles = list;
					mXcWrapper.setProfileId(list.get(0).getKey());
				} else {
					results.add(Float.toString(score[mProfileIds.length]));
					HashMap<String, Float> hp = new HashMap<String, Float>();
					hp.put(mProfileIds[0], score[1]);
					mVerifedProfiles = new ArrayList<Entry<String, Float>>(
							hp.entrySet());
				}
				if (mVerifedProfiles.get(0).getValue() < mEnrollThreshold) {
					mXcWrapper.enroll(1);
					if (mEnrollThreshold > -5.0f)
						mEnrollThreshold -= 0.5f;
					mXcWrapper.saveProfile();
				}

				mAgencyViewListener.nbestResultAccepted(results);
			}
			mXcWrapper.resetProfile();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.peldato.xcwrapper_android_license.XCEventListener#eventNotified(int,
	 * java.lang.String)
	 */
	@Override
	public void eventNotified(int id, String mes) {
		Log.d(DEBUG_LABEL, "eventNotified id[" + id + "] mes[" + mes + "]");
		if (id == 23) {
			showError(R.string.recognizerintent_err_client);
			mAgencyViewListener.licenseError();
		}
	}

	/**
	 * 
	 */
	public void feed(InputStream stream) {
		if (startRecord(stream)) {
			try {
				mRecorderThread.join();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			showError(R.string.recognizerintent_err_audio);
			mAgencyViewListener.audioError();
		}
	}

	/**
	 * @return String
	 */
	public String getApplicationName() {
		return mAppname;
	}

	/**
	 * @return String
	 */
	public String getApplicationVersion() {
		return mAppversion;
	}
	
	/**
	 * 信頼度の取得
	 * @return float
	 */
	public float getConfidenceLevel() {
		return mConfidenceLevel;
	}

	/**
	 * @return String
	 */
	public String getCurrentAppInfo() {
		return mAppinfo;
	}

	/**
	 * @return int
	 */
	public int getCurrentNoiseLevel() {
		return mNoseLevel;
	}

	/**
	 * @return long
	 */
	public long getCurrentResponseTime() {
		return mGotResponseTime - mEndUtteranseTime;
	}

	/**
	 * @return String
	 */
	public String getCurrentTerminalId() {
		return mTerminalId;
	}

	/**
	 * @return String
	 */
	public String getCurrentUtteranceTag() {
		String tag = null;

		if (mCurrentUtteranceTag != null && mCurrentUtteranceTag.length() != 0)
			tag = mCurrentUtteranceTag;
		else if (mPreviousUtteranceTag != null
				&& mPreviousUtteranceTag.length() != 0)
			tag = mPreviousUtteranceTag;

		return tag;
	}

	/**
	 * @return String
	 */
	public String getModelType() {
		return mModelType;
	}

	/**
	 * @return String
	 */
	public String getResultConfidenceLevel() {
		return mResultConfidence;
	}

	/**
	 * @return String
	 */
	public String getResultGrammar() {
		return mResultGrammar;
	}

	/**
	 * @return ArrayList<String>
	 */
	public ArrayList<String> getResultTag() {
		return mResultTag;
	}

	/**
	 * サンプリング周波数を取得する。
	 * サンプリング周波数はWAV再生、リアルタイム音声認識共に共通
	 * 
	 * @return int
	 */
	public int getSamplingRate() {
		return mSamplingRate;
	}

	/**
	 * @return String
	 */
	public String getServiceId() {
		return mServiceId;
	}

	/**
	 * @return String
	 */
	public String getServicePassword() {
		return mServicePassword;
	}
	
	/**
	 * スコア判定の精度と速度の重要度バランスの取得
	 * @return float
	 */
	public float getSpeedVsAccuracy() {
		return mSpeedVsAccuracy;
	}

	public ArrayList<Entry<String, Float>> getVerifiedScores() {
		return mVerifedProfiles;
	}

	/**
	 * @return boolean
	 */
	public boolean isAlreadyCanceled() {
		return true;	// 常にtrueが返される
	}

	/**
	 * @return boolean
	 */
	public boolean isAlreadyPaused() {
		return (!mInitializing && mRecorderThread != null) ? mRecorderThread
				.isPaused() : true;
	}

	/**
	 * 更新するか否か
	 * 
	 * @return boolean
	 */
	public boolean isResumed() {
		return !mInitializing && mRecorderThread != null
				&& !mRecorderThread.isPaused();
	}

	/**
	 * @return boolean
	 */
	public boolean isUtteranceEnd() {
		return mIsUtteranceEnd;
	}

	/**
	 * 録音が発話区間に入っているかどうか
	 * 
	 * @return boolean
	 */
	public boolean isUtteranceStarted() {
		return mStartUtteranceTime > 0;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.media.MediaPlayer.OnCompletionListener#onCompletion(android.media
	 * .MediaPlayer)
	 */
	public void onCompletion(MediaPlayer arg0) {
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
		}
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVolume, 0);
		mAudioManager.setRingerMode(mRingtoneMode);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.media.AudioRecord.OnRecordPositionUpdateListener#onMarkerReached
	 * (android.media.AudioRecord)
	 */
	public void onMarkerReached(AudioRecord recorder) {
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.media.AudioRecord.OnRecordPositionUpdateListener#onPeriodicNotification
	 * (android.media.AudioRecord)
	 */
	public void onPeriodicNotification(AudioRecord recorder) {
		if (mRecorderThread != null && !mRecorderThread.isPaused() && mPauseRecognizerOnRecognition) {
			if (mNoSoundOverTime >= 0 && mStartUtteranceTime == 0 && mStartRecordingTime > 0
					&& Calendar.getInstance().getTimeInMillis() - mStartRecordingTime > mNoSoundOverTime) {
				doCancelPeldaTo();
				if (mStartAction == START_ACTION_BEEP) {
					BeepEnd();
				}
				mAgencyViewListener.utteranceOver();
			}
			if (mRecordingMaxTime >= 0
					&& mStartUtteranceTime > 0
					&& Calendar.getInstance().getTimeInMillis()
							- mStartUtteranceTime > mRecordingMaxTime) {
				mEndUtteranseTime = Calendar.getInstance().getTimeInMillis();
				mIsUtteranceEnd = true;
				mRecorderThread.pause();
				if (mStartAction == START_ACTION_BEEP) {
					BeepEnd();
				}
				mAgencyViewListener.utteranceEnded();
			}
		}
	}

	/**
	 * 
	 */
	public void pausePeldaTo() {
		if (mRecorderThread != null) {
			mFinishRecord = !mRecorderThread.isAlive();
			mRecorderThread.pause();
			if (!mFinishRecord) {
				try {
					mRecorderSemaphore.await();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			Log.d(DEBUG_LABEL, "end of wait()");
		}
	}
	
	@Override
	public void paused() {
		
	}

	/**
	 * 
	 */
	public void releasePeldaTo() {
		if (mBluetoothHelper != null) {
			mBluetoothHelper.stop();
		}
		if (mMpStart != null) {
			mMpStart.release();
		}
		if (mMpEnd != null) {
			mMpEnd.release();
		}
	}

	/**
	 * 
	 */
	public void resetPeldaTo() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.peldato.xcwrapper_android_license.XCEventListener#resultAccepted(java.lang.String)
	 */
	@Override
	public void resultAccepted(String arg0) {
		Log.d(DEBUG_LABEL, "resultAccepted arg0[" + arg0 + "]");

		if (!mAgencyViewListener.handleResultAccepted(arg0)) {
			if (mMode == MODE_RECOGNITION) {
				String result[] = arg0.split("\u0001");
				List<List<String>> results = AmiResultParser.parseString(result[0]);
				if (results.size() == 0) {
					mAgencyViewListener.nbestResultAccepted(null);
					return;
				} else {
					ArrayList<String> destResults = new ArrayList<String>();
					destResults.addAll(AmiResultParser.makeResultStringArray(results));
					
					mResultTag = new ArrayList<String>();
					if (result.length > 3) {
						// ex. "\u00011.000000\u0001TXT\u0001条家例検検条車例例車\u0001例検根追項\u0001"
						mResultTag.addAll(Arrays.asList(result[3].split("\\|")));
					}
					if (result.length > 4) {
						mResultGrammar = result[4];
					}
					mResultConfidence = result[1];
					// 最後の処理
					mAgencyViewListener.nbestResultAccepted(destResults);
				}
			} else if (mMode == MODE_ENROLL || mMode == MODE_VERIFY) {
				enrollOrVerify();
			}
			if (mPauseRecognizerOnRecognition == false) {
				mRecorderThread.RecognizePause(false);
			}
			return;
		}

		if (mPauseRecognizerOnRecognition == false) {
			mRecorderThread.RecognizePause(false);
		}
	}

	// リザルトが作成され始めた時に呼ばれる。
	@Override
	public void resultCreated() {
		mAgencyViewListener.resultCreated();
	}
		
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.peldato.xcwrapper_android_license.XCEventListener#resultRejected(java.lang.String)
	 */
	@Override
	public void resultRejected(String arg0) {
		Log.d(DEBUG_LABEL, "resultRejected arg0[" + arg0 + "]");

		if (!mAgencyViewListener.handleResultRejected(arg0)) {
			showError(R.string.recognizerintent_err_recognition);
			if (mMode == MODE_RECOGNITION) {
				mAgencyViewListener.nbestResultAccepted(null);
			} else if (mMode == MODE_ENROLL || mMode == MODE_VERIFY) {
				enrollOrVerify();
			}
			if (mPauseRecognizerOnRecognition == false) {
				mRecorderThread.RecognizePause(false);
			}
			return;
		}
		
		if (mPauseRecognizerOnRecognition == false) {
			mRecorderThread.RecognizePause(false);
		}
	}
	

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.peldato.xcwrapper_android_license.XCEventListener#resultUpdated(java
	 * .lang.String)
	 */
	@Override
	public void resultUpdated(String string) {
		String results = AmiResultParser.makeResultString(
				AmiResultParser.parseString(string));
		mAgencyViewListener.resultUpdated(results);
	}

	/**
	 * 
	 */
	public boolean resumePeldaTo() {
		Log.d(DEBUG_LABEL, "start of resumePeldaTo");
		if (mXcWrapper == null) {
			return false;
		}

		mXcWrapper.setServerProperties("terminalId=" + mServiceId + ": password=" + mServicePassword);
		if (mSendFeedback && !mSentFeedback) {
			new FeedbackServerSender(mContext, this).start(); 
		}
		
		if (mStartAction == START_ACTION_BEEP) {
			mRingtoneMode = mAudioManager.getRingerMode();
			mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			mCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					maxVolume/2, 0);
			if (mEnableVoice == true) {
				mMpStart.start();
			}
		} else if (mStartAction == START_ACTION_VIBRATE) {
			Vibrator vibrator = (Vibrator) mContext
					.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(200);
		}
		Log.d(DEBUG_LABEL, "mCurrentVolume[" + mCurrentVolume + "]");
		mSentFeedback = false;
		
		boolean rc = true;
		if (mBluetoothHelper == null) {
			// 音声入力スレッドの開始（streamはnullなのでWAV利用不可）
			rc = startRecord(null);
			if (rc) {
				Log.d(DEBUG_LABEL, "mRecorder.init[" + rc + "]");
			} else {
				showAudioError();
			}
		}
		return rc;
	}

	@Override
	public void resumed() {
	}
		
	/**
	 * 
	 */
	public void saveLocalData() {
		ObjectOutputStream ois = null;
		try {
			ois = new ObjectOutputStream(mContext.openFileOutput(mLocalDataFile, 0));
			ois.writeObject(mEnrollThreshold);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (ois != null)
				try {
					ois.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
		}
	}

	/**
	 * @param appName
	 */
	public void setApplicationName(String appName) {
		mAppname = appName;
	}

	/**
	 * @param appVersion
	 */
	public void setApplicationVersion(String appVersion) {
		mAppversion = appVersion;
	}

	/**
	 * @param className
	 */
	public void setAudioRecordingClass(String className) {
		mAudioRecordClassName = className;
	}

	/**
	 * 信頼度の設定(0.0-1.0)
	 * @param value
	 */
	public void setConfidenceLevel(float value) {
		mConfidenceLevel = value;
		if (mXcWrapper != null) {
			mXcWrapper.setConfidenceLevel(mConfidenceLevel);
		}
	}

	/**
	 * @param appInfo
	 */
	public void setCurrentAppInfo(String appInfo) {
		if (appInfo == null) {
			mAppinfo = "";
		} else {
			mAppinfo = appInfo;
		}
	}

	/**
	 * @param detail
	 */
	public void setDetailResult(boolean detail) {
		AmiResultParser.mDetailResult = detail;
	}

	/**
	 * 
	 * @param dictation
	 */
	public void setDictationEnabled(boolean dictation) {
		mDictationEnabled = dictation;
	}

	public void setEnableBluetoothInput(boolean sw) {
		mEnableBluetoothInput = sw;
	}

	/**
	 * @param grammars
	 */
	@Deprecated
	public void setEnableGrammars(String[] grammars) {
		mGrammars = null;
		if (grammars != null) {
			StringBuilder gram = new StringBuilder();
			for (String g : grammars) {
				if (gram.length() > 0) {
					gram.append('|');
				}

				String temp = g.trim();
				if (temp.startsWith("http://") || temp.startsWith("https://")) {
					gram.append(temp);
				} else {
					if (temp.length() > 0) {
						if (temp.toLowerCase(Locale.ENGLISH).endsWith(".gram")) {
							gram.append(temp);
						} else {
							gram.append(temp + ".gram");
						}
					}
				}
			}
			mGrammars = gram.toString();
		}
		activateGrammars();
	}

	/**
	 * @param flag
	 */
	public void setEnrollOverWrite(boolean flag) {
		mEnrollOverWrite = flag;
	}

	/**
	 * @param grammars
	 */
	public void setGrammars(String[] grammars) {
		mGrammars = null;
		if (grammars != null) {
			StringBuilder gram = new StringBuilder();
			for (String g : grammars) {

				if (gram.length() > 0) {
					gram.append('|');
				}

				gram.append(mResourcePath + g);
			}
			mGrammars = gram.toString();
		}
		activateGrammars();
	}

	/**
	 * @param path
	 */
	public void setLocalRecordPath(String path) {
		mLocalRecordFilePath = path;
	}

	/**
	 * @param num
	 */
	public void setMaxCandidate(int num) {
		if (num == 0) {
			AmiResultParser.mMaxCandidate = Integer.MAX_VALUE;
		} else {
			AmiResultParser.mMaxCandidate = num;
		}
	}

	public void setPauseRecognizerOnRecognition(boolean pause) {
		mPauseRecognizerOnRecognition = pause;
	}

	/**
	 * @param list
	 */
	public void setProfileIds(ArrayList<String> list) {
		if (list != null) {
			mProfileIds = list.toArray(new String[0]);
		}
	}

	/**
	 * @param engine
	 */
	public void setRecognizerEngine(AmiRecognizerEngine engine) {
		mEngineData = engine.getAmiRecognizerEngineCore();
	}

	public void setRecognizerEngine(AmiRecognizerEngineCore engine) {
		mEngineData = engine;
	}

	/**
	 * @param path
	 */
	public void setRecordFile(String path) {
		mFilename = path;
	}

	/**
	 * ユーザ設定の録音上限、音声認識待ちの上限。
	 * @param ntime 
	 * @param nmax
	 */
	public void setRecordingLimit(long ntime, long nmax) {
		mNoSoundOverTime = ntime;
		mRecordingMaxTime = nmax;
	}

	/**
	 * @param path
	 */
	public void setReourcePath(String path) {
		mResourcePath = path;
	}

	/**
	 * サンプリング周波数を設定する。
	 * サンプリング周波数はWAV再生、リアルタイム音声認識共に共通
	 * 
	 * @param rate
	 * @return void
	 */
	public void setSamplingRate(int rate) {
		mSamplingRate = rate;
	}

	/**
	 * モデルデータリソースパスをテーブルコンテナで設定する。
	 * 
	 * @param mdmap
	 * @return void
	 */
	public void setSegmenterModels(HashMap<Integer, String> mdmap) {
		SparseArray<String> ndmap = new SparseArray<String>();
		for (Integer id : mdmap.keySet()) {
			ndmap.append(id.intValue(), mdmap.get(id));
		}
		mSegmenter.setSegmenterModels(ndmap);
	}

	/**
	 * セグメントプロパティを設定する。
	 * 
	 * @param props
	 * @return void
	 */
	public void setSegmenterProperties(String props) {
		mSegmenter.setSegmenterProperties(props);
	}

	/**
	 * @param flag
	 */
	public void setSendFeedback(boolean flag) {
		mSendFeedback = flag;
	}

	/**
	 * @param id
	 */
	public void setServiceId(String id) {
		mServiceId = id;
	}

	/**
	 * @param password
	 */
	public void setServicePassword(String password) {
		mServicePassword = password;
	}

	/**
	 * スコア判定の精度と速度の重要度バランスの設定(0.0-1.0)
	 * @param value
	 */
	public void setSpeedVsAccuracy(float value) {
		mSpeedVsAccuracy = value;
		if (mXcWrapper != null) {
			mXcWrapper.setSpeedVsAccuracy(mSpeedVsAccuracy);
		}
	}

	/**
	 * @param action
	 */
	public void setStartAction(int action) {
		mStartAction = action;
	}

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.FROYO)
	public void setupPeldaTo(String resPath, String action) {
		loadLocalData();
		XCWrapper wrapper = mEngineData.getXcwrapper(resPath);
		if (wrapper != null) {
			mXcWrapper = wrapper;
			
			// XCWrapperの信頼度がデフォルト値(0.5)でなければその値を保持し、
			// デフォルト値ならば保持している値をXCWrapperへ反映する
			float confidenceLevel = mXcWrapper.getConfidenceLevel();
			if (confidenceLevel != 0.5f) {
				mConfidenceLevel = confidenceLevel;
			} else {
				mXcWrapper.setConfidenceLevel(mConfidenceLevel);
			}

			// スコア判定の精度と速度の重要度バランスも同様に扱う
			float speedVsAccuracy = mXcWrapper.getSpeedVsAccuracy();
			if (speedVsAccuracy != 0.5f) {
				mSpeedVsAccuracy = speedVsAccuracy;
			} else {
				mXcWrapper.setSpeedVsAccuracy(mSpeedVsAccuracy);
			}
		} else if (mXcWrapper == null) {
			showError(R.string.recognizerintent_err_client);
			mAgencyViewListener.clientError();
			return;
		}

		mLocalFeedbackEnabled = findFeedbackPath();
		mAgencyViewListener.reset();
		if (mProfileIds.length == 0) {
			mProfileIds = new String[] { mProfileId };
		}
		mXcWrapper.setListener(this);
		mResource = resPath;
		
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			try {
				if (mEnableBluetoothInput == true) {
					if (mAudioManager.isBluetoothScoAvailableOffCall() == true) {
						mBluetoothHelper = new BluetoothHelper(mContext, this);
						boolean rc = mBluetoothHelper.start();
						if (rc == true) {
							// Bluetoothが開かれたとき
							mSamplingRate = 8000;
						}
					}
				}
			} catch (SecurityException e) {
				// SecurityExceptionは無視してBluetoothを使わずに続行する
			}
		}
		
		if (action.equals("com.peldato.standalone.mobiletoolkit.RECOGNIZE_SPEECH")) {
			mMode = MODE_RECOGNITION;
		} else if (action.equals("com.peldato.standalone.mobiletoolkit.SPEAKER_ENROLL")) {
			mMode = MODE_ENROLL;
		} else {
			mMode = MODE_VERIFY;
			mXcWrapper.resetProfile();
		}
		mXcWrapper.setMode(21583);
		
		if (mStartAction == START_ACTION_BEEP) {
			mMpStart = MediaPlayer.create(mContext, R.raw.pico_start);
			mMpEnd = MediaPlayer.create(mContext, R.raw.pico_end);
			mMpStart.setOnCompletionListener(this);
			mMpEnd.setOnCompletionListener(this);
		}
		mXcWrapper.setProfileId(mProfileIds[0]);
		
		if (mPrevSamplingRate != mSamplingRate) {
			// サンプリング周波数の変更有り
			mXcWrapper.setSamplesPerSec(mSamplingRate);
		}
		
		// フィラートークンを無効化する
		mXcWrapper.setUnifiedFillerToken(" ");
		
		activateGrammars();
		
		mAgencyViewListener.setupFinished();
	}

	/**
	 * 
	 */
	public void unloadGrammars() {
		if (mXcWrapper != null) {
			for (String g : mXcWrapper.listGrammars().split("\\|")) {
				mXcWrapper.unloadGrammar(g);
			}
		}
	}

	/**
	 * @param status
	 */
	@Override
	public void utteranceEnded(int status) {
		Log.d(DEBUG_LABEL, "utteranceEnded");
		mEndUtteranseTime = Calendar.getInstance().getTimeInMillis();
		mIsUtteranceEnd = true;

		if (mPauseRecognizerOnRecognition) {
			mRecorderThread.pause();
		} else {
			mRecorderThread.RecognizePause(true);
		}
		if (mStartAction == START_ACTION_BEEP) {
			BeepEnd();
		}

		mAgencyViewListener.utteranceEnded();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.peldato.xcwrapper_android_license.XCEventListener#utteranceStarted(int)
	 */
	@Override
	public void utteranceStarted(int status) {
		mStartUtteranceTime = Calendar.getInstance().getTimeInMillis();
		mAgencyViewListener.utteranceStarted();
		Log.d(DEBUG_LABEL, "utteranceStarted");
	}

	// 発話区間を上限に達したとき呼ばれる
	@Override
	public void utteranceTooLong() {
		mAgencyViewListener.utteranceTooLong();
	}
	
	@Override
	public void utteranceTooLoud() {
		mAgencyViewListener.utteranceTooLoud();
	}
}
