/*
 * Keeps one XCWrapper and one initialized flag per engine-mode key, and runs each slow step on its
 * own thread. copyEngine unzips asset resources into the app files directory. initializeEngine
 * creates or reuses a wrapper and loads the recognizer from that directory, waiting first for the
 * last copy. setGrammars loads grammars into a wrapper already in the map. The initialize and
 * grammar threads report to the listener directly, and the copy thread reports only when a
 * listener is set. Calls must come in that order: copy, then initialize, then grammars, since each
 * later thread reads what the earlier step left in the shared fields.
 */
package com.peldato.standalone.mobiletoolkit;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.branelia.util.FileUtils;
import com.peldato.xcwrapper_android_license.XCWrapper;
import com.peldato.xcwrapper_android_license.XCWrapperListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * リコグナイザーエンジンへのアクセッサ及び
 * 初期化メソッド等を提供するクラス。
 * Sub-Threadで起動されるメソッドから呼び出された場合は、
 * すべてのメソッドはSub-Thread上で実行されます。
 *
 */
public class AmiRecognizerEngineCore implements XCWrapperListener {
  /**
   * Set true only after a successful load and false after a failed one; a mode never initialized
   * has no entry and reads as false.
   */
  private Map<String, Boolean> mEngineInitalized;
  /** デバッグ出力識別用タグ */
  private static final String DEBUG_LABEL = "AmiRecognizerEngineCore";
  /** 認識専用のエンジン初期化モード */
  public static final int INIT_RECGONITION = 0;
  /** 話者認識機能ありのエンジン初期化モード */
  public static final int INIT_SPEAKER = 1;

  /**
   * Asset path of the license; when null, initialization skips the license step entirely.
   */
  String mLicenseFile;
  AmiRecognizerEngineListener mListener;
  /**
   * Filled in the initializeThread constructor on the caller's thread, so a mode's entry exists as
   * soon as initializeEngine returns, before loading ends; release sets the map to null.
   */
  Map<String, XCWrapper> mXcWrappers;
  Context mContext;
  /** The last resource copy started; initialization waits for it to end. */
  EngineCopy mEngineCopy;

  /**
   * コンストラクタ
   * @param context
   */
  public AmiRecognizerEngineCore(Context context) {
    mContext = context;
    mXcWrappers = new HashMap<String, XCWrapper>();
    mEngineInitalized = new HashMap<String, Boolean>();
  }

  /**
   * エンジンリソースが初期化済みかを返します。
   * @param engineMode リソースの格納されたディレクトリ名
   * @return 初期化済みならtrue
   */
  public boolean IsEngineInitialized(String engineMode) {
    Boolean b = mEngineInitalized.get(engineMode);
    return b == null ? false : b.booleanValue();
  }

  /**
   * 指定されたzipの内容を展開し、getFilesDirにコピーします。
   * @param zippedFilename　展開するzipのファイル名
   */
  public void copyEngine(String zippedFilename) {
    // forceOverWrite is false, so a resource whose directory already exists under files is not
    // extracted again.
    final EngineCopy thread = new EngineCopy(this, false);
    thread.mZippedFilename = zippedFilename;
    // Assigned before start so an initialize thread can join it; a second copyEngine replaces this
    // reference, and only the newer copy is waited on.
    mEngineCopy = thread;
    thread.start();
  }

  /**
   * Only logs the message; the event id is not used.
   */
  @Override
  public void eventNotified(int eventID, String message) {
    Log.d(DEBUG_LABEL, message);
  }

  /**
   * 設定されたライセンスファイル名を返します。
   * @return ライセンスファイル名を返します。
   */
  public String getLicenseFile() {
    return mLicenseFile;
  }

  /**
   * This and the other empty callbacks exist because the core is registered as each wrapper's
   * listener; only eventNotified does any work.
   */
  @Override
  public void paused() {}

  /**
   * リコグナイザーエンジンコアが保持するXCWrapperを返します。
   * @param engineMode　エンジンの初期化モード
   * @return XCWrapperのインスタンス
   * @see XCWrapper
   */
  public XCWrapper getXcwrapper(String engineMode) {
    return mXcWrappers.get(engineMode);
  }

  /**
   * 指定されたエンジンをリコグナイザーエンジンコアに初期化させます。
   * @param initMode {@link #INIT_RECGONITION}　または
   * {@link #INIT_SPEAKER}を指定します。
   * @param engineMode リソースの格納されたディレクトリ名
   */
  public void initializeEngine(int initMode, String engineMode) {
    // Every call starts a new thread; it waits for the last copy, not for grammar threads.
    initializeThread thread = new initializeThread(this, initMode, engineMode);
    thread.start();
  }

  /**
   * リソースを開放します。
   */
  public void release() {
    // The null check makes a second release a no-op once the map has been dropped.
    if (mXcWrappers != null) {
      for (String engineMode : mXcWrappers.keySet()) {
        XCWrapper xcWrapper = mXcWrappers.get(engineMode);
        if (xcWrapper != null) {
          xcWrapper.release();
        }
      }
      mXcWrappers = null;
    }
  }

  @Override
  public void resultAccepted(String result) {}

  @Override
  public void resultCreated() {}

  @Override
  public void resultRejected(String result) {}

  @Override
  public void resultUpdated(String result) {}

  @Override
  public void resumed() {}

  /**
   * エンジン初期化フラグを更新します。
   * @param engineMode Key
   * @param initialized Value
   */
  void setEngineInitialized(String engineMode, boolean initialized) {
    // For speaker mode the key is the whole engineMode string, such as "spk|eng", not its parts.
    mEngineInitalized.put(engineMode, Boolean.valueOf(initialized));
  }

  /**
   * グラマーファイルを読み込みます。
   * @param engineMode リソースが格納されたディレクトリ名
   * @param grammarFiles 読み込むグラマーのファイル名
   */
  public void setGrammars(String engineMode, String[] grammarFiles) {
    grammarLoadThread thread = new grammarLoadThread(this, engineMode, grammarFiles);
    thread.start();
  }

  /**
   * ライセンスファイル名を格納します。
   * @param licenseFile ライセンスファイル名
   */
  public void setLicenseFile(String licenseFile) {
    mLicenseFile = licenseFile;
  }

  /**
   * エンジンイベントを受け付けるリスナーをセットします。
   * @param listener AmiRecognizerEngineListenerの実装クラス
   */
  public void setListener(AmiRecognizerEngineListener listener) {
    mListener = listener;
  }

  /**
   * xcWrapperに読み込まれた文法を全て解放します。
   * @param engineMode どのxcWrapperからか
   */
  public void unloadGrammars(String engineMode) {
    XCWrapper xcWrapper = mXcWrappers.get(engineMode);
    if (xcWrapper != null) {
      String grammars = xcWrapper.listGrammars();
      // listGrammars gives names joined by '|'; for "g1|g2" this unloads g1 and then g2.
      for (String grammar : grammars.split("\\|")) {
        xcWrapper.unloadGrammar(grammar);
      }
    }
  }

  @Override
  public void utteranceEnded(int duration) {}

  @Override
  public void utteranceStarted(int time) {}

  @Override
  public void utteranceTooLong() {}

  @Override
  public void utteranceTooLoud() {}

  /**
   * Unzips each '|'-separated resource name from assets into the files directory; only failure is
   * reported, through engineCopyFailed.
   */
  static class EngineCopy extends Thread {
    static final int DEFAULT_BUFFER_SIZE_ = 4096;
    final AmiRecognizerEngineCore engineCore;
    public String mZippedFilename;
    public boolean mForceOverWrite;

    public EngineCopy(AmiRecognizerEngineCore engineCore, boolean forceOverWrite) {
      super();
      this.engineCore = engineCore;
      mForceOverWrite = forceOverWrite;
    }

    private final void enginResourceCopy(String filenames, boolean forceOverWrite) throws IOException {
      // For "eng|spk", eng is copied only if files/eng is missing or overwrite is forced, then spk
      // the same way; the first IOException stops the loop and leaves later names uncopied.
      for (String filename: filenames.split("\\|")) {
        File file = new File(
            engineCore.mContext.getFilesDir().getAbsolutePath() + "/" + filename);
        if(!file.exists() || forceOverWrite) {
          resourceCopy(filename);
        }
      }
    }

    private final void resourceCopy(String filename) throws IOException {
      final AssetManager assets = engineCore.mContext.getAssets();
      final String []list = assets.list(filename);
      Log.i(DEBUG_LABEL, "list[" + list.length + "]" );
      // The trailing '/' matters because extractZipFiles appends entry names to this string
      // directly.
      final String dstFile =
          engineCore.mContext.getFilesDir().getAbsolutePath() + "/" + filename + "/";
      Log.i(DEBUG_LABEL, "dstFile:" + dstFile );
      File dir = new File(dstFile);
      Log.i(DEBUG_LABEL, "dir.exists():" + dir.exists() );
      // The destination directory is created by the mkdirs call inside this log statement, so
      // removing the line would leave it uncreated.
      Log.i(DEBUG_LABEL, "dir.mkdirs():" + dir.mkdirs() );

      // Asset layout is <name>/<name>.zip; "eng" reads eng/eng.zip into files/eng/. A failed
      // extraction removes the directory again, so the next copy does not take it as done.
      try {
        InputStream input = assets.open(filename+"/"+filename+".zip");
        extractZipFiles(dstFile, input);
        input.close();
      } catch (IOException e) {
        FileUtils.deleteDirectory(dstFile);
        throw e;
      }
    }

    /**ZIPファイル展開
     * @param dstDir
     * @param input
     * @throws IOException
     */
    public void extractZipFiles(String dstDir, InputStream input) throws IOException {
      // dstDir must end in '/'; with files/eng/ and entry dict/a.bin the file goes to
      // files/eng/dict/a.bin.
      ZipInputStream zis = null;
      try {
        zis = new ZipInputStream(input);
        ZipEntry zipEntry = zis.getNextEntry();
        while( zipEntry != null ) {
          if( !zipEntry.isDirectory() ){
            File file = new File(dstDir + zipEntry.getName());
            File parent = file.getParentFile();
            // Parents are made for every file, so archives with no directory entries or with files
            // before their folders still extract.
            parent.mkdirs();
            FileOutputStream fos = new FileOutputStream(file);
            try {
              int size;
              byte[] bufs = new byte[DEFAULT_BUFFER_SIZE_];
              // read returns -1 at the end of the current entry, so each file receives only its
              // own bytes.
              while ((size = zis.read(bufs, 0, bufs.length)) > -1 ) {
                fos.write(bufs, 0, size);
              }
            } finally {
              fos.close();
            }
          } else {
            File dir = new File(dstDir + zipEntry.getName());
            boolean ret = dir.mkdirs();
            Log.i(DEBUG_LABEL, "dir.mkdirs(): " + zipEntry.getName() + " : " + ret );
          }
          zis.closeEntry();
          zipEntry = zis.getNextEntry();
        }
        zis.close();
      }
      catch (IOException e) {
        Log.e(DEBUG_LABEL, e.getStackTrace().toString() );
        throw e;
      }
    }

    @Override
    public void run() {
      // Any exception, not only IOException, is reported; nothing is sent on success.
      try
      {
        enginResourceCopy(mZippedFilename, mForceOverWrite);
      }
      catch(Exception e) {
        e.printStackTrace();
        if (engineCore.mListener != null) {
          engineCore.mListener.engineCopyFailed(e);
        }
      }
    }
  }

  /**
   * The wrapper is looked up when the thread is built, so initializeEngine for that mode must
   * already have been called; loading need not have finished.
   */
  public static class grammarLoadThread extends Thread {
    final AmiRecognizerEngineCore engineCore;
    private String[] mGrammarFiles;
    private XCWrapper mXcWrapper;

    public grammarLoadThread(AmiRecognizerEngineCore engineCore, String engineMode, String[] grammarFiles) {
      this.engineCore = engineCore;
      mXcWrapper = engineCore.mXcWrappers.get(engineMode);
      mGrammarFiles = grammarFiles;
    }

    @Override
    public void run() {
      try {
        StringBuilder sb = new StringBuilder();
        // Joins names with '|' and drops the last separator; {"a.grm","b.grm"} becomes
        // "a.grm|b.grm".
        for(String grammer : mGrammarFiles) {
          sb.append(grammer + "|");
        }
        // An empty array leaves sb empty, so setGrammars is skipped, yet grammarLoaded is still
        // reported below.
        if (sb.length() > 1) {
          sb.deleteCharAt(sb.length()-1);
          boolean ret = mXcWrapper.setGrammars(sb.toString());
          Log.d(DEBUG_LABEL, "loadGrammar["+sb.toString()+"]["+ret+"]" );
        }
        mXcWrapper.hasActiveGrammars();
        // Reached even when setGrammars returned false; only an exception leads to
        // grammarLoadFailed.
        engineCore.mListener.grammarLoaded();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        engineCore.mListener.grammarLoadFailed(e);
      }
    }

  }

  public static class initializeThread extends Thread {
    final AmiRecognizerEngineCore engineCore;
    private XCWrapper mXcWrapper;
    private String mEngineMode;
    private int mInitMode;

    /**
     * Runs on the caller's thread; a new wrapper is created, given the core as listener and stored
     * in the map before the thread starts.
     */
    public initializeThread(AmiRecognizerEngineCore engineCore, int initMode, String engineMode) {
      super();
      this.engineCore = engineCore;
      if (engineCore.mXcWrappers.get(engineMode) == null) {

        // On UnsatisfiedLinkError, wait 100ms and retry up to 3 times.
        for (int i = 0, shouldExit = 0; shouldExit == 0 && i < 3; ++i) {
          try {
            mXcWrapper = XCWrapper.createXCWrapper(true, null, "/sdcard/xclog.txt", engineCore.mContext);
            // The first successful create ends the loop.
            shouldExit = 1;
          }
          catch (java.lang.UnsatisfiedLinkError e) {
            try {
              Thread.sleep(100);
            }
            catch (InterruptedException e2) {}
          }
          catch (java.lang.IllegalArgumentException e) {
            e.printStackTrace();
          }
        }
        mXcWrapper.setListener(engineCore);
        engineCore.mXcWrappers.put(engineMode, mXcWrapper);
        mInitMode = initMode;
        mEngineMode = engineMode;
      }
      else if(mXcWrapper == null) {
        mXcWrapper = engineCore.mXcWrappers.get(engineMode);
        mInitMode = initMode;
        mEngineMode = engineMode;
      }
    }

    /**
     * LicenseFileをアセットフォルダから読み込み、
     * 各行を改行区切りで連結した文字列として返す。
     * @return ライセンスデータ
     */
    private String loadLicenseFile() {
      // Each line read gets a trailing '\n'; after an IOException the text read so far, possibly
      // empty, is returned.
      BufferedReader br = null;
      InputStream in = null;
      StringBuilder sb = new StringBuilder();
      try {
        in = engineCore.mContext.getAssets().open(engineCore.mLicenseFile);
        br = new BufferedReader(new InputStreamReader(in));
        while(br.ready()){
          sb.append(br.readLine() + "\n");
        }
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        if (br != null) {
          try { br.close(); } catch (IOException e) {}
        }
        if (in != null) {
          try { in.close(); } catch (IOException e) {}
        }
      }
      return sb.toString();
    }

    /**
     * 実行モード判定用クラスがclasspathに存在する場合を
     * ライセンス版と判定。
     * @return ライセンス版ならtrue
     */
    boolean isLisenceVersion() {
      try {
        Class.forName("com.peldato.xcwrapper_android_license.XCWrapper");
        return true;
      }
      catch (ClassNotFoundException e) {}
      return false;
    }

    @Override
    public void run() {
      try {
        // Every initialization waits 2000 ms, and until the last resource copy has ended, before
        // loading.
        sleep(2000);
        // An InterruptedException from sleep or join goes to the catch below and is reported as a
        // failed initialization.
        if (engineCore.mEngineCopy != null) {
          engineCore.mEngineCopy.join();
        }
        // With no wrapper, the run ends with no callback and no change to the flag.
        if (mXcWrapper != null) {
          Log.d(AmiRecognizerEngineCore.DEBUG_LABEL, "mXcWrapper.loadSpeakerRecognizer(s)"+ getId());
          if ( engineCore.mLicenseFile != null
               && isLisenceVersion() ) {
            String licenseData = loadLicenseFile();
            // The whole license text is placed inside double quotes as the licenseData property
            // value.
            mXcWrapper.setProperties("licenseData=\"" + licenseData + "\"");
          }

          Log.d(AmiRecognizerEngineCore.DEBUG_LABEL, "--------initializeThread run: mInitMode:"+mInitMode);
          Log.d(AmiRecognizerEngineCore.DEBUG_LABEL, "--------initializeThread run: mEngineMode:"+mEngineMode);
          Log.d(AmiRecognizerEngineCore.DEBUG_LABEL, "--------initializeThread run: mXcWrapper:"+mXcWrapper);
          // These checks only log; loading goes ahead whether the directory exists or not.
          File dir = new File(engineCore.mContext.getFilesDir().getAbsolutePath()+"/"+mEngineMode);
          Log.d(AmiRecognizerEngineCore.DEBUG_LABEL, "--------initializeThread run: exist file:"+dir.getAbsolutePath());
          if (dir.exists()) {
            Log.d(AmiRecognizerEngineCore.DEBUG_LABEL, "--------initializeThread run: file exist length:"+dir.length());
          } else {
            Log.d(AmiRecognizerEngineCore.DEBUG_LABEL, "--------initializeThread run: file not exist!");
          }

          boolean ret = true;
          // Any initMode other than INIT_RECGONITION takes the speaker path.
          if ( mInitMode == INIT_RECGONITION) {
            ret = mXcWrapper.loadRecognizer(
                engineCore.mContext.getFilesDir().getAbsolutePath()+"/"+mEngineMode);
          } else {
            // "spk|eng" loads the recognizer from files/eng, ignoring its result, then the speaker
            // recognizer from files/spk, whose result decides; a plain "spk" loads only the
            // speaker recognizer.
            String []shares = mEngineMode.split("\\|");
            if (shares.length > 1) {
              mXcWrapper.loadRecognizer(
                  engineCore.mContext.getFilesDir().getAbsolutePath()+"/"+shares[1]);
            }
            ret = mXcWrapper.loadSpeakerRecognizer(
                engineCore.mContext.getFilesDir().getAbsolutePath()+"/"+shares[0]);
          }
          Log.d(AmiRecognizerEngineCore.DEBUG_LABEL, "mXcWrapper.loadSpeakerRecognizer["+ret+"]");

          if (!ret) {
            // Thrown so the catch marks the mode as not initialized and calls
            // engineInitializeFailed.
            throw new RuntimeException("loadSpeakerRecognizer is failed");
          }

          mXcWrapper.hasActiveGrammars();

          // The flag is set before the listener runs, so IsEngineInitialized already returns true
          // inside engineInitialized.
          engineCore.setEngineInitialized(mEngineMode, true);
          engineCore.mListener.engineInitialized();
        }
      }
      catch(Exception e) {
        e.printStackTrace();
        engineCore.setEngineInitialized(mEngineMode, false);
        engineCore.mListener.engineInitializeFailed(e);
      }
    }
  }
}
