/*
 * Runs speech recognition, speaker enrollment or speaker verification for a caller that starts it
 * with an Intent, and returns the outcome as an activity result or through a caller-supplied
 * PendingIntent. onCreate builds the views, creates an AmiAgencyViewController, copies the Intent
 * extras into it with checkIntentAction, and starts setup. The controller then reports progress
 * through the AmiAgencyViewListener callbacks below, which update the prompt, wave view and
 * progress bar and finally call setResultData. Every reply in this class goes through
 * setResultData, which finishes the activity and sets sentIntent so that any later reply is
 * dropped. Client, license and audio errors do not reply at once: they store an
 * ErrorCallbackListener in mCallback, and the cancel button fires it.
 */
package com.peldato.standalone.mobiletoolkit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldato.standalone.ctrl.WaveView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 音声認識・話者登録・話者照合を行うアクティビティです。<br>
 */
@SuppressLint("Registered")
public class RecognizerIntent extends Activity implements AmiAgencyViewListener, Runnable {

  /**
   * 音声認識を開始するアクション
   */
  public static final String ACTION_RECOGNIZE_SPEECH = "com.peldato.standalone.mobiletoolkit.RECOGNIZE_SPEECH";
  /**
   * 話者登録を開始するアクション
   */
  public static final String ACTION_SPEAKER_ENROLL = "com.peldato.standalone.mobiletoolkit.SPEAKER_ENROLL";
  /**
   * 話者照合を開始するアクション
   */
  public static final String ACTION_SPEAKER_VERIFY = "com.peldato.standalone.mobiletoolkit.SPEAKER_VERIFY";
  /**
   * 話者登録しているIDリスト
   */
  public static final String EXTRA_PROFILEIDS = "com.peldato.standalone.mobiletoolkit.extra.PROFILEIDS";
  /**
   * 認識語彙のIDリスト
   */
  public static final String EXTRA_GRAMMARS = "com.peldato.standalone.mobiletoolkit.extra.GRAMMARS";
  /**
   * 有効にする文法のリスト
   */
  @Deprecated
  public static final String EXTRA_ENABLE_GRAMMARS = "com.peldato.standalone.mobiletoolkit.extra.ENABLE_GRAMMARS";
  /**
   * セグメンタモデル
   */
  public static final String EXTRA_SEGMENTER_MODELS = "com.peldato.standalone.mobiletoolkit.extra.SEGMENTER_MODELS";
  /**
   * セグメンタパラメータ
   */
  public static final String EXTRA_SEGMENTER_PARAM = "com.peldato.standalone.mobiletoolkit.extra.SEGMENTER_PARAM";
  /**
   * フィードバック送信フラグ
   */
  public static final String EXTRA_SEND_FEEDBACK = "com.peldato.standalone.mobiletoolkit.extra.SEND_FEEDBACK";
  /**
   * 認識処理のタグ
   */
  public static final String EXTRA_RESULTS_UTTERANCE_TAG = "com.peldato.standalone.mobiletoolkit.extra.RESULTS_UTTERANCE_TAG";
  /**
   * 結果のタグ
   */
  public static final String EXTRA_RESULTS_TAG = "com.peldato.standalone.mobiletoolkit.extra.RESULT_TAG";
  /**
   * 認識文法の結果
   */
  public static final String EXTRA_RESULTS_GRAMMAR = "com.peldato.standalone.mobiletoolkit.extra.RESULTS_GRAMMAR";
  /**
   * 認識結果の信頼度
   */
  public static final String EXTRA_RESULTS_CONFIDENCE_LEVEL = "com.peldato.standalone.mobiletoolkit.extra.RESULTS_CONFIDENCE_LEVEL";
  /**
   * 詳細結果を返すかどうか
   */
  public static final String EXTRA_DETAIL_RESULT = "com.peldato.standalone.mobiletoolkit.extra.DETAIL_RESULT";
  /**
   * 話者照合のスコアのリスト
   */
  public static final String EXTRA_RESULTS_PROFILEIDS = "com.peldato.standalone.mobiletoolkit.extra.RESULT_PROFILEID";
  /**
   * 録音時のファイル
   */
  public static final String EXTRA_RECORD_FILE = "com.peldato.standalone.mobiletoolkit.extra.RECORD_FILE";
  /**
   * 現在のアプリケーション情報
   */
  public static final String EXTRA_CURRENT_APPINFO = "com.peldato.standalone.mobiletoolkit.extra.CURRENT_APPINFO";
  /**
   * Boolean extra, default false, passed to setEnableBluetoothInput.
   */
  public static final String EXTRA_ENABLE_BLUETOOTHINPUT = "com.peldato.standalone.mobiletoolkit.extra.EXTRA_ENABLE_BLUETOOTHINPUT";
  /**
   * Boolean extra, default true, passed to setDictationEnabled.
   */
  public static final String EXTRA_DICTATION_ENABLED = "com.peldato.standalone.mobiletoolkit.extra.DICTATION_ENABLED";

  /**
   * Boolean extra with default true, read only for enroll and verify requests.
   */
  public static final String EXTRA_ENROLL_OVERWRITE = "com.peldato.standalone.mobiletoolkit.extra.ENROLL_OVERWRITE";
  /**
   * 認識語いのリソースパス
   */
  public static final String EXTRA_RESOURCE_PATH = "com.peldato.standalone.mobiletoolkit.extra.RESOURCE_PATH";
  /**
   * 録音の開始時の動作
   */
  public static final String EXTRA_START_WITH = "com.peldato.standalone.mobiletoolkit.extra.STARTED_WITH";
  /**
   * 録音の開始時の動作
   */
  public static final String STARTED_WITH_BEEP = "com.peldato.standalone.mobiletoolkit.STARTED_WITH_BEEP";
  /**
   * 録音の開始時の動作
   */
  public static final String STARTED_WITH_VIBRATE = "com.peldato.standalone.mobiletoolkit.STARTED_WITH_VIBRATE";
  /**
   * アプリケーションの名前
   */
  public static final String EXTRA_APPLICATION_NAME = "com.peldato.standalone.mobiletoolkit.extra.APPLICATION_NAME";
  /**
   * アプリケーションのバージョン
   */
  public static final String EXTRA_APPLICATION_VERSION = "com.peldato.standalone.mobiletoolkit.extra.APPLICATION_VERSION";
  /**
   * サービスID
   */
  public static final String EXTRA_SERVICEID = "com.peldato.standalone.mobiletoolkit.extra.SERVICEID";
  /**
   * サービスパスワード
   */
  public static final String EXTRA_SERVICEPASSWORD = "com.peldato.standalone.mobiletoolkit.extra.SERVICEPASSWORD";
  /**
   * サンプリングレート
   */
  public static final String EXTRA_SAMPLING_RATE = "com.peldato.standalone.mobiletoolkit.extra.SAMPLING_RATE";
  /**
   * Float extra with default 0.5, passed to setSpeedVsAccuracy.
   */
  public static final String EXTRA_SPEED_VS_ACCURCY = "com.peldato.standalone.mobiletoolkit.extra.SPEED_VS_ACCURCY";
  /**
   * Int extra with default 1, passed to setMaxCandidate.
   */
  public static final String EXTRA_MAX_WORD_CANDIDATE = "com.peldato.standalone.mobiletoolkit.extra.MAX_WORD_CANDIDATE";
  /**
   * Float extra with default 0.5, passed to setConfidenceLevel.
   */
  public static final String EXTRA_CONFIDENCE_LEVEL = "com.peldato.standalone.mobiletoolkit.extra.CONFIDENCE_LEVEL";

  public static final String EXTRA_LANGUAGE = "android.speech.extra.LANGUAGE";
  /**
   * String extra handed to setupPeldaTo in onCreate, together with the Intent action.
   */
  public static final String EXTRA_LANGUAGE_MODEL = "android.speech.extra.LANGUAGE_MODEL";
  /**
   * Int extra that caps the returned n-best list. A missing value or 0 keeps the default of 1, and
   * a negative value is rejected as an invalid parameter.
   */
  public static final String EXTRA_MAX_RESULTS = "android.speech.extra.MAX_RESULTS";
  /**
   * Prompt shown in promptTextView. Text longer than EXTRA_PROMPT_MAX_LENGTH triggers
   * RESULT_INVALID_PARAM_ERROR.
   */
  public static final String EXTRA_PROMPT = "com.peldato.standalone.mobiletoolkit.extra.PROMPT";

  /**
   * Key of the n-best string list in a successful reply, after it has been trimmed to mMaxResults.
   */
  public static final String EXTRA_RESULTS = "android.speech.extra.RESULTS";


  /**
   * When this extra is present and the result is RESULT_OK, the reply is sent through this
   * PendingIntent instead of setResult.
   */
  public static final String EXTRA_RESULTS_PENDINGINTENT = "android.speech.extra.RESULTS_PENDINGINTENT";
  /**
   * Extras from this bundle are merged into the PendingIntent reply before the result list is
   * added.
   */
  public static final String EXTRA_RESULTS_PENDINGINTENT_BUNDLE = "android.speech.extra.RESULTS_PENDINGINTENT_BUNDLE";

  /**
   * Result codes passed to setResult for non-OK outcomes. RESULT_OK and RESULT_CANCELED come from
   * Activity.
   */
  public static final int RESULT_AUDIO_ERROR = 5;
  public static final int RESULT_CLIENT_ERROR = 2;
  public static final int RESULT_NETWORK_ERROR = 4;
  public static final int RESULT_NO_MATCH = 1;
  public static final int RESULT_SERVER_ERROR = 3;
  /**
   * Returned when the max-results extra is negative or the prompt exceeds 64 characters.
   */
  public static final int RESULT_INVALID_PARAM_ERROR = 0x01000001;
  public static final int RESULT_TIMEOUT = 16;
  public static final int EXTRA_PROMPT_MAX_LENGTH = 64;

  /**
   * Request kinds chosen by checkIntentAction from the Intent action. A null or unrecognized
   * action keeps INTENTTYPE_RECOGNIZER.
   */
  private static final int INTENTTYPE_RECOGNIZER = 1;
  private static final int INTENTTYPE_ENROLL = 4;
  private static final int INTENTTYPE_VERIFY = 5;

  private int intentType_ = INTENTTYPE_RECOGNIZER;

  private static final String DEBUG_LABEL = "RecognizerIntentActivity";
  /**
   * Created while the activity is constructed, so posted Runnables run on that thread. Listener
   * callbacks use it to touch views.
   */
  private Handler mHandler = new Handler();
  private Configuration mConfig;
  private IntentFilter mMediaButtonFilter;
  private AmiMediaButtonLocalReceiver mMediaButtonReceiver;
  AmiAgencyViewController mAmiagency;
  /**
   * Deferred error reply. While it is non-null, releasing the cancel button runs it instead of
   * cancelling recognition.
   */
  ErrorCallbackListener mCallback = null;
  /**
   * Set once a reply has been delivered. After that, setResultData does nothing, so only the first
   * outcome reaches the caller.
   */
  private boolean sentIntent = false;
  private int mMaxResults = 1;
  TextView mPromptView;
  AmiProgressBar mProgressBar;
  Button mCancelButton;
  ImageView mMicView;
  private WaveView mWaveView;
  /**
   * Makes showError apply only the first error message.
   */
  private boolean mErrorShowing = false;
  /**
   * Ensures resumePeldaTo is called at most once, from whichever of onResume or setupFinished
   * first finds the controller paused with the utterance not ended.
   */
  boolean mResumed = false;


  /**
   * インテントのアクションとパラメータを読み取り、設定する
   */
  private void checkIntentAction() {
    Intent intent = getIntent();
    String action = intent.getAction();
    if (action != null) {
      if (action.equals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)) {
        intentType_ = INTENTTYPE_RECOGNIZER;
      } else if (action.equals(RecognizerIntent.ACTION_SPEAKER_ENROLL)) {
        intentType_ = INTENTTYPE_ENROLL;
      } else if (action.equals(RecognizerIntent.ACTION_SPEAKER_VERIFY)) {
        intentType_ = INTENTTYPE_VERIFY;
      }
    }
    String currentAppInfo = intent
        .getStringExtra(RecognizerIntent.EXTRA_CURRENT_APPINFO);
    String applicationName = intent
        .getStringExtra(RecognizerIntent.EXTRA_APPLICATION_NAME);
    String applicationVersion = intent
        .getStringExtra(RecognizerIntent.EXTRA_APPLICATION_VERSION);

    String serviceID = intent
        .getStringExtra(RecognizerIntent.EXTRA_SERVICEID);
    String servicePassword = intent
        .getStringExtra(RecognizerIntent.EXTRA_SERVICEPASSWORD);

    String startwith = intent
        .getStringExtra(RecognizerIntent.EXTRA_START_WITH);

    // A value of 0 means the extra was not supplied. For example, a value of 3 sets mMaxResults to
    // 3. A value of -2 is stored and triggers an invalid-parameter reply that finishes the
    // activity. The rest of this method still runs, but later replies are ignored because
    // sentIntent is already set.
    int maxResults = intent.getIntExtra(
        RecognizerIntent.EXTRA_MAX_RESULTS, 0);
    if (maxResults != 0) {
      mMaxResults = maxResults;
      if (mMaxResults < 0) {
        setResultData(RecognizerIntent.RESULT_INVALID_PARAM_ERROR,
            null);
      }
    }
    // The default of 1 is used when the caller sets nothing.
    int WordCandidate = intent
        .getIntExtra(RecognizerIntent.EXTRA_MAX_WORD_CANDIDATE, 1);
    mAmiagency.setMaxCandidate(WordCandidate);

    boolean detailResult = intent.getBooleanExtra(RecognizerIntent.EXTRA_DETAIL_RESULT, false);
    mAmiagency.setDetailResult(detailResult);

    // 0: 動作なし, 1: ビープ音, 2: バイブレーション
    int startAction = 0;
    // Maps the start-with extra to the controller's code: vibrate gives 2, beep gives 1, and
    // anything else, including null, gives 0.
    if (startwith != null && startwith.equals(STARTED_WITH_VIBRATE)) {
      startAction = 2;
    } else if (startwith != null && startwith.equals(STARTED_WITH_BEEP)) {
      startAction = 1;
    }
    mAmiagency.setApplicationName(applicationName);
    mAmiagency.setApplicationVersion(applicationVersion);
    mAmiagency.setCurrentAppInfo(currentAppInfo);
    mAmiagency.setStartAction(startAction);
    mAmiagency.setServiceId(serviceID);
    mAmiagency.setServicePassword(servicePassword);

    String prompt = intent.getStringExtra(RecognizerIntent.EXTRA_PROMPT);
    // An empty prompt leaves the layout's text in place. An overlong prompt sends the error reply
    // but is still written to the view.
    if (prompt != null && prompt.length() > 0) {
      if (prompt.length() > EXTRA_PROMPT_MAX_LENGTH) {
        setResultData(RecognizerIntent.RESULT_INVALID_PARAM_ERROR,
            null);
      }
      mPromptView.setText(prompt);
    }

    // Defaults to 16000 when the extra is absent.
    int samplingRate = intent.getIntExtra(RecognizerIntent.EXTRA_SAMPLING_RATE, 16000);
    mAmiagency.setSamplingRate(samplingRate);

    // The overwrite flag is only meaningful for enroll and verify, so a recognizer request never
    // sets it.
    if (intentType_ != INTENTTYPE_RECOGNIZER) {
      boolean isOverwrite = intent.getBooleanExtra(RecognizerIntent.EXTRA_ENROLL_OVERWRITE, true);
      mAmiagency.setEnrollOverWrite(isOverwrite);
    }
    String recordFile = intent
        .getStringExtra(RecognizerIntent.EXTRA_RECORD_FILE);
    mAmiagency.setRecordFile(recordFile);


    boolean isEnableBluetooth = intent
        .getBooleanExtra(RecognizerIntent.EXTRA_ENABLE_BLUETOOTHINPUT, false);
    mAmiagency.setEnableBluetoothInput(isEnableBluetooth);

    boolean dictationEnabled = intent.getBooleanExtra(RecognizerIntent.EXTRA_DICTATION_ENABLED, true);
    mAmiagency.setDictationEnabled(dictationEnabled);

    String resourcePath = intent.getStringExtra(RecognizerIntent.EXTRA_RESOURCE_PATH);
    mAmiagency.setReourcePath(resourcePath);

    // EXTRA_GRAMMARS takes precedence. The deprecated ENABLE_GRAMMARS array is read only when it
    // is absent, and it may pass null to the controller.
    String[] grammars = intent.getStringArrayExtra(RecognizerIntent.EXTRA_GRAMMARS);
    if (grammars != null) {
      mAmiagency.setGrammars(grammars);
    } else {
      String[] enableGrams = intent.getStringArrayExtra(RecognizerIntent.EXTRA_ENABLE_GRAMMARS);
      mAmiagency.setEnableGrammars(enableGrams);
    }

    // A missing segmenter parameter or profile list leaves the controller's own value untouched.
    String segmenterParam = intent
        .getStringExtra(RecognizerIntent.EXTRA_SEGMENTER_PARAM);
    if (segmenterParam != null) {
      mAmiagency.setSegmenterProperties(segmenterParam);
    }
    ArrayList<String> profileIds = intent
        .getStringArrayListExtra(RecognizerIntent.EXTRA_PROFILEIDS);
    if (profileIds != null) {
      mAmiagency.setProfileIds(profileIds);
    }
    boolean sendFeedback = intent.getBooleanExtra(
        RecognizerIntent.EXTRA_SEND_FEEDBACK, false);
    mAmiagency.setSendFeedback(sendFeedback);
    float confidence = intent.getFloatExtra(
        RecognizerIntent.EXTRA_CONFIDENCE_LEVEL, 0.5f);
    mAmiagency.setConfidenceLevel(confidence);

    float speedvsaccuracy = intent.getFloatExtra(RecognizerIntent.EXTRA_SPEED_VS_ACCURCY, 0.5f);
    mAmiagency.setSpeedVsAccuracy(speedvsaccuracy);

    // The serializable extra is cast to a map of Integer to String. A wrong type raises
    // ClassCastException, which is printed and skipped. A missing extra passes null to
    // setSegmenterModels.
    try {
      @SuppressWarnings("unchecked")
      HashMap<Integer, String> map = (HashMap<Integer, String>) intent.getSerializableExtra(EXTRA_SEGMENTER_MODELS);
      mAmiagency.setSegmenterModels(map);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 最大件数を超える結果をリストから削除する
   *
   * @param nbest
   *          全てのnbest
   */
  private void reduceResult(ArrayList<String> nbest) {
    // Trims the list in place. The index stays at mMaxResults while the list shrinks; for example,
    // with mMaxResults 1 and three entries, index 1 is removed twice, leaving one entry. A null
    // list is ignored.
    if (nbest != null) {
      Log.d(DEBUG_LABEL, "nbestResultAccepted[" + nbest.size() + "]");
      if (nbest.size() > mMaxResults) {
        int i = mMaxResults;
        while (i < nbest.size()) {
          nbest.remove(i);
        }
      }
    }
  }


  /**
   * Builds the reply Intent, delivers it, and finishes the activity. Once sentIntent is true, the
   * whole body is skipped.
   */
  final void setResultData(int resultcode, ArrayList<String> nbestResultAccepted) {
    if (!sentIntent) {
      final Intent intent = new Intent();

      // Utterance tag, result tag, grammar and confidence are attached for every result code
      // whenever the controller still exists.
      if (mAmiagency != null) {
        intent.putExtra(EXTRA_RESULTS_UTTERANCE_TAG, mAmiagency.getCurrentUtteranceTag());
        intent.putExtra(EXTRA_RESULTS_TAG, mAmiagency.getResultTag());
        intent.putExtra(EXTRA_RESULTS_GRAMMAR, mAmiagency.getResultGrammar());
        intent.putExtra(EXTRA_RESULTS_CONFIDENCE_LEVEL, mAmiagency.getResultConfidenceLevel());
        // Verification scores become strings of the form key:value. For example, the entry ("p1",
        // 0.8f) gives "p1:0.8".
        if (intentType_ == INTENTTYPE_VERIFY) {
          ArrayList<Map.Entry<String, Float>> verify = mAmiagency.getVerifiedScores();
          ArrayList<String> list = new ArrayList<String>();
          for (Map.Entry<String, Float> entry : verify) {
            list.add(entry.getKey() + ":" + entry.getValue().toString());
          }
          intent.putExtra(EXTRA_RESULTS_PROFILEIDS, list);
        }
      }
      if (resultcode == RESULT_OK) {

        Intent i = getIntent();
        PendingIntent pendingIntent = i.getParcelableExtra(EXTRA_RESULTS_PENDINGINTENT);
        if (pendingIntent != null) {
          try {

            // The list is trimmed before it is attached, so the caller receives at most
            // mMaxResults entries.
            reduceResult(nbestResultAccepted);
            Bundle extra_bundle =
                i.getBundleExtra(EXTRA_RESULTS_PENDINGINTENT_BUNDLE);
            // The caller's bundle is merged before EXTRA_RESULTS is put, so the result list
            // overwrites any same-named key from the bundle.
            if (extra_bundle != null) {
              intent.putExtras(extra_bundle);
            }
            if (nbestResultAccepted != null) {
              intent.putStringArrayListExtra(
                  RecognizerIntent.EXTRA_RESULTS,
                  nbestResultAccepted);
            }
            // If the PendingIntent has been cancelled, sentIntent stays false, but finish below
            // still closes the activity.
            pendingIntent.send(this, 0, intent);
            sentIntent = true;
          } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
          }
        } else {
          // resize
          reduceResult(nbestResultAccepted);
          if (nbestResultAccepted != null) {
            intent.putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS,
                nbestResultAccepted);
          }
          setResult(RESULT_OK, intent);
          sentIntent = true;
        }

      } else {
        // Non-OK replies carry only the tag extras, never a result list.
        setResult(resultcode, intent);
        sentIntent = true;
      }
      finish();
    }
  }

  @Override
  public void statusChanged(int status, String message) {
  }

  @Override
  public void resultCreated() {
  }

  @Override
  public void resultUpdated(String message) {
  }

  /**
   * Success replies carry the n-best list. For an empty recognizer result, NO_MATCH is sent at
   * once, and the stored callback then has no effect because sentIntent is set. Enroll always
   * replies OK with no list.
   */
  @Override
  public void nbestResultAccepted(ArrayList<String> nbest) {
    mProgressBar.stop();
    if (intentType_ == INTENTTYPE_RECOGNIZER) {
      if (nbest != null && nbest.size() > 0) {
        setResultData(RESULT_OK, nbest);
      } else {
        mCallback = new ErrorCallbackListener() {
          @Override
          public void callBack() {
            setResultData(RESULT_NO_MATCH, null);
          }
        };
        setResultData(RESULT_NO_MATCH, null);

      }
    } else if (intentType_ == INTENTTYPE_ENROLL) {
      setResultData(RESULT_OK, null);
    } else if (intentType_ == INTENTTYPE_VERIFY) {
      if (nbest != null && nbest.size() > 0) {
        setResultData(RESULT_OK, nbest);
      } else {
        // An empty verification result only arms the callback, so NO_MATCH is sent when the user
        // releases the cancel button.
        mCallback = new ErrorCallbackListener() {
          @Override
          public void callBack() {
            setResultData(RESULT_NO_MATCH, null);
          }
        };
      }
    }
  }

  @Override
  public boolean handleResultAccepted(String data) {
    return false;
  }

  @Override
  public boolean handleResultRejected(String data) {
    return false;
  }

  /**
   * Stops the controller and defers RESULT_CLIENT_ERROR until the cancel button is released. The
   * error text is expected to come through showError.
   */
  @Override
  public void clientError() {
    mAmiagency.doCancelPeldaTo();
    mCallback = new ErrorCallbackListener() {
      @Override
      public void callBack() {
        setResultData(RESULT_CLIENT_ERROR, null);
      }

    };
  }

  /**
   * Same flow as audioError, and it also replies with RESULT_AUDIO_ERROR.
   */
  @Override
  public void licenseError() {
    mAmiagency.doCancelPeldaTo();
    mCallback = new ErrorCallbackListener() {
      @Override
      public void callBack() {
        setResultData(RESULT_AUDIO_ERROR, null);
      }

    };
  }

  @Override
  public void audioError() {
    mAmiagency.doCancelPeldaTo();
    mCallback = new ErrorCallbackListener() {
      @Override
      public void callBack() {
        setResultData(RESULT_AUDIO_ERROR, null);
      }

    };
  }

  /**
   * A cancellation reported by the controller replies immediately with Activity.RESULT_CANCELED.
   */
  @Override
  public void resultCanceled() {
    setResultData(RESULT_CANCELED, null);
  }

  /**
   * Re-inflates the layout for the new configuration. The old view references point at discarded
   * views, so the prompt text and the cancel and microphone visibility are copied onto the new
   * ones. The progress bar is recreated stopped.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    CharSequence prompt_text = mPromptView.getText();
    int cancel_visibility = mCancelButton.getVisibility();
    int mic_visibility = mMicView.getVisibility();
    setContentView(R.layout.recognizerintent);
    mPromptView = (TextView) findViewById(R.id.promptTextView);
    mPromptView.setText(prompt_text);
    mCancelButton = (Button) findViewById(R.id.cancel_button);
    mCancelButton.setVisibility(cancel_visibility);
    mMicView = (ImageView) findViewById(R.id.microphoneImage);
    mMicView.setVisibility(mic_visibility);
    mProgressBar = new AmiProgressBar(findViewById(R.id.progressbar));
    mProgressBar.stop();
    mWaveView = (WaveView) findViewById(R.id.WaveView);
    mWaveView.setZOrderOnTop(true);
    super.onConfigurationChanged(newConfig);
  }

  /**
   * Order matters here: the views and the controller must exist before checkIntentAction, because
   * that method writes to mPromptView and calls mAmiagency setters. Setup starts only after all
   * parameters are applied.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    Log.d(DEBUG_LABEL, "start of onCreate");
    super.onCreate(savedInstanceState);
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // The window feature must be requested before setContentView, or the platform throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.recognizerintent);
    mPromptView = (TextView) findViewById(R.id.promptTextView);
    mWaveView = (WaveView) findViewById(R.id.WaveView);
    mWaveView.setZOrderOnTop(true);

    mCancelButton = (Button) findViewById(R.id.cancel_button);
    mMicView = (ImageView) findViewById(R.id.microphoneImage);
    Log.d(DEBUG_LABEL, "end of setContentView");

    mProgressBar = new AmiProgressBar(findViewById(R.id.progressbar));
    mProgressBar.show();
    Log.d(DEBUG_LABEL, "end of AmiProgressBar.show");

    mAmiagency = new AmiAgencyViewController(this, this);
    checkIntentAction();
    Resources r = getResources();
    mConfig = r.getConfiguration();

    // The application object must be an AmiRecognizerEngine, or this cast throws
    // ClassCastException.
    AmiRecognizerEngine engine = (AmiRecognizerEngine) getApplication();
    mAmiagency.setRecognizerEngine(engine);
    mAmiagency.setupPeldaTo(getIntent().getStringExtra(EXTRA_LANGUAGE_MODEL), getIntent().getAction());
    // This filter is registered in onResume and unregistered in onPause, with the receiver
    // forwarding media-button and noisy-audio broadcasts to the controller.
    mMediaButtonFilter = new IntentFilter(Intent.ACTION_MEDIA_BUTTON);
    mMediaButtonFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
    mMediaButtonFilter.setPriority(1000); // Maximum priority
    mMediaButtonReceiver = new AmiMediaButtonLocalReceiver(mAmiagency);
    // Acts on ACTION_UP only, and returns false so the button still runs its normal touch
    // handling.
    mCancelButton.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // エラー表示中はエラー結果を返し、それ以外は認識を中止する
        if (event.getAction() == MotionEvent.ACTION_UP) {
          if (mCallback != null) {
            mCallback.callBack();
          } else if (mAmiagency != null) {
            mAmiagency.cancelPeldaTo();
          }
        }
        return false;
      }
    });
  }

  @Override
  protected void onStart() {
    Log.d(DEBUG_LABEL, "start of onStart");
    super.onStart();
    Log.d(DEBUG_LABEL, "end of onStart");
  }

  /**
   * Cancels, then releases the controller, then clears the reference so later null checks skip it.
   */
  @Override
  protected void onDestroy() {
    Log.v(DEBUG_LABEL, "onDestroy");
    mAmiagency.cancelPeldaTo();
    super.onDestroy();
    if (mAmiagency != null) {
      mAmiagency.releasePeldaTo();
      mAmiagency = null;
    }
    Log.v(DEBUG_LABEL, "end of onDestroy");
  }

  /**
   * Leaving with the home key or a similar action cancels and releases the controller, but keeps
   * the reference.
   */
  @Override
  protected void onUserLeaveHint() {
    if (mAmiagency != null) {
      mAmiagency.cancelPeldaTo();
    }
    super.onUserLeaveHint();
    if (mAmiagency != null) {
      mAmiagency.releasePeldaTo();
    }
  }

  /**
   * Unregisters the receiver that onResume registered, and cancels any recognition in progress.
   */
  @Override
  protected void onPause() {
    Log.v(DEBUG_LABEL, "onPause");
    super.onPause();
    unregisterReceiver(mMediaButtonReceiver);
    if (mAmiagency != null) {
      mAmiagency.cancelPeldaTo();
    }
    Log.d(DEBUG_LABEL, "end of onPause");
  }

  /**
   * Resumes the controller only if it reports being paused with the utterance not ended. The
   * receiver is registered on every resume to pair with onPause.
   */
  @Override
  protected void onResume() {
    Log.d(DEBUG_LABEL, "start of onResume");
    super.onResume();
    if (mAmiagency != null && !mResumed && mAmiagency.isAlreadyPaused() && !mAmiagency.isUtteranceEnd()) {
      mResumed = true;
      mAmiagency.resumePeldaTo();
    }
    registerReceiver(mMediaButtonReceiver, mMediaButtonFilter);
    Log.d(DEBUG_LABEL, "end of onResume");
  }

  /**
   * Posted by utteranceEnded to switch the screen to the processing state: the spinner shows, the
   * microphone hides, and the prompt changes to the recognition text.
   */
  @Override
  public void run() {
    Log.d(DEBUG_LABEL, "run");
    mProgressBar.show();
    mMicView.setVisibility(ImageView.INVISIBLE);
    mPromptView.setText(R.string.recognizerintent_recognition);
  }

  @Override
  public void utteranceStarted() {
    // The wave view is updated directly, while the button label change goes through the handler.
    mWaveView.setUtteranceActive(true);
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        mCancelButton.setText(getResources().getString(R.string.recognizerintent_btn_end));
      }
    });
  }

  @Override
  public void utteranceEnded() {
    Log.d(DEBUG_LABEL, "utteranceEnded");
    // Posts this activity's run method, then resets the button label to the platform cancel text.
    mHandler.post(RecognizerIntent.this);
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        mCancelButton.setText(getResources().getString(android.R.string.cancel));
      }
    });
  }

  @Override
  public void utteranceTooLong() {
  }

  @Override
  public void utteranceTooLoud() {
  }

  @Override
  public void volumeChanged(int volume) {
    // Scales the volume by 32767, the 16-bit sample maximum. For example, 16384 becomes about 0.5.
    mWaveView.setVolume((float) volume / 32767.0f);
  }

  /**
   * Hides the spinner and shows the microphone once setup completes. If onResume already ran
   * before setup reported the controller paused, the resume happens here instead.
   */
  @Override
  public void setupFinished() {
    Log.d(DEBUG_LABEL,
        "setupFinished is called");
    mHandler.post(new Runnable() {
          @Override
          public void run() {

            mProgressBar.stop();
            mMicView.setVisibility(ImageView.VISIBLE);
            if (!mResumed && mAmiagency.isAlreadyPaused() && !mAmiagency.isUtteranceEnd()) {
              mResumed = true;
              mAmiagency.resumePeldaTo();
            }
          }
        }
    );
  }

  /**
   * Applies only the first message, stopping the spinner and making the prompt visible. The view
   * is looked up by the same id that mPromptView uses.
   */
  @Override
  public void showError(String message) {
    if (!mErrorShowing) {
      mProgressBar.stop();
      TextView promptText = (TextView) findViewById(R.id.promptTextView);
      promptText.setVisibility(TextView.VISIBLE);
      promptText.setText(message);
      mCancelButton.setText(getResources().getString(android.R.string.cancel));
      mErrorShowing = true;
    }
  }

  /**
   * Shows the recording-start prompt only when the resume succeeded. A non-null exception changes
   * nothing here.
   */
  @Override
  public void resumeFinished(Exception e) {
    if (e == null) {
      mHandler.post(new Runnable() {
        @Override
        public void run() {

          mPromptView.setText(R.string.recognizerintent_recordstart);
        }
      });
    }
  }

  /**
   * Replies at once with RESULT_TIMEOUT (16).
   */
  @Override
  public void utteranceOver() {
    setResultData(RESULT_TIMEOUT, null);
  }

}
