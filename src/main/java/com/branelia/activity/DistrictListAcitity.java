/*
 * Shows a plain list of district names passed in "extra0" and returns the tapped one as "extra0"
 * with RESULT_OK. start launches it for a result with a horizontal transition; CityListAcitity
 * uses request code 10009. The list comes from the launching Intent and is shown unchanged.
 */
package com.branelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.branelia.glorymobi.R;
import com.branelia.util.ActivityLauncher;
import com.branelia.util.TransitionType;
import com.branelia.widget.GyTitleBar;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

/**
 * @Description: 区县列表
 */
public class DistrictListAcitity extends BaseFragmentActivity implements OnItemClickListener {
    @ResId(R.id.title_bar)
    private GyTitleBar titleBar;
    @ResId(R.id.listview)
    private ListView listView;

    /**
     * The initial empty list is replaced by the Intent extra in readArguments before the adapter
     * is built.
     */
    private ArrayList<String> districts = new ArrayList<String>();

    private void readArguments() {
        districts = getIntent().getStringArrayListExtra("extra0");
    }

    /**
     * The caller picks requestCode and must match it in its own onActivityResult; the district
     * list is passed under "extra0".
     */
    public static void start(Activity activity, int requestCode, ArrayList<String> publicArea) {
        Intent intent = new Intent(activity, DistrictListAcitity.class);
        intent.putStringArrayListExtra("extra0", publicArea);
        ActivityLauncher.startActivityForResult(activity, intent, requestCode, TransitionType.HORIZONTAL);
    }

    private void initViews() {
        titleBar.setLeftVisiable(View.VISIBLE);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setLeftBtnListener(new DistrictListCloseClickListener(this));

        // Each row inflates item_district and puts the name into its district_name TextView.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_district, R.id.district_name,
                districts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_district_list);
        Injector.inject(this);
        readArguments();
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header rows, so the position indexes districts directly.
        String district = districts.get(position);
        Intent data = new Intent();
        data.putExtra("extra0", district);
        // The result uses the same "extra0" key the caller reads back as the district.
        setResult(Activity.RESULT_OK, data);
        finish();
    }

}
