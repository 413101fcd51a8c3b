/*
 * Handles a word lookup, hiding the loading indicator first in every case. A successful answer
 * with at least one entry stores each entry in the local word database and then shows the word's
 * detail. An empty or unsuccessful answer, or a failed request, shows the word-not-found toast
 * instead.
 */
package com.branelia.activity;

import com.branelia.db.WordDbManager;
import com.branelia.glorymobi.R;
import com.branelia.network.model.WordModel;
import com.branelia.network.response.WordTranslationResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.utils.ToastUtils;

class TranslationCallback extends HttpCallback<WordTranslationResponse> {
    TranslationCallback(TtsBaseActivity activity, String word) {
        this.activity = activity;
        this.word = word;
    }

    public void handleTranslation(WordTranslationResponse response) {
        this.activity.showLoading(false);
        // A null or empty wordInfos list is treated the same as a failed answer.
        if (response.isSuccess() && response.wordInfos != null && response.wordInfos.size() > 0) {
            WordDbManager wordDbManager = new WordDbManager(this.activity);
            // The finally block closes the database even if storing an entry throws, and in that
            // case showWordDetail is skipped.
            try {
                for (WordModel info : response.wordInfos) {
                    wordDbManager.storeWordInfo(info);
                }
            } finally {
                if (wordDbManager != null) {
                    wordDbManager.closeDB();
                }
            }
            // This runs only after every entry is stored and the database is closed.
            this.activity.showWordDetail(this.word);
        } else {
            ToastUtils.showToast(this.activity, this.activity.getString(R.string.word_not_find));
        }
    }

    public void handleTranslationFailure(WordTranslationResponse response, Throwable throwable) {
        this.activity.showLoading(false);
        ToastUtils.showToast(this.activity, this.activity.getString(R.string.word_not_find));
    }

    public void onFailed(WordTranslationResponse response, Throwable throwable) {
        handleTranslationFailure(response, throwable);
    }

    public void onSuccess(WordTranslationResponse response) {
        handleTranslation(response);
    }

    final TtsBaseActivity activity;

    final String word;
}
