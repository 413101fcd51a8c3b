/*
 * Forwards a tap on a row's left area to the adapter listener's onItemClick with the holder's
 * current class, and does nothing when no listener is set.
 */
package com.branelia.adapter;

import android.view.View;

class ClassItemClickListener implements View.OnClickListener {
    final ClassItemHolder2 holder;

    ClassItemClickListener(ClassItemHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onItemClick(v, holder.classModel);
        }
    }
}
