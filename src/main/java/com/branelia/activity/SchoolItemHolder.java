/*
 * View holder for one row of the school list. injectViews binds nameView through its @ResId
 * annotation and must run before bind, which writes the school name in bold only at position 0.
 */
package com.branelia.activity;

import android.view.View;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.branelia.network.model.SchoolModel;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

/**
 * 功能描述: 学校Holder
 */
class SchoolItemHolder {

    final SchoolListAcitity activity;

    @ResId(R.id.district_name)
    TextView nameView;

    SchoolItemHolder(SchoolListAcitity activity) {
        this.activity = activity;
    }

    void bind(int position, SchoolModel school) {
        nameView.getPaint().setFakeBoldText(position == 0);
        nameView.setText(school.name);
    }

    void injectViews(View view) {
        Injector.inject(this, view);
    }
}
