/*
 * Fills one word row. bindView injects the row's views and has the owning activity attach its word
 * click handling to the sound icon and key text. bind writes the key, volume and Chinese text, and
 * always hides the info view.
 */
package com.branelia.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.branelia.network.model.WordModel;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class WordItemHolder {

    @ResId(R.id.word_key)
    private TextView keyView;

    @ResId(R.id.word_volume)
    private TextView volumeView;

    @ResId(R.id.word_sound)
    private ImageView soundView;

    @ResId(R.id.word_ch)
    private TextView chView;

    @ResId(R.id.word_info)
    private TextView infoView;

    final WordInfoDialog dialog;

    WordItemHolder(WordInfoDialog dialog) {
        this.dialog = dialog;
    }

    void bindView(View view) {
        Injector.inject(this, view);
        // Relies on dialog.activity, which the WordInfoDialog constructor sets before any row
        // exists.
        dialog.activity.setWordClickListener(soundView, keyView);
    }

    void bind(WordModel word) {
        keyView.setText(word.key);
        volumeView.setText(word.volume);
        chView.setText(word.ch);
        // Hidden on every bind, so the info text is never shown from here.
        infoView.setVisibility(View.GONE);
    }
}
