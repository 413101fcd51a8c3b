/*
 * Abstract base for screens that run speech recognition through an engine object obtained from the
 * Application. onCreate picks a license file by package name, sets the model and grammar path,
 * registers itself as the engine listener and, if needed, starts copying the engine. engineCopied,
 * reached as a listener callback and from setGrammars, copies each grammar file into the app's
 * files directory and then starts or confirms engine initialization. buildRecognizeBundle
 * assembles the recognizer options once the engine is ready, and onActivityResult turns the result
 * for request 10003 into a map for the subclass's onRecognizeResult.
 */
package com.branelia.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.peldato.standalone.mobiletoolkit.AmiRecognizerEngine;
import com.peldato.standalone.mobiletoolkit.AmiRecognizerEngineListener;
import com.branelia.AppConfig;
import com.branelia.AppEnvironment;
import com.branelia.glorymobi.R;
import com.cyrerex.lib.utils.GyLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class RecognizeSpeechActivity extends TtsBaseActivity
		implements AmiRecognizerEngineListener {

	/**
	 * Static and overwritten in onCreate, so these starting values hold only until the first
	 * onCreate, and all instances share the result.
	 */
	private static String grammarPath = "AmiEnglishDesktop11k_GloryMob/recognizer.xc";
	private static String modelName = "AmiEnglishDesktop11k_GloryMob";
	/**
	 * Set in onCreate from the package name before it is passed to the engine.
	 */
	private static String licenseFile = "";
	private AmiRecognizerEngine recognizerEngine;
	private static final String appName = AppEnvironment.packageName;
	private static final String appVersion = AppEnvironment.versionName;
	/**
	 * Grammar names copied by engineCopied; setGrammars replaces the whole list.
	 */
	private ArrayList<String> grammars = new ArrayList<String>();
	/**
	 * Put into the bundle as bundle_local_record_file; it stays null until setLocalRecordFile is
	 * called.
	 */
	private String localRecordFile;

	/**
	 * The source sits in the grams directory and the copy goes under the files directory. An
	 * existing copy is deleted only when both files exist and their sizes differ, so a changed
	 * source of equal length is not copied again.
	 */
	private final void copyGrammarResource(String grammar) {
		String xmlPath = getResourcePath(grammar);
		File xmlFile = new File(xmlPath);
		
		//如果文件长度不一致，则删除后重新拷贝。
		File fileSrc = new File(AppEnvironment.getGramsDir() + grammar);
		if (AppConfig.debug)
		{
		GyLog.d("-------------------grammarResourceCopy:",grammar," dstFile:",xmlPath,  (fileSrc.exists()?" "+fileSrc.length():" null"),(xmlFile.exists()?" "+xmlFile.length():" null"));
		}
		if (xmlFile.exists() && fileSrc.exists()&& (xmlFile.length()!=fileSrc.length()))
		{
			xmlFile.delete();
		}
		
		if (!xmlFile.exists()) {
			copyFile(AppEnvironment.getGramsDir() + grammar, xmlPath);
		}
	}

	/**
	 * Parent directories are created first. Any exception is logged and not rethrown, so callers
	 * cannot see a failed copy. Each stream is closed on its own in finally, so a failure to close
	 * one does not skip the other.
	 */
	private void copyFile(String src, String dst) {
		File fileSrc = new File(src);
		File fileDst = new File(dst);

		FileInputStream in = null;
		FileOutputStream out = null;

		try {
			fileDst.getParentFile().mkdirs();
			out = new FileOutputStream(fileDst);
			in = new FileInputStream(fileSrc);
			byte[] buffer = new byte[4096];

			int readBytes;
			while ((readBytes = in.read(buffer)) > 0)
				out.write(buffer, 0, readBytes);
		} catch (Exception e) {
			Log.e("RecognizeSpeechActivity", e.getMessage());
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e1) {
				}
			if (out != null)
				try {
					out.close();
				} catch (IOException e1) {
				}
		}
	}

	/**
	 * Copies an asset from the APK into files storage, overwriting the target on every call. Any
	 * exception is swallowed without a log.
	 */
	private void copyAssetFile(String src, String dst) {
		InputStream in = null;
		FileOutputStream out = null;
		AssetManager assets = getAssets();
		try {
			// 确保缓存目录存在
			File xmlFile = new File(dst);
			xmlFile.getParentFile().mkdirs();

			out = new FileOutputStream(dst);
			in = assets.open(src);
			byte[] buffer = new byte[4096];
			int readBytes;
			while ((readBytes = in.read(buffer)) > 0) {
				out.write(buffer, 0, readBytes);
			}
		} catch (Exception e) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e1) {
				}
			}

			if (out != null) {
				try {
					out.close();
				} catch (IOException e1) {
				}
			}
		}
	}

	/**
	 * A null list just clears the grammars. The grammars are then copied and initialization is
	 * started right away, not on the next engine callback.
	 */
	public void setGrammars(ArrayList<String> grammars) {
		GyLog.d("---------------------------------------------setGrammars:"+grammars);
		this.grammars.clear();
		if (grammars != null)
			this.grammars.addAll(grammars);
		engineCopied();
	}

	protected abstract void onRecognizeResult(Map<String, String> result);

	public void setLocalRecordFile(String localRecordFile) {
		this.localRecordFile = localRecordFile;
	}

	/**
	 * Only logs and delegates to buildRecognizeBundle.
	 */
	public Bundle getRecognizeSpeechPageIntent(String grammar) {
		GyLog.d("getRecognizeSpeechPageIntent grammarId:"+grammar);
		return this.buildRecognizeBundle(grammar);
	}

	/**
	 * Returns null unless the engine is initialized for grammarPath, so callers must check for
	 * null. The two assets are copied on every successful call.
	 */
	public Bundle buildRecognizeBundle(String grammar) {
		GyLog.d("getRecognizeSpeechPageIntent20 grammarId:"+grammar);
		Bundle bundle = null;
		if (recognizerEngine.IsEngineInitialized(grammarPath)) {
			GyLog.d("showRecognizeSpeechPage mRecognizerEngine.IsEngineInitialized");
			bundle = new Bundle();
			bundle.putString("action",
					"com.peldato.standalone.mobiletoolkit.RECOGNIZE_SPEECH");

			// assetsコピー
			this.copyAssetFile("segmenter.json", this.getFilesDir().getAbsolutePath()+"/segmenter/segmenter.json");
			// Both copies finish before their paths are put into the bundle, so the listed files
			// exist when the recognizer reads them.
			this.copyAssetFile("gmm16k.bin", this.getFilesDir().getAbsolutePath()+"/gmm16k.bin");
					
			bundle.putString("bundle_local_record_file", this.localRecordFile);

			// Segmenter models are keyed by sample rate; 16000 maps to the gmm16k.bin copied just
			// above.
			HashMap<Integer, String> segmenterModels = new HashMap<Integer, String>();
			segmenterModels.put(16000, this.getFilesDir().getAbsolutePath()+"/gmm16k.bin");

			bundle.putSerializable(
					"com.peldato.standalone.mobiletoolkit.extra.SEGMENTER_MODELS",
					segmenterModels);
			bundle.putString("android.speech.extra.LANGUAGE_MODEL", grammarPath);
			bundle.putString(
					"com.peldato.standalone.mobiletoolkit.extra.STARTED_WITH",
					"com.peldato.standalone.mobiletoolkit.STARTED_WITH_BEEP");
			bundle.putString(
					"com.peldato.standalone.mobiletoolkit.extra.RESOURCE_PATH",
					this.getResourcePath(""));
			bundle.putFloat(
					"com.peldato.standalone.mobiletoolkit.extra.CONFIDENCE_LEVEL",
					0.5f);
			bundle.putFloat(
					"com.peldato.standalone.mobiletoolkit.extra.SPEED_VS_ACCURCY",
					0.5f);
			bundle.putBoolean(
					"com.peldato.standalone.mobiletoolkit.extra.DETAIL_RESULT",
					true);
			// Only one result is asked for, matching onActivityResult, which reads only the first
			// entry.
			bundle.putInt("android.speech.extra.MAX_RESULTS", 1);
			bundle.putInt(
					"com.peldato.standalone.mobiletoolkit.extra.MAX_WORD_CANDIDATE",
					0);
			bundle.putBoolean(
					"com.peldato.standalone.mobiletoolkit.extra.DICTATION_ENABLED",
					false);
			bundle.putString(
					"com.peldato.standalone.mobiletoolkit.extra.APPLICATION_NAME",
					appName);
			bundle.putString(
					"com.peldato.standalone.mobiletoolkit.extra.APPLICATION_VERSION",
					appVersion);
			bundle.putString(
					"com.peldato.standalone.mobiletoolkit.extra.SERVICEID",
					"YOUR_SERVICE_ID");
			bundle.putString(
					"com.peldato.standalone.mobiletoolkit.extra.SERVICEPASSWORD",
					"YOUR_SERVICE_PASSWORD");
			// Exactly one grammar, the one passed in, is enabled per request.
			bundle.putStringArray(
					"com.peldato.standalone.mobiletoolkit.extra.GRAMMARS",
					new String[] { grammar });
		} else {
			GyLog.d("showRecognizeSpeechPage mRecognizerEngine not IsEngineInitialized");
		}
		return bundle;
	}

	/**
	 * With an empty name this yields the files directory with a trailing slash, which is what the
	 * bundle passes as the resource path.
	 */
	public String getResourcePath(String fileName) {
		return this.getFilesDir().getAbsolutePath() + "/" + fileName;
	}
	
	// 音声認識エンジンJarのリソースコピーが終わった際に呼ばれる
	@Override
	public void engineCopied() {
		// An exception while copying finishes the activity, but the engine check below still runs
		// in this call.
		GyLog.d("---------------------------------------------engineCopied:");
		try {
			for (String grammar : this.grammars)
			{
				this.copyGrammarResource(grammar);
			}
		} catch (Exception e) {
			this.finish();
		}

		// 音声認識エンジン初期化
		if (recognizerEngine.IsEngineInitialized(grammarPath)) {
			// If the engine is already ready, the follow-up step runs directly; otherwise
			// initialization of grammarPath is started with 0 as its first argument.
			engineInitialized();
		} else {
			recognizerEngine.initializeEngine(0, grammarPath);
		}
	}

	// 音声認識エンジンJarのリソースコピーが失敗した際に呼ばれる
	@Override
	public void engineCopyFailed(Exception error) {
	}

	// 音声認識エンジン初期化が失敗した際に呼ばれる
	@Override
	public void engineInitializeFailed(Exception error) {
	}

	// 音声認識エンジン初期化が終わった際に呼ばれる
	@Override
	public void engineInitialized() {
		// The returned wrapper is not kept.
		recognizerEngine.getXcwrapper(grammarPath);
	}

	// 音声認識ライブラリのロードが失敗した際に呼ばれる
	@Override
	public void grammarLoadFailed(Exception error) {
	}

	// 音声認識ライブラリのロードが終わった際に呼ばれる
	@Override
	public void grammarLoaded() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent dataIntent) {
		// In debug builds, every extra in the result is logged, whatever the request code.
		if (AppConfig.debug&&(dataIntent != null) && (dataIntent.getExtras() != null)) {
			Bundle b = dataIntent.getExtras();
			Iterator<String> as = b.keySet().iterator();
			GyLog.d("---------------------------------------------onActivityResult  requestCode:"+requestCode+", resultCode："+resultCode);
			while (as.hasNext())
			{
				String s = as.next();
				GyLog.d("---------------------------------------------",s+"="+b.get(s));
			}
			GyLog.d("---------------------------------------------onActivityResult end!");
		}

		// 10003 is the recognition request code. Only the first result is used, and a missing or
		// empty tag list becomes "".
		if (resultCode == RESULT_OK) {
			// 音声認識成功時
			if (requestCode == 10003) {
				ArrayList<String> ex = dataIntent
						.getStringArrayListExtra("android.speech.extra.RESULTS");
				if (AppConfig.debug)
				{
					GyLog.d("---------------------------------------------RecognizeBaseFragment.EXTRA_RESULTS START..."+ex);
					if (ex != null)
						for (String s : ex)
						{
							GyLog.d(s);
						}
					GyLog.d("---------------------------------------------RecognizeBaseFragment.EXTRA_RESULTS END!");
				}
				String items = (ex != null && !ex.isEmpty()) ? ex.get(0) : "";

				Map<String, String> resultsMap = new HashMap<String, String>();
				resultsMap.put("items", items);
				ArrayList<String> tags = dataIntent
						.getStringArrayListExtra("com.peldato.standalone.mobiletoolkit.extra.RESULT_TAG");
				if (tags != null && !tags.isEmpty())
					resultsMap.put("tag", tags.get(0));
				else
					resultsMap.put("tag", "");

				// The subclass always gets both keys, each possibly an empty string.
				this.onRecognizeResult(resultsMap);
			}
		} else {// 音声認識に失敗した場合
			// A failed result with any other request code is passed on to super without a toast.
			if (requestCode == 10003){
				showToast(R.string.notify_recognize_failed);
			}
		}
		// Runs after this class's handling, for every request code and result.
		super.onActivityResult(requestCode, resultCode, dataIntent);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Three cases: two specific package names each get their own license, and every other
		// package gets the third one.
		if (AppEnvironment.packageName.equals("com.branelia.testglstudent"))
		{
			licenseFile="GloryMob2_content.lic";
		} else
		if (AppEnvironment.packageName.equals("com.branelia"))
		{
			licenseFile="GloryMob2_student.lic";
		}
		else
		{
			licenseFile="GloryMob2_teacher.lic";
		}
		// This replaces the static defaults, so every later engine call uses the 16k model, in
		// line with the 16k segmenter model placed in the bundle.
		grammarPath = "AmiJEnglishDesktop16k_GloryMob/recognizer.xc";
		modelName="AmiJEnglishDesktop16k_GloryMob";

		// The Application object must implement AmiRecognizerEngine, or this cast throws and the
		// screen cannot start.
		recognizerEngine = (AmiRecognizerEngine) this.getApplication();
		recognizerEngine.setListener(this);

		recognizerEngine.setLicenseFile(licenseFile);

		// If the engine is already initialized for this grammar, no copy is started here.
		if (!recognizerEngine.IsEngineInitialized(grammarPath)) {
			recognizerEngine.copyEngine(modelName);
		}
	}
}
