package com.branelia.widget;

import android.view.View;

class MedalRulerDismissListener implements View.OnClickListener {
    final MedalRulerDialog dialog;

    MedalRulerDismissListener(MedalRulerDialog d)
    {
        super();
        dialog = d;
    }

    public void onClick(View view){
        dialog.dismiss();
    }
}
