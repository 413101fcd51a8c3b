/*
 * Shared base for word analysis row holders: initView runs once per new row view, and bindItem
 * runs each time a row is shown.
 */
package com.branelia.adapter;

import android.view.View;

abstract class BaseHolder {

    final VoiceAnalyseAdapter adapter;

    BaseHolder(VoiceAnalyseAdapter a) {
        adapter = a;
    }

    abstract void initView(View v);

    abstract void bindItem(AnalyseItem m);

}
