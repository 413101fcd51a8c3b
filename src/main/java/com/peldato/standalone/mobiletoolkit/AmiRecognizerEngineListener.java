package com.peldato.standalone.mobiletoolkit;

/**
 * Receives the results of the engine jobs started through AmiRecognizerEngine: the resource copy,
 * the engine initialization and the grammar loading. Every method is called on the job's own
 * thread.
 */
public interface AmiRecognizerEngineListener {
	/** The engine resources have been copied to getFilesDir. */
	void engineCopied();

	/** The engine resources could not be copied. */
	void engineCopyFailed(Exception error);

	/** The engine is initialized and its XCWrapper can be used. */
	void engineInitialized();

	/** The engine could not be initialized. */
	void engineInitializeFailed(Exception error);

	/** The grammars have been loaded. */
	void grammarLoaded();

	/** The grammars could not be loaded. */
	void grammarLoadFailed(Exception error);
}
