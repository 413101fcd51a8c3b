package com.peldato.standalone.mobiletoolkit;

import java.util.ArrayList;

/**
 * Receives the progress and outcome of a recognition run by AmiAgencyViewController. The
 * controller reaches it through AmiAgencySmartListener. Most calls come from the recording or
 * engine threads; showError comes on the thread that created the controller.
 */
public interface AmiAgencyViewListener {
	/** Status change with its message. */
	void statusChanged(int status, String message);

	/** The engine has started to build a result. */
	void resultCreated();

	/** Intermediate result text. */
	void resultUpdated(String result);

	/** Final results, best first; null when nothing was recognized. */
	void nbestResultAccepted(ArrayList<String> results);

	/**
	 * Raw accepted result from the engine.
	 * @return true if the listener handled it, so the controller does not parse it
	 */
	boolean handleResultAccepted(String result);

	/**
	 * Raw rejected result from the engine.
	 * @return true if the listener handled it, so the controller reports no error
	 */
	boolean handleResultRejected(String result);

	/** Recognizer (client) error. */
	void clientError();

	/** The engine refused its licence. */
	void licenseError();

	/** Audio recording error. */
	void audioError();

	/** The recognition was cancelled. */
	void resultCanceled();

	/** Speech has started. */
	void utteranceStarted();

	/** Speech has ended. */
	void utteranceEnded();

	/** The utterance exceeded the maximum length. */
	void utteranceTooLong();

	/** The input was too loud. */
	void utteranceTooLoud();

	/** Current input volume (0-32767). */
	void volumeChanged(int volume);

	/** setupPeldaTo has finished. */
	void setupFinished();

	/** Error message for the user. */
	void showError(String message);

	/** Recording has started (exception null) or could not be set up. */
	void resumeFinished(Exception exception);

	/** No speech came before the no-sound timeout. */
	void utteranceOver();
}
