package com.peldato.standalone.mobiletoolkit;

/**
 * An error report held back until the user ends the recognition, e.g. with the cancel button.
 */
public interface ErrorCallbackListener {
	/** Reports the held error. */
	void callBack();
}
