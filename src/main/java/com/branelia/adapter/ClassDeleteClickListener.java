/*
 * Forwards a tap on a row's delete button to the adapter's ClassActionListener with the class the
 * holder currently shows; does nothing when no listener is set.
 */
package com.branelia.adapter;

import android.view.View;

class ClassDeleteClickListener implements View.OnClickListener {
    final ClassItemHolder2 holder;
    ClassDeleteClickListener(ClassItemHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onDeleteClick(v, holder.classModel);
        }
    }
}
