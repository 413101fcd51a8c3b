package com.peldato.standalone.mobiletoolkit;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Bluetoothヘッドセットのマイクを録音に使うための基底クラスです。<br>
 * start()でSCO音声接続を開始し、ヘッドセットとSCO音声の接続状態の変化を
 * サブクラスに通知します。
 */
abstract class BluetoothHeadsetUtils {
	private final Context mContext;
	private final AudioManager mAudioManager;
	private boolean mStarted = false;
	private boolean mScoConnected = false;

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
				int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE,
						BluetoothProfile.STATE_DISCONNECTED);
				if (state == BluetoothProfile.STATE_CONNECTED) {
					onHeadsetConnected();
				} else if (state == BluetoothProfile.STATE_DISCONNECTED) {
					onHeadsetDisconnected();
				}
			} else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
				int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE,
						AudioManager.SCO_AUDIO_STATE_ERROR);
				if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
					mScoConnected = true;
					mAudioManager.setBluetoothScoOn(true);
					onScoAudioConnected();
				} else if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED && mScoConnected) {
					// The sticky broadcast sent on registration reports "disconnected" before the
					// link is up; only a lost link is passed on.
					mScoConnected = false;
					onScoAudioDisconnected();
				}
			}
		}
	};

	BluetoothHeadsetUtils(Context context) {
		mContext = context;
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * Starts the SCO audio link when a headset is connected.
	 * @return true if the link is being set up; onScoAudioConnected follows once it is up
	 */
	public boolean start() {
		if (mStarted) {
			return true;
		}
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null || !adapter.isEnabled()
				|| adapter.getProfileConnectionState(BluetoothProfile.HEADSET) != BluetoothProfile.STATE_CONNECTED) {
			return false;
		}
		IntentFilter filter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
		filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
		mContext.registerReceiver(mReceiver, filter);
		mAudioManager.startBluetoothSco();
		mStarted = true;
		return true;
	}

	/**
	 * Ends the SCO audio link. Calling it again, or without start, does nothing.
	 */
	public void stop() {
		if (!mStarted) {
			return;
		}
		mStarted = false;
		mContext.unregisterReceiver(mReceiver);
		mAudioManager.stopBluetoothSco();
		mAudioManager.setBluetoothScoOn(false);
		mScoConnected = false;
	}

	public abstract void onHeadsetConnected();

	public abstract void onHeadsetDisconnected();

	public abstract void onScoAudioConnected();

	public abstract void onScoAudioDisconnected();
}
