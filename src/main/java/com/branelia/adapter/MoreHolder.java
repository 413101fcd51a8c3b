/*
 * Holds the load-more row under a word group. bindItem records the item and puts its value, the
 * WordAnalyseGroupModel, into the text view's tag, where MoreClickListener reads it. The item
 * field stays null until the first bind, and the listener checks for that.
 */
package com.branelia.adapter;

import android.view.View;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class MoreHolder extends BaseHolder {

    final VoiceAnalyseAdapter adapter;

    @ResId(R.id.character_more)
    TextView moreText;

    AnalyseItem item = null;

    MoreHolder(VoiceAnalyseAdapter a) {
        super(a);
        adapter = a;
    }

    @Override
    void initView(View v) {
        Injector.inject(this, v);

        moreText.setOnClickListener(new MoreClickListener(this));
    }

    @Override void bindItem(AnalyseItem m) {
        item = m;
        moreText.setTag(m.value);
    }

}
