/*
 * On a tap in a class row, opens the homework scenes screen for that class after storing it in
 * UserSession. A class with no students gets a toast instead and leaves the session unchanged, and
 * a holder not yet bound to a class ignores the tap.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.UserSession;
import com.branelia.activity.ScenesHomeActivity;
import com.branelia.glorymobi.R;
import com.branelia.util.TransitionType;

class ClassScenesClickListener implements View.OnClickListener
{

    final ClassItemHolder holder;

    ClassScenesClickListener(ClassItemHolder h) {
        holder = h;
    }

    public void onClick(View v) {
        if (holder.classModel != null){
            if (holder.classModel.studentNum == 0) {
                holder.adapter.activity.showToast(R.string.notify_have_no_student);
            } else {
                // The session is set before the start so it holds this class when the screen
                // opens.
                UserSession.getInstance().setClassModel(holder.classModel);
                holder.adapter.activity.startActivity(ScenesHomeActivity.class, TransitionType.HORIZONTAL);
            }
        }
    }

}
