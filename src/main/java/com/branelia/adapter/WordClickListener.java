/*
 * Tap handler for a word row that asks the host's context to look up the shown word, only when a
 * word is bound and that context is a TtsBaseActivity.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.activity.TtsBaseActivity;

class WordClickListener implements View.OnClickListener {
    final WordHolder holder;

    WordClickListener(WordHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.model != null && holder.host.context instanceof TtsBaseActivity) {
            ((TtsBaseActivity) holder.host.context).lookupWord(holder.model.word);
        }
    }
}
