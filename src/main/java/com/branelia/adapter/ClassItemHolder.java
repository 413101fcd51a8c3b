/*
 * Holds the views of one class row in ClassListAdapter and fills them from a ClassModel. initView
 * injects the @ResId fields and gives each of the five buttons its own listener, which reads
 * classModel and the adapter from this holder. bindClass runs on every display and sets classModel
 * first, so those listeners always act on whichever class was bound last to this reused row.
 */
package com.branelia.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.branelia.network.model.ClassModel;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class ClassItemHolder {

    final ClassListAdapter adapter;
    ClassModel classModel;

    @ResId(R.id.schoolName)
    TextView schoolName;
    @ResId(R.id.classNumberId)
    TextView classNumber;
    @ResId(R.id.classNumberShare)
    ImageView shareButton;
    @ResId(R.id.class_stunum_tv)
    TextView studentCount;

    @ResId(R.id.teacher_homework)
    ImageView homeworkButton;
    @ResId(R.id.teacher_check)
    ImageView checkButton;
    @ResId(R.id.teacher_statistics)
    ImageView statisticsButton;
    @ResId(R.id.teacher_names)
    ImageView namesButton;

    ClassItemHolder(ClassListAdapter a) {
        adapter = a;
    }

    void initView(View v) {
        Injector.inject(this, v);

        shareButton.setOnClickListener(new ClassShareClickListener(this));
        homeworkButton.setOnClickListener(new ClassScenesClickListener(this));
        checkButton.setOnClickListener(new ClassCheckClickListener(this));
        statisticsButton.setOnClickListener(new ClassAnalyseClickListener(this));
        namesButton.setOnClickListener(new ClassStudentsClickListener(this));
    }

    void bindClass (ClassModel m) {
        classModel = m;

        // City, district and school name are joined with no separator, each skipped when empty;
        // city "X" with no district and school "Y" gives "XY".
        StringBuffer addr = new StringBuffer();
        if (!TextUtils.isEmpty(m.city)){
            addr.append(m.city);
        }
        if (!TextUtils.isEmpty(m.district)){
            addr.append(m.district);
        }
        if (!TextUtils.isEmpty(m.schoolName)) {
            addr.append(m.schoolName);
        }

        schoolName.setText(addr.toString());
        classNumber.setText(String.valueOf(m.classNo));

        // The student count fills *, then the full class name fills #, so a "*" in the name stays.
        // For example, a class of 42 reads with 共42名学生 after its name.
        String content = "#　共*名学生";
        content = content.replace("*", String.valueOf(m.studentNum));
        content = content.replace("#", m.getFullClassName());
        studentCount.setText(content);
    }

}
