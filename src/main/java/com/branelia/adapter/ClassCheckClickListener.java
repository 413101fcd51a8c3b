/*
 * On a tap in a class row, stores that row's class in the shared UserSession and then opens the
 * homework check screen with a horizontal transition. A holder not yet bound to a class ignores
 * the tap.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.UserSession;
import com.branelia.activity.CheckHomeworkActivity;
import com.branelia.util.TransitionType;

class ClassCheckClickListener implements View.OnClickListener
{

    final ClassItemHolder holder;

    ClassCheckClickListener(ClassItemHolder h) {
        holder = h;
    }

    public void onClick(View v) {
        if (holder.classModel != null){
            UserSession.getInstance().setClassModel(holder.classModel);
            holder.adapter.activity.startActivity(CheckHomeworkActivity.class, TransitionType.HORIZONTAL);
        }
    }

}
