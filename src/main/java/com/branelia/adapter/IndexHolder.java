/*
 * Shows a section heading row in the word analysis list: the view is injected once, and each bind
 * puts the item's value, a String for heading rows, into the text.
 */
package com.branelia.adapter;

import android.view.View;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class IndexHolder extends BaseHolder {

    final VoiceAnalyseAdapter adapter;

    @ResId(R.id.character_index)
    TextView indexText;

    IndexHolder(VoiceAnalyseAdapter a) {
        super(a);
        adapter = a;
    }

    @Override
    void initView(View v) {
        Injector.inject(this, v);
    }

    @Override void bindItem(AnalyseItem m) {
        indexText.setText((String)m.value);
    }

}
