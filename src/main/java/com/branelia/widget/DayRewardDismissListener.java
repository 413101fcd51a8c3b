package com.branelia.widget;

import android.view.View;

class DayRewardDismissListener implements View.OnClickListener {
    final DayRewardDialog dialog;

    DayRewardDismissListener(DayRewardDialog dialog1) {
        super();
        dialog = dialog1;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
