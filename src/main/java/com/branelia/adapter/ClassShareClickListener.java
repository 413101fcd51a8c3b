/*
 * Shares the class bound to a class row through ClassListAdapter.shareClass when its share button
 * is tapped.
 */
package com.branelia.adapter;

import android.view.View;

class ClassShareClickListener implements View.OnClickListener
{

    final ClassItemHolder holder;

    ClassShareClickListener(ClassItemHolder h) {
        holder = h;
    }

    public void onClick(View v) {
        holder.adapter.shareClass(holder.classModel);
    }

}
