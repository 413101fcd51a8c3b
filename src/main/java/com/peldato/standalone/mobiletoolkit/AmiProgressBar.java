/*
 * Shows or hides one layout view while recognition runs.
 */
package com.peldato.standalone.mobiletoolkit;

import android.view.View;

/**
 * 認識処理中の表示を切り替えるクラスです。<br>
 * レイアウト上のビューを表示・非表示にします。
 */
public class AmiProgressBar {
	private final View mView;

	public AmiProgressBar(View view) {
		mView = view;
	}

	/** 処理中の表示を出す */
	public void show() {
		mView.setVisibility(View.VISIBLE);
	}

	/** 処理中の表示を消す */
	public void stop() {
		// INVISIBLE, unlike GONE, keeps the view's layout space, so nothing around it moves.
		mView.setVisibility(View.INVISIBLE);
	}
}
