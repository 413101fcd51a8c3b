/*
 * On a tap in a class row, stores that row's class in the shared UserSession and then opens the
 * analysis screen with a horizontal transition. A holder not yet bound to a class ignores the tap.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.UserSession;
import com.branelia.activity.AnalyseHomeActivity;
import com.branelia.util.TransitionType;

class ClassAnalyseClickListener implements View.OnClickListener
{

    final ClassItemHolder holder;

    ClassAnalyseClickListener(ClassItemHolder h) {
        holder = h;
    }

    public void onClick(View v) {
        if (holder.classModel != null){
            UserSession.getInstance().setClassModel(holder.classModel);
            holder.adapter.activity.startActivity(AnalyseHomeActivity.class, TransitionType.HORIZONTAL);
        }
    }

}
