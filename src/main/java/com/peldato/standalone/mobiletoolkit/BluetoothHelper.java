package com.peldato.standalone.mobiletoolkit;

import android.content.Context;

import java.lang.ref.WeakReference;

class BluetoothHelper extends BluetoothHeadsetUtils {
	static WeakReference<AmiAgencyViewController> mAgencyViewController;
	public BluetoothHelper(Context context, AmiAgencyViewController controller) {
		super(context);
		mAgencyViewController = new WeakReference<AmiAgencyViewController>(controller);
	}

    @Override
    public void onHeadsetDisconnected() {
		// nothing
    }

    @Override
    public void onHeadsetConnected() {
    	// nothing
    }

    /**
     * Recording starts only once the SCO audio link is up, because resumePeldaTo skips
     * startRecord whenever a Bluetooth helper exists.
     */
    @Override
    public void onScoAudioConnected() {
   		mAgencyViewController.get().startRecord(null);
    }

    @Override
    public void onScoAudioDisconnected() {
   		mAgencyViewController.get().showAudioError();
    }
};
