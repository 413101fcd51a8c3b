package com.branelia.activity;

import android.content.DialogInterface;

/**
 * 性别选择监听
 * 
 */
class CompleteInfoSexChoiceListener implements DialogInterface.OnClickListener {

    final CompleteInfoActivity activity;
    final String[] choices;

    CompleteInfoSexChoiceListener(CompleteInfoActivity activity, String[] choices) {
        this.activity = activity;
        this.choices = choices;
    }

   /**
    * 性别选择监听
    *
    * @param dialog
    * @param which
    */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String sex = choices[which];
        activity.gender.setText(sex);
        // The label and the pending activity.sex both take the choice, also back to the stored sex.
        // which indexes choices.
        activity.sex = sex;
    }
}
