package com.peldato.xcwrapper_android_license;

/**
 * Callbacks from the native recognizer, received by the object passed to XCWrapper.setListener.
 * The native side calls these methods by name, so they must keep their names and signatures.
 */
public interface XCWrapperListener
{
	public void eventNotified(int eventid, String message);		// エンジンからの通知(23: ライセンスエラー)
	public void paused();											// 認識の一時停止
	public void resumed();											// 認識の再開
	public void resultAccepted(String result);						// 認識結果の確定
	public void resultCreated();									// 認識結果の作成開始
	public void resultRejected(String result);						// 認識結果の棄却
	public void resultUpdated(String result);						// 途中結果の更新
	public void utteranceEnded(int status);						// 発話終了
	public void utteranceStarted(int status);						// 発話開始
	public void utteranceTooLong();								// 発話区間が上限を超えた
	public void utteranceTooLoud();								// 入力音量が上限を超えた
}
