/*
 * Java side of a native audio segmenter. Loading the class loads the shared library, and the
 * private constructor stores the native handle that initialize_ returns. Nearly every public
 * method is a native call. The listener is kept in listener_ and also handed to native code, with
 * both changed together under lock_. release() detaches the listener, terminates the native object
 * and zeroes the handle, and finalize() calls it as a fallback.
 */
package com.peldato.xcwrapper_android_license;

public class Segmenter
{
	/**
	 * Input format codes for the constructor and setDataType; values 1 to 4 equal XCWrapper's
	 * AUDIO_FORMAT_LSB through AUDIO_FORMAT_ALAW.
	 */
	public static final int		DATATYPE_LSB = 1;
	public static final int		DATATYPE_MSB = 2;
	public static final int		DATATYPE_MULAW = 3;

	public static final int		DATATYPE_ALAW = 4;

	/**
	 * Output format codes for setOutDataType, a separate set from the input codes even where the
	 * values overlap.
	 */
	public static final int		OUTDATATYPE_RAW = 1;
	public static final int		OUTDATATYPE_MSB = 2;

	/**
	 * Runs once at class initialization, before any native method can be reached; if the library
	 * is missing, initialization fails with UnsatisfiedLinkError.
	 */
	static
	{
		System.loadLibrary("xcwrapper_android_license");
	}

	// コンストラクタ
	private Segmenter(int datatype, String enginename)
	{
		handle_ = initialize_(datatype, enginename);
		listener_ = null;
		lock_ = new Object();
	}

	// Segmenter の作成
	static public Segmenter createSegmenter(int datatype, String enginename)
	{
		Segmenter segmenter = new Segmenter(datatype, enginename);
		return segmenter;
	}

	// ファイナライズ
	protected void finalize() throws Throwable
	{
		// Frees the native object if the caller never called release(); since release() checks the
		// handle, a second call does nothing.
		release();
		super.finalize();
	}

	public void release()
	{
		synchronized(lock_)
		{
			if(handle_ != 0)
			{
				// The listener is detached on both sides before terminate_, so the native object
				// holds no listener while it is torn down.
				listener_ = null;
				setListener_(null);
				terminate_();
				// A zero handle is what turns later release() calls into no-ops.
				handle_ = 0;
			}
		}
	}

	// 入力音声のデータタイプを設定する
	public native void setDataType(int		datatype);

	// 入力音声のデータタイプを取得する
	public native int getDataType();

	// 音声データを追加する
	public native void addData(byte[]		data, int		datalength);

	// 処理を中断する
	public native void suspend();

	// 処理を再開する
	public native void resume();

	// 入力音声のサンプリング周波数を指定する
	public native void setSamplesPerSec(int samplesPerSec);

	// 入力音声のサンプリング周波数を取得する
	public native int getSamplesPerSec();

	// 出力音声のデータタイプを設定する
	public native void setOutDataType(int		datatype);

	// 出力音声のデータタイプを取得する
	public native int getOutDataType();

	// エントリ検出時出力区間の解釈モードを設定する
	public native void setVolumeMode(int		volumemode);

	// エントリ検出時出力区間の解釈モードを取得する
	public native int getVolumeMode();

	// エントリ判定音量に対して、こもりと判定するSN比を設定する
	public native void setMVThreshold(int		threshold);

	// エントリ判定音量に対して、こもりと判定するSN比を取得する
	public native int getMVThreshold();

	// 閾値を設定する
	public native void setThreshold(int		threshold);

	// 閾値を取得する
	public native int getThreshold();

	// 連続音声を判定するSN比を設定する
	public native void setAttackThreshold(int		threshold);

	// 連続音声を判定するSN比を取得する
	public native int getAttackThreshold();

	// SE出力時に認識エンジンに送信するSN比を設定する
	public native void setOutThreshold(int		threshold);

	// SE出力時に認識エンジンに送信するSN比を取得する
	public native int getOutThreshold();

	// 最大コールバックサイズを指定する
	public native void setMaxOutputTime(int		millisec);

	// 最大コールバックサイズを取得する
	public native int getMaxOutputTime();

	// 最大音声入力時間を指定する
	public native void setMaxTime(int		millisec);

	public native void setPrePostMinTime(int			entryminms,
										 int			entrymaxms,
										 int			preinms,
										 int			postinms,
										 int			entrymarginmillisec);
	// プロパティを設定する
	public native int setProperties(String options);

	// プロパティを取得する
	public native String getProperties();

	// 出力区間のSN比を取得する
	public native int getSNR(int		milliseconds);

	// 出力区間の音声エントリ判定音量を取得する
	public native int getVolume();

	// 現在の状態を取得する
	public native boolean isActive();

	// 音声区間出力イベントのリスナを登録する
	// 戻り値は以前登録されたリスナさんの値
	public SegmenterListener setListener(SegmenterListener	listener)
	{
		SegmenterListener	old;

		synchronized(lock_)
		{
			// Swapping under lock_ keeps the field and the native registration paired against a
			// concurrent release() or setListener; passing null detaches, and the result is null
			// when nothing was set before.
			old = listener_;
			listener_ = listener;
			setListener_(listener);
		}

		return old;
	}

	// 音声区間出力イベントのリスナを取得する
	public SegmenterListener getListener()
	{
		SegmenterListener		listener;

		synchronized(lock_)
		{
			listener = listener_;
		}

		return listener;
	}

	private long						handle_;			// C++側のオブジェクトハンドラ
	private SegmenterListener			listener_;			// 登録されたリスナさん
	private Object						lock_;				// ロックオブジェクト

	// ネイティブメソッド（インスタンスはハンドラで識別）
	private native long  initialize_(int datatype, String enginename);
	private native void  terminate_();
	private native void  setListener_(SegmenterListener	listener);


}
