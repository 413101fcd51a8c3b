package com.peldato.standalone.mobiletoolkit;

import android.app.Application;

import com.peldato.xcwrapper_android_license.XCWrapper;

/**
 * リコグナイザーエンジンへのアクセッサ及び
 * 初期化メソッド等を提供するApplicationクラスです。<br>
 * <br>
 * Assetsフォルダ内のコンテンツの圧縮形式はzipのみ対応しています。
 *
 */
public class AmiRecognizerEngine extends Application {
  private AmiRecognizerEngineCore mAmiRecognizerEngineCore;

  /** 認識専用のエンジン初期化モード */
  public static final int INIT_RECGONITION = 0;
  /** 話者認識機能ありのエンジン初期化モード */
  public static final int INIT_SPEAKER = 1;
  /**
   * エンジンリソースが初期化済みかを返します。
   * @param engineMode リソースの格納されたディレクトリ名
   * @return 初期化済みならtrue
   */
  public boolean IsEngineInitialized(String engineMode) {
    // A mode never initialized reports false.
    return mAmiRecognizerEngineCore.IsEngineInitialized(engineMode);
  }

  /**
   * 指定されたzipの内容を展開し、getFilesDirにコピーします。
   * @param zippedFilename　展開するzipのファイル名
   */
  public void copyEngine(final String zippedFilename) {
    // This returns immediately; the copy runs on its own thread and failures reach the listener's
    // engineCopyFailed.
    mAmiRecognizerEngineCore.copyEngine(zippedFilename);
  }

  /**
   * リコグナイザーエンジンコアのインスタンスを返します。
   * @return AmiRecognizerEngineCoreのインスタンス
   */
  public AmiRecognizerEngineCore getAmiRecognizerEngineCore() {
    return mAmiRecognizerEngineCore;
  }

  /**
   * 設定されたライセンスファイル名を返します。
   * @return ライセンスファイル名を返します。
   */
  public String getLicenseFile() {
    return mAmiRecognizerEngineCore.getLicenseFile();
  }

  /**
   * リコグナイザーエンジンコアが保持するXCWrapperを返します。
   * @param engineMode　エンジンの初期化モード
   * @return XCWrapperのインスタンス
   * @see XCWrapper
   */
  public XCWrapper getXcwrapper(String engineMode) {
    return mAmiRecognizerEngineCore.getXcwrapper(engineMode);
  }

  /**
   * 指定されたエンジンをリコグナイザーエンジンコアに初期化させます。
   * @param initMode {@link #INIT_RECGONITION}　または
   * {@link #INIT_SPEAKER}を指定します。
   * @param engineMode リソースの格納されたディレクトリ名
   */
  public void initializeEngine(int initMode, String engineMode) {
    // This returns immediately after the wrapper is registered; the result reaches the listener as
    // engineInitialized or engineInitializeFailed.
    mAmiRecognizerEngineCore.initializeEngine(initMode, engineMode);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // The core is created here, so every delegating method below may only be called after
    // onCreate.
    mAmiRecognizerEngineCore = new AmiRecognizerEngineCore(this);

  }

  @Override
  public void onTerminate() {
    // The null check covers termination before onCreate has created the core.
    if (mAmiRecognizerEngineCore != null) {
      mAmiRecognizerEngineCore.release();
    }
    super.onTerminate();
  }

  /**
   * エンジン初期化フラグを更新します。
   * @param engineMode Key
   * @param initialized Value
   */
  void setEngineInitialized(String engineMode, boolean initialized) {
    // This is package-private, so only this package can change the flag.
    mAmiRecognizerEngineCore.setEngineInitialized(engineMode, initialized);
  }

  /**
   * グラマーファイルを読み込みます。
   *
   * @param engineMode リソースが格納されたディレクトリ名
   * @param grammarFiles 読み込むグラマーのファイル名
   */

  public void setGrammars(String engineMode, String[] grammarFiles) {
    // This returns immediately; grammarLoaded or grammarLoadFailed is reported through the
    // listener, which must already be set.
    mAmiRecognizerEngineCore.setGrammars(engineMode, grammarFiles);
  }

  /**
   * ライセンスファイル名を格納します。
   * @param licenseFile ライセンスファイル名
   */
  public void setLicenseFile(String licenseFile) {
    mAmiRecognizerEngineCore.setLicenseFile(licenseFile);
  }

  /**
   * エンジンイベントを受け付けるリスナーをセットします。
   * @param listener AmiRecognizerEngineListenerの実装クラス
   */
  public void setListener(AmiRecognizerEngineListener listener) {
    mAmiRecognizerEngineCore.setListener(listener);
  }

  /**
   * xcWrapperに読み込まれた文法を全て解放します。
   * @param engineMode どのxcWrapperからか
   */
  public void unloadGrammars(String engineMode) {
    mAmiRecognizerEngineCore.unloadGrammars(engineMode);
  }
}
