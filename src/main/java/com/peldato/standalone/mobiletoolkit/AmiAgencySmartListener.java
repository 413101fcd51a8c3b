package com.peldato.standalone.mobiletoolkit;

import java.util.ArrayList;

/**
 * Wraps the AmiAgencyViewListener given to AmiAgencyViewController and forwards the controller's
 * notifications to it. An error message reaches the listener only once per session; reset starts
 * a new session.
 */
class AmiAgencySmartListener {
	private final AmiAgencyViewListener mListener;
	private boolean mErrorShown = false;

	AmiAgencySmartListener(AmiAgencyViewListener listener) {
		mListener = listener;
	}

	/**
	 * Starts a new session, so the next error message is shown again.
	 */
	void reset() {
		mErrorShown = false;
	}

	/**
	 * Shows the first error message of the session; later ones are dropped.
	 * @param message
	 */
	void showErrorMessage(String message) {
		if (!mErrorShown) {
			mErrorShown = true;
			mListener.showError(message);
		}
	}

	/**
	 * Speaker verification failed: reported as a result with nothing recognized.
	 */
	void verifyOrEnrollError() {
		mListener.nbestResultAccepted(null);
	}

	void resultCreated() {
		mListener.resultCreated();
	}

	void resultUpdated(String result) {
		mListener.resultUpdated(result);
	}

	void nbestResultAccepted(ArrayList<String> results) {
		mListener.nbestResultAccepted(results);
	}

	boolean handleResultAccepted(String result) {
		return mListener.handleResultAccepted(result);
	}

	boolean handleResultRejected(String result) {
		return mListener.handleResultRejected(result);
	}

	void clientError() {
		mListener.clientError();
	}

	void licenseError() {
		mListener.licenseError();
	}

	void audioError() {
		mListener.audioError();
	}

	void resultCanceled() {
		mListener.resultCanceled();
	}

	void utteranceStarted() {
		mListener.utteranceStarted();
	}

	void utteranceEnded() {
		mListener.utteranceEnded();
	}

	void utteranceTooLong() {
		mListener.utteranceTooLong();
	}

	void utteranceTooLoud() {
		mListener.utteranceTooLoud();
	}

	void volumeChanged(int volume) {
		mListener.volumeChanged(volume);
	}

	void setupFinished() {
		mListener.setupFinished();
	}

	void resumeFinished(Exception exception) {
		mListener.resumeFinished(exception);
	}

	void utteranceOver() {
		mListener.utteranceOver();
	}
}
