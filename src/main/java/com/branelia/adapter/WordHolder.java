/*
 * Holds one word-analysis row showing the word and its red and yellow counts; bind injects the
 * views, underlines the word and makes the whole row tappable, and showWord sets the model the
 * click listener reads.
 */
package com.branelia.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.branelia.network.model.WordAnalyseModel;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class WordHolder {

    final VoiceAnalyseAdapter host;

    @ResId(R.id.word_red_num)
    TextView redCountView;

    @ResId(R.id.word_yellow_num)
    TextView yellowCountView;

    @ResId(R.id.word_content)
    TextView wordView;

    WordAnalyseModel model;

    WordHolder(VoiceAnalyseAdapter host) {
        this.host = host;
    }

    void bind(View root) {
        Injector.inject(this, root);
        // setFlags replaces the paint's existing flags, leaving only the underline flag set.
        wordView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        root.setOnClickListener(new WordClickListener(this));
    }

    void showWord(WordAnalyseModel item) {
        model = item;
        // Counts above 99 show as "99+", e.g. 150 shows "99+" and 7 shows "7".
        redCountView.setText(item.redCount > 99 ? "99+" : String.valueOf(item.redCount));
        yellowCountView.setText(item.yellowCount > 99 ? "99+" : String.valueOf(item.yellowCount));
        wordView.setText(item.word);
    }

}
