/*
 * Holds one row of the word analysis list: its row kind and a value whose type follows that kind.
 */
package com.branelia.adapter;

class AnalyseItem {

    final VoiceAnalyseAdapter adapter;

    AnalyseItemType type;
    /**
     * A String for ITEM_INDEX, an ArrayList of WordAnalyseModel for ITEM_DATA and the
     * WordAnalyseGroupModel for ITEM_MORE, as VoiceAnalyseAdapter.setData builds them.
     */
    Object value;

    AnalyseItem(VoiceAnalyseAdapter a, AnalyseItemType t, Object v) {
        adapter = a;
        type = t;
        value = v;
    }

}
