/*
 * Hosts a speech recognition, speaker enrollment or speaker verification session and reports its
 * outcome to the host at most once. onViewCreated builds an AmiAgencyViewController with this
 * fragment as its listener, copies the arguments Bundle onto it, then runs setup, and the
 * controller answers through the AmiAgencyViewListener methods. Results and error codes all pass
 * through sendResult, which builds a result Intent and posts it to the application handler. Some
 * errors are not reported right away but parked in errorCallback, which the next stopRecord call
 * runs instead of stopping the controller.
 */
package com.branelia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peldato.standalone.mobiletoolkit.AmiAgencyViewController;
import com.peldato.standalone.mobiletoolkit.AmiAgencyViewListener;
import com.peldato.standalone.mobiletoolkit.AmiMediaButtonLocalReceiver;
import com.peldato.standalone.mobiletoolkit.ErrorCallbackListener;
import com.branelia.BraneliaApp;
import com.branelia.glorymobi.R;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.GyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecognizeBaseFragment10 extends BaseFragment implements AmiAgencyViewListener, Runnable {

	/** 認識モード(1:認識) */
	private int recognizeMode = 1;

	/**
	 * Deferred error report set by nbestResultAccepted or by the audio, client and license error
	 * callbacks; stopRecord runs it once and clears it, and while it is set stopRecord leaves the
	 * controller alone.
	 */
	private ErrorCallbackListener errorCallback = null;

	/** 結果を呼び出し元Activityに通知済みの場合はtrue */
	private boolean resultSent = false;

	/** 認識結果の個数 */
	private int maxResults = 1;

	/** エラーメッセージを表示した場合はtrue */
	private boolean errorShown = false;

	/** 録音の再開処理が実行中の場合 */
	private boolean recordResumed = false;

	/** コントローラ */
	private AmiAgencyViewController controller;

	private Configuration configuration;

	/** マイクボタン受信用のフィルタ */
	private IntentFilter intentFilter;

	/** マイクボタン受信リスナ */
	private AmiMediaButtonLocalReceiver mediaButtonReceiver;

	/**
	 * Icon that shows the voice-record animation started at the end of onViewCreated.
	 */
	private ImageView cancelImageView;

	/**
	 * Queues delivery on the application's handler, so RecognizeResultRunnable10 hands the result
	 * over later rather than inside the listener callback that produced it.
	 */
	private void deliverResult(final int resultCode, final Intent intent) {

		BraneliaApp.getHandler().post(new RecognizeResultRunnable10(this, resultCode, intent));
	}


	/**
	 * Builds the result Intent and passes it on only on the first call; resultSent then turns
	 * every later call into a no-op, so whichever of success, cancel or error arrives first wins.
	 */
	private void sendResult(int resultCode, ArrayList<String> result) {

		if (!resultSent) {

			Intent intent = new Intent();

			// Controller metadata (utterance tag, result tag, grammar, confidence level) is
			// attached for every result code, errors included, and is left out when the controller
			// is null.
			if (controller != null) {
				intent.putExtra("com.peldato.standalone.mobiletoolkit.extra.RESULTS_UTTERANCE_TAG",
						controller.getCurrentUtteranceTag());
				intent.putExtra("com.peldato.standalone.mobiletoolkit.extra.RESULT_TAG",
						controller.getResultTag());
				intent.putExtra("com.peldato.standalone.mobiletoolkit.extra.RESULTS_GRAMMAR",
						controller.getResultGrammar());
				intent.putExtra("com.peldato.standalone.mobiletoolkit.extra.RESULTS_CONFIDENCE_LEVEL",
						controller.getResultConfidenceLevel());

				if (this.recognizeMode == 5) {
					/** 話者認証の場合のみ有効.プロファイル名、スコアのリストを返す */
					ArrayList<Map.Entry<String, Float>> scoreList = controller.getVerifiedScores();

					// In verification mode each score entry becomes "profile:score" text, e.g. key
					// p1 with value 0.82 gives "p1:0.82", and the list is attached as a
					// Serializable extra.
					ArrayList<Object> targetScoreList = new ArrayList<Object>();
					for (Map.Entry<String, Float> entry : scoreList) {
						String score = entry.getKey() + ":" + entry.getValue().toString();
						targetScoreList.add(score);
					}
					intent.putExtra("com.peldato.standalone.mobiletoolkit.extra.RESULT_PROFILEID", targetScoreList);

				}				
			}

			if (resultCode == Activity.RESULT_OK) {

				// Only successful results are trimmed and attached, and a null list leaves
				// EXTRA_RESULTS absent rather than empty.
				trimResults(result);

				if (result != null)
					intent.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, result);

				deliverResult(Activity.RESULT_OK, intent);
			} else {
				deliverResult(resultCode, intent);
			}

			// Set after posting whatever the result code, so an error or cancel also closes the
			// session to further results.
			resultSent = true;
		}
	}

	/**
	 * Cuts the list in place to at most maxResults entries by removing the element at index
	 * maxResults again and again; e.g. with maxResults 3 and five results, index 3 is removed
	 * twice, leaving three.
	 */
	private void trimResults(ArrayList<String> results) {
		if (results != null) {

			Log.d("BraneliaApp", "nbestResultAccepted[" + results.size() + "]");
			if (results.size() > maxResults) {
				int i = maxResults;
				while (i < results.size()) {
					results.remove(i);
				}
			}
		}
	}

	/**
	 * Reports an error held in errorCallback to the host, through the same one-time path as
	 * any other result.
	 */
	void handleRecognizeError(int resultCode, ArrayList<String> result) {
		sendResult(resultCode, result);
	}

	private void setLoading(boolean loading) {

		// A controller callback can arrive while the fragment has no parent activity, so the
		// loading indicator is changed only when one exists.
		if(getParentActivity() != null)
		{
			getParentActivity().showLoadingAsync(loading);
		}
	}



	/**
	 * 呼び出し元で指定された引数をコントローラに反映する
	 */
	private void configureFromArguments() {

		Bundle extras = getArguments();
		String act = null;

		if (extras != null) {
			act = extras.getString("action");
		}


		// 「話者認証」,「話者登録」以外はすべて音声認識
		if (act != null) {
			// Only these three action strings change the mode: 1 for speech recognition, 4 for
			// enrollment, 5 for verification; any other or missing action keeps the current value,
			// 1 by default.
			if (act.equals("com.peldato.standalone.mobiletoolkit.RECOGNIZE_SPEECH")) {
				recognizeMode = 1;
			} else if (act.equals("com.peldato.standalone.mobiletoolkit.SPEAKER_ENROLL")) {
				recognizeMode = 4;
			} else if (act.equals("com.peldato.standalone.mobiletoolkit.SPEAKER_VERIFY")) {
				recognizeMode = 5;
			}
		}

		// 呼び出し元から指定されたアプリケーション情報を取得する
		String currentAppInfo = extras.getString("com.peldato.standalone.mobiletoolkit.extra.CURRENT_APPINFO");
		String application = extras.getString("com.peldato.standalone.mobiletoolkit.extra.APPLICATION_NAME");
		String version = extras.getString("com.peldato.standalone.mobiletoolkit.extra.APPLICATION_VERSION");
		String serviceID = extras.getString("com.peldato.standalone.mobiletoolkit.extra.SERVICEID");
		String servicePassword = extras.getString("com.peldato.standalone.mobiletoolkit.extra.SERVICEPASSWORD");
		String startedWith = extras.getString("com.peldato.standalone.mobiletoolkit.extra.STARTED_WITH");

		// ＮＢｅｓｔ。ＩＮＴＥＮＴ_EXTRA_MAX_RESULTS指定がある場合のみ個数を設定。defaultＤｉｃｔａｔｉｏｎでは１個だけ
		int max = extras.getInt(RecognizerIntent.EXTRA_MAX_RESULTS, 0);
		// A zero or absent EXTRA_MAX_RESULTS leaves maxResults at 1; a negative value is stored
		// and also reported at once as an error, after which resultSent blocks any later result,
		// though the rest of the setup still runs.
		if (max != 0) {
			maxResults = max;
			if (maxResults < 0) {
				// 呼び出し元へのエラー通知
				sendResult(16777217, null);
			}
		}

		// 選択数を設定
		int maxCandidate = extras.getInt("com.peldato.standalone.mobiletoolkit.extra.MAX_WORD_CANDIDATE", 1);
		controller.setMaxCandidate(maxCandidate);

		// 尤度を設定
		boolean detailResult = extras.getBoolean("com.peldato.standalone.mobiletoolkit.extra.DETAIL_RESULT", false);
		controller.setDetailResult(detailResult);

		// 設定内容からスタートBeepもしくはVibrationの設定を行う
		int start = 0;
		// STARTED_WITH sets the controller's start action: vibrate gives 2, beep gives 1, anything
		// else or none gives 0.
		if (startedWith != null) {
			if (startedWith.equals("com.peldato.standalone.mobiletoolkit.STARTED_WITH_VIBRATE")) {
				start = 2;
			} else if (startedWith.equals("com.peldato.standalone.mobiletoolkit.STARTED_WITH_BEEP")) {
				start = 1;
			}
		}

		controller.setApplicationName(application);
		controller.setApplicationVersion(version);
		controller.setCurrentAppInfo(currentAppInfo);
		controller.setStartAction(start);
		controller.setServiceId(serviceID);
		controller.setServicePassword(servicePassword);

		String prompt = extras.getString("com.peldato.standalone.mobiletoolkit.extra.PROMPT");

		// ユーザーへのメッセージが設定されている場合、かつ、６４文字を越える場合はエラーとする。
		if (prompt != null && prompt.length() > 0
				&& prompt.length() > 64) {
			// A prompt longer than 64 characters is reported as an error; as with a negative
			// result count, the remaining settings are still applied.
			sendResult(16777217, null);
		}

		int samplingRate = extras.getInt("com.peldato.standalone.mobiletoolkit.extra.SAMPLING_RATE", 16000);
		controller.setSamplingRate(samplingRate);

		// The overwrite flag, default true, is passed only in enrollment and verification modes;
		// plain recognition leaves the controller's own setting.
		if (recognizeMode != 1) {
			boolean isOverWrite = extras.getBoolean(
					"com.peldato.standalone.mobiletoolkit.extra.ENROLL_OVERWRITE", true);
			controller.setEnrollOverWrite(isOverWrite);
		}

		String recordFilePath = extras.getString("com.peldato.standalone.mobiletoolkit.extra.RECORD_FILE");
		controller.setRecordFile(recordFilePath);

		boolean isEnableBluetoothInput = extras.getBoolean(
				"com.peldato.standalone.mobiletoolkit.extra.EXTRA_ENABLE_BLUETOOTHINPUT", false);
		controller.setEnableBluetoothInput(isEnableBluetoothInput);

		boolean isEnableDictation = extras.getBoolean(
				"com.peldato.standalone.mobiletoolkit.extra.DICTATION_ENABLED", true);
		controller.setDictationEnabled(isEnableDictation);

		String resourcePath = extras.getString("com.peldato.standalone.mobiletoolkit.extra.RESOURCE_PATH");
		controller.setReourcePath(resourcePath);

		String[] grammars = extras.getStringArray("com.peldato.standalone.mobiletoolkit.extra.GRAMMARS");
		// An explicit GRAMMARS array takes precedence; ENABLE_GRAMMARS is read only when it is
		// absent, and may itself be null.
		if (grammars != null) {
			controller.setGrammars(grammars);
		} else {
			String[] enableGrammars = extras
					.getStringArray("com.peldato.standalone.mobiletoolkit.extra.ENABLE_GRAMMARS");
			controller.setEnableGrammars(enableGrammars);
		}

		String segmenterProperty = extras
				.getString("com.peldato.standalone.mobiletoolkit.extra.SEGMENTER_PARAM");
		if (segmenterProperty != null)
			controller.setSegmenterProperties(segmenterProperty);

		ArrayList<String> profileIds = extras
				.getStringArrayList("com.peldato.standalone.mobiletoolkit.extra.PROFILEIDS");
		if (profileIds != null) {
			controller.setProfileIds(profileIds);
		}

		// 認識用の閾値(信頼度)
		float confidenceLevel = extras.getFloat("com.peldato.standalone.mobiletoolkit.extra.CONFIDENCE_LEVEL", 0.5F);
		controller.setConfidenceLevel(confidenceLevel);

		// 認識処理時の速度と精度の関係
		float speedVsAccuracy = extras.getFloat("com.peldato.standalone.mobiletoolkit.extra.SPEED_VS_ACCURCY", 0.5F);
		controller.setSpeedVsAccuracy(speedVsAccuracy);

		// A SEGMENTER_MODELS value of the wrong type makes the cast throw; the exception is only
		// printed, so the settings after it still apply.
		try {
			@SuppressWarnings("unchecked")
			HashMap<Integer, String> segmenterModels = (HashMap<Integer, String>) extras
					.getSerializable("com.peldato.standalone.mobiletoolkit.extra.SEGMENTER_MODELS");
			controller.setSegmenterModels(segmenterModels);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 録音ファイルの保存先パスを取得
		String localRecordFilePath = extras
				.getString("bundle_local_record_file");
		controller.setLocalRecordPath(localRecordFilePath);

		Log.d("BraneliaApp", "localRecordFilePath:" + localRecordFilePath);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		Log.d("BraneliaApp", "start of onCreate");

		super.onCreate(savedInstanceState);
	}

	/**
	 * Resumes a paused recording at most once per fragment: recordResumed is never cleared in this
	 * class, so after the first resume later calls do nothing, as they also do when the utterance
	 * has ended or the controller isn't paused.
	 */
	public void startRecord() {
		GyLog.d("startRecord:");
		if (controller != null) {				
			//一時停止中で発話が終了していない場合のみ録音を再開
			if ((recordResumed == false) && (controller.isAlreadyPaused() == true) && (controller.isUtteranceEnd() == false)) {
				recordResumed = true;
				controller.resumePeldaTo();
			}				
		}						
	}

	/**
	 * A pending errorCallback wins: it is run and cleared and the controller is not touched.
	 * Otherwise an ended utterance is cancelled, a started one is paused, and one not yet started
	 * is cancelled with no recognition.
	 */
	public void stopRecord() {
		GyLog.d("stopRecord:");		
		AmiAgencyViewController con = controller;
		if(errorCallback != null)
		{
			errorCallback.callBack();
			errorCallback = null;
		}
		else if (con != null) {
			if (con.isUtteranceEnd() == true) {						
				//発話終了済みの場合はキャンセル
				con.cancelPeldaTo();								
			}
			else if (con.isUtteranceStarted() == true) {								
				con.pausePeldaTo();								
			}
			else {						
				//発話未確定の場合は認識処理なしで終了
				con.cancelPeldaTo();								
			}
		}
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


		return inflater.inflate(R.layout.fragment_recognize_base, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Log.d("BraneliaApp", "recognizeBaseActivity onViewCreated...");

		cancelImageView = (ImageView)findViewById(R.id.cancel_iv);

		//音声認識コントローラの初期化
		controller = new AmiAgencyViewController(getActivity(), this);

		// Arguments are applied after the controller is built and before the engine is set and
		// setupPeldaTo runs.
		configureFromArguments();

		configuration = getResources().getConfiguration();

		//音声認識機を設定
		BraneliaApp app = BraneliaApp.getInstance();

		controller.setRecognizerEngine(app);

		//ランゲージモデルが指定されている場合に使用
		Bundle extras = getArguments();
		String defLmodel = extras.getString(RecognizerIntent.EXTRA_LANGUAGE_MODEL);
		String action = extras.getString("action");

		// Setup runs last, after the recognizer engine is set, using the language model and action
		// taken straight from the arguments.
		controller.setupPeldaTo(defLmodel, action);

		// マイクボタンによる停止を受け付けるためのレシーバを生成
		intentFilter = new IntentFilter(Intent.ACTION_MEDIA_BUTTON);
		intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
		// The filter covers media button presses and audio becoming noisy at priority 1000; it is
		// registered only in onResume and unregistered in onPause, so the receiver is active only
		// while the fragment is resumed.
		intentFilter.setPriority(1000);
		mediaButtonReceiver = new AmiMediaButtonLocalReceiver(controller);

		cancelImageView.setImageResource(R.drawable.animation_voice_record);

		((AnimationDrawable)cancelImageView.getDrawable()).start();
	}

	@Override
	public void onDestroy() {

		Log.v("BraneliaApp", "onDestroy");

		// Recognition is cancelled before release, and the controller is nulled so later callbacks
		// that check it for null skip it.
		controller.cancelPeldaTo();

		super.onDestroy();

		//コントローラの解放
		if (controller != null) {
			controller.releasePeldaTo();
			controller = null;
		}

		Log.v("BraneliaApp", "end of onDestroy");
	}

	@Override
	public void onPause() {
		Log.v("BraneliaApp", "onPause");
		super.onPause();
		if(getActivity() != null)
		{
			// Pairs with registerReceiver in onResume; any session still running is also cancelled
			// whenever the fragment pauses.
			getActivity().unregisterReceiver(mediaButtonReceiver);
		}

		if (controller != null) {
			controller.cancelPeldaTo();
		}

		Log.d("BraneliaApp", "end of onPause");
	}

	@Override
	public void onResume() {
		Log.d("BraneliaApp", "start of onResume");

		super.onResume();
		if(getActivity() != null)
		{
			getActivity().registerReceiver(mediaButtonReceiver, intentFilter);
		}
		Log.d("BraneliaApp", "end of onResume");
	}

	@Override
	public void onStart() {
		Log.d("BraneliaApp", "start of onStart");

		super.onStart();
		Log.d("BraneliaApp", "end of onStart");
	}

	@Override
	public boolean handleResultAccepted(String accepted) {
		return false;
	}

	@Override
	public boolean handleResultRejected(String rejected) {
		return false;
	}

	@Override
	public void nbestResultAccepted(ArrayList<String> acceptedResults) {

		setLoading(false);

		// Empty recognition results send error code 1 at once and also park a callback for
		// stopRecord; enrollment always succeeds with no result list; empty verification results
		// send nothing here and only park a callback, so the host hears of it on the next
		// stopRecord.
		if (recognizeMode == 1) {
			if (acceptedResults != null && acceptedResults.size() > 0) {

				sendResult(Activity.RESULT_OK, acceptedResults);
			} else {
				errorCallback = new Recognize10ErrorCode1Callback(this);
				sendResult(1, null);
			}
		} else if (recognizeMode == 4) {
			sendResult(Activity.RESULT_OK, null);

		} else if (recognizeMode == 5) {

			if (acceptedResults != null && acceptedResults.size() > 0) {
				sendResult(Activity.RESULT_OK, acceptedResults);
			} else {
				errorCallback = new Recognize10ErrorCode1Callback2(this);
			}
		}
	}

	@Override
	public void showError(final String message) {

		// Only the first error clears the loading indicator; errorShown is never reset, so later
		// calls do nothing.
		if (!errorShown) {

			setLoading(false);

			errorShown = true;
		}
	}

	@Override
	public void statusChanged(int status, String message) {

		//Do nothing.
	}

	/* Do nothing for notifications about UI */

	@Override
	public void utteranceStarted() {

	}

	@Override
	public void utteranceEnded() {

		Log.d("BraneliaApp", "utteranceEnded");
	}

	/**
	 * When the fragment is run as a Runnable it turns the host's loading indicator on;
	 * nbestResultAccepted and showError turn it off.
	 */
	@Override
	public void run() {
		Log.d("BraneliaApp", "run");
		setLoading(true);
	}

	@Override
	public void resumeFinished(Exception exception) {
	}

	/* Do nothing for notifications about volume */
	@Override
	public void volumeChanged(int value) {

	}

	@Override
	public void setupFinished() {
		Log.d("BraneliaApp", "setupFinished is called");
	}

	@Override
	public void resultCreated() {
	}

	@Override
	public void resultCanceled() {
		// A cancel from the controller is reported as RESULT_CANCELED unless a result has already
		// gone out.
		sendResult(Activity.RESULT_CANCELED, null);
	}

	@Override
	public void utteranceTooLong() {
	}

	@Override
	public void resultUpdated(String arg0) {		

	}

	@Override
	public void utteranceOver() {
		// Reports result code 16 through the same one-time path as every other result.
		sendResult(16,null);
	}

	@Override
	public void audioError() {

		// Audio, client and license errors all cancel through doCancelPeldaTo and park a different
		// callback, so nothing reaches the host until stopRecord runs it.
		controller.doCancelPeldaTo();
		errorCallback = new Recognize10ErrorCode5Callback(this);
	}

	@Override
	public void clientError() {
		controller.doCancelPeldaTo();
		errorCallback = new Recognize10ErrorCode2Callback(this);
	}

	@Override
	public void licenseError() {

		controller.doCancelPeldaTo();
		errorCallback = new Recognize10ErrorCode5Callback2(this);		
	}

	@Override
	public void utteranceTooLoud() {
	}

}
