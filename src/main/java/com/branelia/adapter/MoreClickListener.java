/*
 * Asks the fragment to load more words for the group stored in the tapped view's tag, which
 * MoreHolder sets on each bind. Taps before the first bind, or with no fragment, do nothing.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.network.model.WordAnalyseGroupModel;

class MoreClickListener implements View.OnClickListener
{

    final MoreHolder holder;

    MoreClickListener(MoreHolder h) {
        holder = h;
    }

    public void onClick(View v) {
        if (holder.item != null && holder.adapter.fragment != null) {
            holder.adapter.fragment.loadMore((WordAnalyseGroupModel)v.getTag());
        }
    }

}
