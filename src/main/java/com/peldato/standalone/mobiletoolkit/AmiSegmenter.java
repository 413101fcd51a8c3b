/*
 * Builds the segmenter property string for XCWrapper from the GMM model path for the sampling
 * rate, plus either caller-given properties or per-device ones from segmenter.json. The setters
 * should be called before LoadGmm, which reads their values on each call. The device file is read
 * at most once per instance.
 */
package com.peldato.standalone.mobiletoolkit;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.peldato.xcwrapper_android_license.XCWrapper;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 音声区間検出(セグメンタ)の設定をXCWrapperに渡すクラスです。<br>
 * GMMモデルはサンプリング周波数ごとに指定します。機種ごとの設定は
 * getFilesDir()/segmenter/segmenter.json に、機種名をキーとし
 * (無い場合は"default")、セグメンタプロパティの文字列を値として置きます。
 */
class AmiSegmenter {
	private static final String DEBUG_LABEL = "AmiSegmenter";
	private static final String CONFIG_FILE = "segmenter/segmenter.json";
	private static final String DEFAULT_KEY = "default";

	private final Context mContext;
	private final String mModelType;
	private SparseArray<String> mModels = new SparseArray<String>();
	/** 呼び出し元から指定されたプロパティ(機種ごとの設定より優先) */
	private String mProperties;
	private String mDeviceProperties;
	private boolean mDevicePropertiesLoaded = false;

	AmiSegmenter(Context context, String modelType) {
		mContext = context;
		mModelType = modelType;
	}

	/**
	 * サンプリング周波数ごとのGMMモデルのパスを設定する
	 * @param models
	 */
	void setSegmenterModels(SparseArray<String> models) {
		mModels = models;
	}

	/**
	 * セグメンタプロパティを設定する
	 * @param props
	 */
	void setSegmenterProperties(String props) {
		mProperties = props;
	}

	/**
	 * Hands the GMM model for the rate and the segmenter properties to the wrapper, joined as
	 * "gmmFile=\"path\": props".
	 * @param wrapper
	 * @param rate
	 */
	void LoadGmm(XCWrapper wrapper, int rate) {
		StringBuilder props = new StringBuilder();
		String model = mModels.get(rate);
		if (model != null) {
			props.append("gmmFile=\"").append(model).append('"');
		}
		// Caller properties win outright; the device file is read only when none were set, and the
		// two are never merged.
		String extra = mProperties != null ? mProperties : getDeviceProperties();
		if (extra != null && extra.length() > 0) {
			// Example: model "/m/16k.gmm" and props "a=1" give gmmFile="/m/16k.gmm": a=1; either
			// part alone goes without the separator.
			if (props.length() > 0) {
				props.append(": ");
			}
			props.append(extra);
		}
		// With neither a model for this rate nor any properties, the wrapper is not called.
		if (props.length() > 0) {
			boolean rc = wrapper.setSegmenterProperties(props.toString());
			Log.d(DEBUG_LABEL, "LoadGmm[" + rate + "][" + props + "][" + rc + "]");
		}
	}

	/**
	 * Reads the properties for this device from segmenter.json once; null if there are none.
	 */
	private String getDeviceProperties() {
		if (!mDevicePropertiesLoaded) {
			// The flag is set before reading, so a missing or broken file is not retried and null
			// stays cached.
			mDevicePropertiesLoaded = true;
			File file = new File(mContext.getFilesDir(), CONFIG_FILE);
			if (file.exists()) {
				InputStream in = null;
				try {
					in = new FileInputStream(file);
					byte[] data = new byte[(int) file.length()];
					int pos = 0;
					int n;
					// read may return fewer bytes than asked, so the loop runs until the buffer is
					// full or the stream ends.
					while (pos < data.length && (n = in.read(data, pos, data.length - pos)) > 0) {
						pos += n;
					}
					JSONObject json = new JSONObject(new String(data, 0, pos, "UTF-8"));
					// This device's key wins, then the "default" entry, then null.
					mDeviceProperties = json.optString(mModelType, json.optString(DEFAULT_KEY, null));
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (in != null) {
						try { in.close(); } catch (IOException e) {}
					}
				}
			}
		}
		return mDeviceProperties;
	}
}
