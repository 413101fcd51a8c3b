/*
 * Java front end to a native speech engine, loaded from the same library as Segmenter. The private
 * constructor passes an engine flag, a resource directory, a license string and an optional
 * context object to initialize_, and keeps the returned handle as the native instance. Most of the
 * API is native calls for grammars, audio input, audio logs, profiles, devices and tuning values.
 * The Java-bodied methods are the listener pair, the lifecycle methods and overloads that fill in
 * a default argument. Listener changes and release() are serialized on lock_, and the native
 * object is terminated at most once.
 */
package com.peldato.xcwrapper_android_license;

public class XCWrapper
{
	/**
	 * Each flag is a distinct single bit, so flags combine with bitwise OR and are tested with
	 * AND; for example MODE_RESULT | MODE_CONFIDENCE is 0x0000000A, and (mode & MODE_CONFIDENCE)
	 * != 0 checks one flag.
	 */
	public static final int      MODE_RECOGNITION				 = 0x00000001;
	public static final int      MODE_RESULT				     = 0x00000002;
	public static final int      MODE_ALTERNATIVE				 = 0x00000004;
	public static final int      MODE_CONFIDENCE				 = 0x00000008;
	public static final int      MODE_EXTENDED_TIME_TAG			 = 0x00000040;
	public static final int      MODE_EXTENDED_INTERPRETED		 = 0x00000200;
	public static final int      MODE_TRANSLATED_WRITTEN_TEXT	 = 0x00000400;
	public static final int      MODE_EXTENDED_SPOKEN_FORM		 = 0x00001000;
	public static final int      MODE_EXTENDED_RESULT_DATA		 = 0x00004000;
	public static final int      MODE_CONFIDENCE_ON_UPDATED		 = 0x00010000;
	public static final int      MODE_EXTENDED_TIME_TAG_ON_UPDATED	 = 0x00020000;
	public static final int      MODE_NBEST_RESULT_DATA			 = 0x00080000;
	public static final int      MODE_PROSODY_RESULT			 = 0x00400000;

	/**
	 * Values 1 to 4 match Segmenter's DATATYPE_ codes one for one; 5 to 7 have no Segmenter
	 * counterpart.
	 */
	public static final int      AUDIO_FORMAT_LSB =				1;
	public static final int      AUDIO_FORMAT_MSB =				2;
	public static final int      AUDIO_FORMAT_MULAW =			3;
	public static final int      AUDIO_FORMAT_ALAW =			4;
	public static final int      AUDIO_FORMAT_FEATUREFRAME =		5;
	public static final int      AUDIO_FORMAT_FEATUREXFRAME =		6;
	public static final int      AUDIO_FORMAT_SPEEX =			7;

	/**
	 * Log format codes form their own numbering: MSB is 0 here but 2 in AUDIO_FORMAT_MSB, so the
	 * two sets cannot be swapped.
	 */
	public static final int      AUDIO_LOG_FORMAT_MSB =			0;
	public static final int      AUDIO_LOG_FORMAT_WAVE =		1;
	public static final int      AUDIO_LOG_FORMAT_SPEEX =		2;

	/**
	 * Lies outside the 0 to 2 range of the defined log formats.
	 */
	public static final int      AUDIO_LOG_FORMAT_UNKNOWN =		-1;

	/**
	 * Single-bit flags for setResultMode, all distinct; the ON_UPDATED bits are not in ascending
	 * order, with WORDS_SPOKENFORM_ON_UPDATED at 0x00200000 between the WORDS_FORM and
	 * WORDS_TIMETAG variants.
	 */
	public static final int		RESULT_MODE_RECOGNIZER_AUDIO_FILENAME =							0x00000001;
	public static final int		RESULT_MODE_RECOGNIZER_WORDS_FORM =								0x00000002;
	public static final int		RESULT_MODE_RECOGNIZER_WORDS_TIMETAG =							0x00000004;
	public static final int		RESULT_MODE_RECOGNIZER_WORDS_CONFIDENCE =						0x00000008;
	public static final int		RESULT_MODE_RECOGNIZER_WORDS_JAPHONEMECOUNT =					0x00000010;
	public static final int		RESULT_MODE_RECOGNIZER_WORDS_PROSODYTAG =						0x00000020;
	public static final int		RESULT_MODE_RECOGNIZER_PHONEMES_FORM =							0x00000040;
	public static final int		RESULT_MODE_RECOGNIZER_PHONEMES_TIMETAG =						0x00000080;
	public static final int		RESULT_MODE_RECOGNIZER_PHONEMES_PROSODYTAG =					0x00000100;
	public static final int		RESULT_MODE_RECOGNIZER_RULE_NAME =								0x00000200;
	public static final int		RESULT_MODE_RECOGNIZER_RULE_TAGS =								0x00000400;
	public static final int		RESULT_MODE_ERRORTRACER_ERRORS_TYPE =							0x00000800;
	public static final int		RESULT_MODE_ERRORTRACER_ERRORS_SCORE =							0x00001000;
	public static final int		RESULT_MODE_ERRORTRACER_ERRORS_TIMETAG =						0x00002000;
	public static final int		RESULT_MODE_ERRORTRACER_ERRORS_WORDINDEX =						0x00004000;
	public static final int		RESULT_MODE_ERRORTRACER_ERRORS_PHONEMEINDEX =					0x00008000;
	public static final int		RESULT_MODE_ERRORTRACER_PROBABLEERRORS_TYPE =					0x00010000;
	public static final int		RESULT_MODE_ERRORTRACER_PROBABLEERRORS_COUNT =					0x00020000;
	public static final int		RESULT_MODE_RECOGNIZER_WORDS_SPOKENFORM =						0x00040000;
	public static final int		RESULT_MODE_RECOGNIZER_CONFIDNECE =								0x00080000;

	public static final int		RESULT_MODE_RECOGNIZER_WORDS_FORM_ON_UPDATED =					0x00100000;
	public static final int		RESULT_MODE_RECOGNIZER_WORDS_TIMETAG_ON_UPDATED =				0x00400000;
	public static final int		RESULT_MODE_RECOGNIZER_WORDS_CONFIDENCE_ON_UPDATED =			0x00800000;
	public static final int		RESULT_MODE_RECOGNIZER_RULE_NAME_ON_UPDATED =					0x01000000;
	public static final int		RESULT_MODE_RECOGNIZER_RULE_TAGS_ON_UPDATED =					0x02000000;
	public static final int		RESULT_MODE_RECOGNIZER_WORDS_SPOKENFORM_ON_UPDATED =			0x00200000;
	public static final int		RESULT_MODE_RECOGNIZER_CONFIDNECE_ON_UPDATED =					0x04000000;

	/**
	 * Values for the enrollmode argument of enroll; OVERWRITE is 0 and APPEND is 1.
	 */
	public static final int		ENROLL_MODE_OVERWRITE =				        				0x00000000;
	public static final int		ENROLL_MODE_APPEND =				        				0x00000001;

	/**
	 * Same library name as in Segmenter; Java ignores a repeated load of an already loaded
	 * library, so initializing both classes in either order works.
	 */
	static
	{
		System.loadLibrary("xcwrapper_android_license");
	}

	// コンストラクタ
	private XCWrapper(boolean usegoogleasr, String resourcesdir, String license, Object options)
	{
		// options is null when the three-argument factory is used; it is passed to native code as
		// a plain Object, with no type check in Java.
		handle_ = initialize_(usegoogleasr, resourcesdir, license, options);
		listener_ = null;
		lock_ = new Object();
	}

	// XCWrapper の作成
	public static XCWrapper createXCWrapper(boolean usegoogleasr, String resourcesdir, String license)
	{
		// Same as the four-argument factory with a null context.
		XCWrapper xcwrapper = new XCWrapper(usegoogleasr, resourcesdir, license, null);
		return xcwrapper;
	}

	// XCWrapper の作成
	public static XCWrapper createXCWrapper(boolean usegoogleasr, String resourcesdir, String license, Object context)
	{
		// context is forwarded unchanged as the options argument of initialize_.
		XCWrapper xcwrapper = new XCWrapper(usegoogleasr, resourcesdir, license, context);
		return xcwrapper;
	}

	// ファイナライズ
	protected void finalize() throws Throwable
	{
		// Frees the native object if release() was never called; the handle check in release()
		// makes the extra call harmless.
		release();
		super.finalize();
	}

	public void release()
	{
		synchronized(lock_)
		{
			// A zero handle means the object is already released, so repeated calls do nothing.
			if(handle_ != 0)
			{
				listener_ = null;
				// The native listener is cleared before terminate_, so the native side holds no
				// listener while it is torn down.
				setListener_(null);
				terminate_();
				// Zeroing the handle is what turns later release() calls into no-ops.
				handle_ = 0;
			}
		}
	}


	public native boolean  loadSpeakerRecognizer(String enginename);

	public native boolean  unloadSpeakerRecognizer();


	public native boolean  setAdaptationConfidenceLevel(float level);

	public native float    getAdaptationConfidenceLevel();

	public native boolean  setWildcardModelPenalty(float penalty);

	public native float    getWildcardModelPenalty();

	public native float    getSpeedVsAccuracy();

	public native boolean  setSpeedVsAccuracy(float rate);

	public native boolean  enroll(int enrollmode);

	public native boolean  enroll(int enrollmode, String cachefilename);

	public native int      adaptProfile();

	public native int      getProfileAdaptationTime();

	public native boolean  cancelRecognizing();

	// 話者を照合する
	public native boolean  verify(float[] scores);

	// 話者を照合する
	public native boolean  verify(float[] scores, String labelname);

	public native boolean  classify(int[] indices, float[] scores);

	public native boolean  verifyProfiles(String[] profileids, float[] scores);

	public native boolean  verifyProfiles(String[] profileids, float[] scores, String labelname);

	public native boolean  classifyProfiles(String[] profileids, int[] indices, float[] scores);

	// プロファイル適応用データをクリアする
	public native boolean clearProfileAdaptationData();

	// プロファイル適応用データを統合する
	public native boolean mergeProfileAdaptationData(String adaptationdata);

	// リスナを登録する
	// 戻り値は以前登録されたリスナさんの値
	public XCWrapperListener setListener(XCWrapperListener	listener)
	{
		XCWrapperListener	old;

		synchronized(lock_)
		{
			// Reading the old value and installing the new one under lock_ keeps listener_ and the
			// native registration in step against a concurrent release() or setListener; null
			// detaches the listener, and the result is null if none was set.
			old = listener_;
			listener_ = listener;
			setListener_(listener);
		}

		return old;
	}

	// リスナを取得する
	public XCWrapperListener getListener()
	{
		XCWrapperListener		listener;

		synchronized(lock_)
		{
			// Read under the same lock that setListener and release() write under, so a thread
			// never sees a stale value.
			listener = listener_;
		}

		return listener;
	}


	public native boolean  isActive();

	public native boolean  loadGrammar(String filename);

	public native boolean  unloadGrammar(String filename);

	public native boolean  enableGrammar(String gramlabel,
		                                       String ruleid,
		                                       boolean enable);

	public native boolean  hasActiveGrammars();

	public native String   listGrammars();

	public native boolean  setGrammars(String grammars);

	public native boolean  connect(String devicestring);

	public native boolean  disconnect();

	public native boolean  isConnected();

	public native boolean  isConnecting();

	public native boolean  isRecognizing();

	public native boolean  decode();

	// 生データを供給する
	public native boolean  feedData(byte[] databuf,
		                           int dataoffset,
		                           int datalength);

	// 確定して供給する
	public native boolean  feedDataResume(boolean fixed,
		                           int dataoffset,
		                           int datalength);

	// バッファのクリア
	public native boolean  feedDataPause(boolean startdecode,
		                           boolean fixbuffer);

	public native boolean  pause(boolean stoprecording,
		                           boolean fixbuffer);

	public native boolean  resume();

	public native boolean  resetRecognizer();

	public native boolean  unloadRecognizer();

	public native boolean  loadRecognizer(String recognizerdata);

	public native String  getRecordedAudioLogFileName();

	public native String  getRecordingAudioLogFileName();

	public native int  getRecordingAudioLogFormat();

	public native int  getAudioLogFormat();

	public native boolean  setAudioLogFormat(int audiologformat);

	public native String getAudioLogFileName();

	public native boolean  setAudioLogFileName(String audiologfilename);

	public native String getAudioLogPathName();

	public native boolean  setAudioLogPathName(String audiologdir);

	public native String getRecordingAudioLogPathName();

	public native boolean  setRecordingAudioLogPathName(String audiologdir);

	public native boolean  setRecordingAudioLogFileName(String audiologfilename);

	public native boolean  setRecordingAudioLogFormat(int audiologformat);

	// GET/SET メソッド
	public native boolean  setKeepAttribute(boolean keepattribute);

	public native boolean  getKeepAttribute();

	public native int  getSamplesPerSec();

	public native boolean  setSamplesPerSec(int samplespersec);

	public native int  getBufferedDataByteCount();

	public native int  getMode();

	public native boolean  setMode(int newmode);

	public native int  getOperationMode();

	public native int  getResultMode();

	public native boolean  setResultMode(int newmode);

	public native int  getResultUpdatedInterval();

	public native boolean  setResultUpdatedInterval(int interval);

	public native float    getRecallVsPrecision();

	public native boolean  setRecallVsPrecision(float ratio);

	public native float    getConfidenceLevel();

	public native boolean  setConfidenceLevel(float level);

	public native int  getTargetResponseTime();

	public native boolean  setTargetResponseTime(int msec);

	public native int  getMaxResponseTime();

	public native boolean  setMaxResponseTime(int msec);

	public native float    getTargetDecodingRate();

	public native boolean  setTargetDecodingRate(float rate);

	public native float    getMaxDecodingRate();

	public native boolean  setMaxDecodingRate(float rate);

	public native int  getMaxDecodingTime();

	public native boolean  setMaxDecodingTime(int msec);

	public native int  getBufferedUtteranceCount();

	public native int  getCompleteTimeout();

	public native boolean  setCompleteTimeout(int completetimeout);

	public native String   getSegmenterProperties();

	public native boolean   setSegmenterProperties(String options);

	public native int   updateSegmenterProperties(byte[] databuf,
		                           int dataoffset,
		                           int datalength);

	public native boolean  setSegmenterType(String typestring);

	public native String  getSegmenterType();

	public native String  getSegmentedAudioLogFileName();

	public native boolean  setFilterProperties(String props);

	public native String  getFilterProperties();

	public String  filter(String data)
	{
		// Shorthand for the two-argument native filter, with an empty string as the result
		// argument.
		return filter(data, "");
	}

	public native String   filter(String data, String result);

	public native String   getProperties();

	public native boolean  setProperties(String options);

	public native String   getServerProperties();

	public native boolean  setServerProperties(String options);

	public native int  getLastErrorCode();

	public native boolean  loadErrorTracer(String configfilename);

	public native boolean  unloadErrorTracer();

	public native int deleteRecordingAudioLogFiles(int remaining, int filelimit);

	public native int deleteAudioLogFiles(int remaining, int filelimit);

	public native String   getTextualContext();

	public native boolean  setTextualContext(String data);

	public native String   getEncoding();

	public native boolean  setProfileId(String id);

	public native boolean  setProfileWords(String words);

	public native String   getProfileId();

	public native String   getProfileWords();

	public native boolean  setProfileData(String data);

	public native String   getProfileData();

	public native boolean  resetProfile();

	public native boolean  setProfilePathName(String folder);

	public native String   getProfilePathName();

	public native String   getRecognizerProperty(String filename, String key);

	public native boolean  saveProfile();

	public native boolean  removeProfile();

	public native int  getLearning();

	public native boolean  setLearning(int newlearning);

	public native boolean setDeviceInfo(int hostapi, int deviceindex);

	public native int getDeviceId(String label);

	public native String getDeviceName(int index);

	public native int getDeviceInfo(int index);

	public int getDeviceId()
	{
		// A null label is passed to the native lookup; whatever it returns for null is returned
		// unchanged.
		return getDeviceId(null);
	}

	public String getDeviceName()
	{
		// Two native calls in sequence: the id from getDeviceId() is passed straight to
		// getDeviceName(int), including any failure value the lookup returns.
		return getDeviceName(getDeviceId());
	}

	public native boolean setDeviceName(String devicename);

	public native boolean setDeviceId(int deviceid);

	public native int  getThreshold();

	public native int  getVolume();

	public native int  getSNR(int milliseconds);

	public native String getUnifiedFillerToken();

	public native boolean setUnifiedFillerToken(String fillertoken);

	public native String getExtendedResultData(int errorcode);

	/**
	 * Static natives need no instance or handle, only the library loaded by the static
	 * initializer, so they can be called before any XCWrapper exists.
	 */
	static public native String getInternalVersion();

	static public native String getVersion();

	/**
	 * Zero after release(); nonzero from construction until then.
	 */
	private long						handle_;			// C++側のオブジェクトハンドラ
	private XCWrapperListener			listener_;			// 登録されたリスナさん
	/**
	 * Guards listener_ and the handle during release() and listener changes; the native methods do
	 * not take this lock from Java.
	 */
	private Object						lock_;				// ロックオブジェクト

	// ネイティブメソッド（インスタンスはハンドラで識別）
	private native long  initialize_(boolean usegoogleasr, String resourcesdir, String license, Object options);
	private native void  terminate_();
	private native void  setListener_(XCWrapperListener	listener);


}
