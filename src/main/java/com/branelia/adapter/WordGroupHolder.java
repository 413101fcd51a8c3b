/*
 * Lays out one row of word cells for the word analysis list and shows a row's words in them.
 * initView builds its cells only when the container is empty: a spacer first, then for each column
 * a word cell followed by another spacer. Each cell gets a WordHolder in its tag. bindItem hides
 * every cell and then shows and fills as many cells as the row has words.
 */
package com.branelia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.branelia.glorymobi.R;
import com.branelia.network.model.WordAnalyseModel;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

class WordGroupHolder extends BaseHolder {

    final VoiceAnalyseAdapter adapter;

    @ResId(R.id.container)
    LinearLayout container;

    ArrayList<View> wordViews = new ArrayList<View>();

    WordGroupHolder(VoiceAnalyseAdapter a) {
        super(a);
        adapter = a;
    }

    @Override
    void initView(View v) {
        Injector.inject(this, v);

        if (container.getChildCount() == 0) {
            LinearLayout.LayoutParams wordParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Spacers have zero width and weight 1, so leftover width is split evenly around and
            // between the cells; 3 columns give 4 equal spacers.
            LinearLayout.LayoutParams placeholderParams = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT);
            placeholderParams.weight = 1;

            View placeHolderView;

            placeHolderView = new View(adapter.context);
            container.addView(placeHolderView, placeholderParams);

            // The cell count comes from the adapter's static columnCount, the same value setData
            // uses to cut rows, so a built row has as many cells as a full row has words.
            for (int i = 0; i < VoiceAnalyseAdapter.columnCount; ++i) {
                View view = LayoutInflater.from(adapter.context).inflate(R.layout.item_voice_analyse_word, null);
                container.addView(view, wordParams);

                WordHolder wordHolder = new WordHolder(adapter);
                wordHolder.bind(view);
                view.setTag(wordHolder);

                wordViews.add(view);

                placeHolderView = new View(adapter.context);
                container.addView(placeHolderView, placeholderParams);
            }
        }
    }

    @Override void bindItem(AnalyseItem m) {
        for (View v : wordViews ) {
            // INVISIBLE rather than GONE keeps the width of empty cells, so a short last row, e.g.
            // 1 word of 3, stays aligned with full rows.
            v.setVisibility(View.INVISIBLE);
        }

        ArrayList<WordAnalyseModel> words = (ArrayList<WordAnalyseModel>)m.value;
        if (words != null) {
            int size = words.size();
            // The loop also stops at the number of cells, so words beyond them are not shown.
            for (int i = 0; i < size && i < wordViews.size(); ++i) {
                View v = wordViews.get(i);
                v.setVisibility(View.VISIBLE);

                WordHolder holder = (WordHolder)v.getTag();
                if (holder != null) {
                    holder.showWord(words.get(i));
                }
            }
        }
    }

}
