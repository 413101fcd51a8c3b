/*
 * Draws a ring buffer of recent input volumes as vertical bars on its own surface, so levels from
 * a recording thread can be drawn directly. setVolume clamps each level into the buffer and
 * redraws, and setUtteranceActive switches the bar colour and redraws. Drawing is skipped until
 * surfaceCreated and after surfaceDestroyed, and locking the buffer keeps a write from
 * interleaving with a read.
 */
package com.peldato.standalone.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 入力音量の推移を波形として描画するビューです。<br>
 * 音量は録音スレッドから渡されるため、SurfaceView上で直接描画します。
 */
public class WaveView extends SurfaceView implements SurfaceHolder.Callback {
	/** 描画する音量の履歴の数 */
	private static final int HISTORY_SIZE = 64;
	private static final int COLOR_IDLE = Color.GRAY;
	private static final int COLOR_ACTIVE = Color.rgb(0x33, 0xb5, 0xe5);

	/**
	 * Ring buffer of levels in 0..1; mHistoryPos is the next slot to overwrite and so also the
	 * oldest entry.
	 */
	private final float[] mHistory = new float[HISTORY_SIZE];
	private int mHistoryPos = 0;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private volatile boolean mUtteranceActive = false;
	private volatile boolean mSurfaceReady = false;

	public WaveView(Context context) {
		this(context, null);
	}

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		mPaint.setStrokeWidth(2.0f);
	}

	/**
	 * 発話中かどうかを設定する(発話中は色を変えて描画)
	 * @param active
	 */
	public void setUtteranceActive(boolean active) {
		mUtteranceActive = active;
		draw();
	}

	/**
	 * 音量を追加して描画する
	 * @param volume 0.0-1.0
	 */
	public void setVolume(float volume) {
		synchronized (mHistory) {
			mHistory[mHistoryPos] = Math.max(0.0f, Math.min(1.0f, volume));
			mHistoryPos = (mHistoryPos + 1) % HISTORY_SIZE;
		}
		draw();
	}

	/**
	 * Draws the history as bars around the middle line, oldest on the left.
	 */
	private void draw() {
		if (!mSurfaceReady) {
			return;
		}
		SurfaceHolder holder = getHolder();
		Canvas canvas = holder.lockCanvas();
		if (canvas == null) {
			return;
		}
		try {
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			mPaint.setColor(mUtteranceActive ? COLOR_ACTIVE : COLOR_IDLE);
			// The width is split into one equal column per history slot, each bar centred in its
			// column.
			float step = (float) canvas.getWidth() / HISTORY_SIZE;
			float middle = canvas.getHeight() / 2.0f;
			synchronized (mHistory) {
				for (int i = 0; i < HISTORY_SIZE; i++) {
					// Starting at mHistoryPos walks oldest to newest: with pos 10, bar 0 shows
					// slot 10 and bar 63 slot 9.
					float level = mHistory[(mHistoryPos + i) % HISTORY_SIZE];
					// Silence still draws a 2-pixel bar.
					float half = Math.max(1.0f, level * middle);
					float x = step * i + step / 2.0f;
					canvas.drawLine(x, middle - half, x, middle + half, mPaint);
				}
			}
		} finally {
			// Posting in finally keeps the surface from staying locked if drawing throws.
			holder.unlockCanvasAndPost(canvas);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mSurfaceReady = true;
		draw();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		draw();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mSurfaceReady = false;
	}
}
