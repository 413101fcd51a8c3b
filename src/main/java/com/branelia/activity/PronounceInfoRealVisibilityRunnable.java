/*
 * Shows or hides the fragment's real cover image and its play button together. Hiding uses GONE,
 * so both views also give up their layout space.
 */
package com.branelia.activity;

import android.view.View;

// 设置视频封面和播放按钮可见性
class PronounceInfoRealVisibilityRunnable implements Runnable {
    final PronounceInfoFragment fragment;
    final boolean visible;
    PronounceInfoRealVisibilityRunnable(PronounceInfoFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public void run() {
        fragment.realCover.setVisibility(visible? View.VISIBLE : View.GONE);
        fragment.realPlayBtn.setVisibility(visible? View.VISIBLE : View.GONE);
    }
}
