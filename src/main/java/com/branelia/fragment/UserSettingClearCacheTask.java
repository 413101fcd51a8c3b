/*
 * Clears the image, video, grammar and study record voice caches off the UI thread while the
 * settings fragment shows its loading state. When done, it hides the loading state and shows a
 * toast reporting success or failure.
 */
package com.branelia.fragment;

import android.os.AsyncTask;

import com.branelia.manager.GrammarCacheManager;
import com.branelia.manager.StudyRecordVoiceManager;
import com.branelia.manager.VideoCacheManager;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.ToastUtils;

class UserSettingClearCacheTask extends AsyncTask<Void, Void, Void> {

	private final UserSettingFragment fragment;

	/**
	 * Set when any of the four clears throws. It is read in onCacheCleared, which AsyncTask runs
	 * on the main thread after doInBackground finishes.
	 */
	private boolean failed;

	UserSettingClearCacheTask(UserSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.showLoading(true);

	}

	@Override
	protected Void doInBackground(Void... params) {

		// 清理图片,视频,语法,音频
		try {
			// Each clear sits in its own try block, so one cache that throws does not stop the
			// later ones.
			ImageProxy.clearDiscCache();
		} catch (Exception ex) {
			ex.printStackTrace();
			failed = true;
		}
		try {
			VideoCacheManager.getInstance().clear();
		} catch (Exception ex) {
			ex.printStackTrace();
			failed = true;
		}
		try {
			GrammarCacheManager.getInstance().clear();
		} catch (Exception ex) {
			ex.printStackTrace();
			failed = true;
		}
		try {
			StudyRecordVoiceManager.getInstance().clear();
		} catch (Exception ex) {
			ex.printStackTrace();
			failed = true;
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		onCacheCleared(result);
	}

	protected void onCacheCleared(Void params) {

		// 停止加载
		fragment.showLoading(false);
		ToastUtils.showToast(fragment.getActivity(), failed ? "清理失败" : "清理完成");
	}

}
