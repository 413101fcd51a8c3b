/*
 * Lets the user pick a province, city and district, and returns them to the caller in a RESULT_OK
 * Intent under "extra0", "extra1" and "extra2". A CityFilterTask fills the list from the search
 * keyword, starting with an empty keyword in onCreate. While the screen is resumed, network-only
 * AMap location runs until a fix with a city and district arrives, and the adapter then shows it
 * as a location item. Tapping that item finishes at once. Tapping a city stores its province and
 * city and opens DistrictListAcitity for request 10009; the district that comes back triggers
 * finish.
 */
package com.branelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.branelia.adapter.CityListAdapter;
import com.branelia.glorymobi.R;
import com.branelia.item.CityItem;
import com.branelia.manager.AreasManager;
import com.branelia.util.KeyboardUtils;
import com.branelia.widget.GyTitleBar;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.woozzu.android.widget.IndexableListView;

/**
 * @Description: 省市列表
 */
public class CityListAcitity extends BaseFragmentActivity implements OnItemClickListener, AMapLocationListener {
    @ResId(R.id.title_bar)
    private GyTitleBar titleBar;
    @ResId(R.id.search_input)
    private EditText searchInput;
    @ResId(R.id.search_commit)
    private ImageView searchCommit;
    @ResId(R.id.listview)
    IndexableListView listView;

    CityListAdapter adapter;

    AreasManager areasManager;

    /**
     * The one filter task in flight; search replaces it for each new keyword and onDestroy cancels
     * it.
     */
    private CityFilterTask searchTask;

    /**
     * Result values: item clicks set province and city, the district list result sets district,
     * and finish sends all three even if some are still null.
     */
    private String province;
    private String city;
    private String district;

    private LocationManagerProxy locationManager;

    private void initViews() {
        titleBar.setLeftVisiable(View.VISIBLE);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setLeftBtnListener(new CityListCloseListener(this));

        searchCommit.setOnClickListener(new CityListConfirmListener(this));

        adapter = new CityListAdapter(this);
        listView.setAdapter(adapter);
        listView.setFastScrollEnabled(true);
        listView.setOnItemClickListener(this);
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs only when the keyword differs from the previous one, so resubmitting the same text
     * starts no task; the old task goes to cancelTask before the new one starts.
     */
    private void search(String keyword) {
        if (!keyword.equals(lastKeyword)) {
            lastKeyword = keyword;

            cancelTask(searchTask);

            searchTask = new CityFilterTask(this);
            searchTask.execute(keyword);
        }
    }

    /**
     * Null at first, so the first search, even with an empty keyword, always passes the equals
     * check.
     */
    private String lastKeyword = null;

    final void submitSearch() {
        String keyword = searchInput.getText().toString();
        // Hides the keyboard before filtering so the results are not covered.
        KeyboardUtils.hideKeyboard(this);
        search(keyword);
    }

    // 启动定位
    private void startLocation2() {
        GyLog.d("---------------------------startLocation()");
        locationManager = LocationManagerProxy.getInstance(this);
        // 纯网络定位
        locationManager.setGpsEnable(false);
        // Asks for updates every 60 * 1000 ms with a minimum distance of 15, delivered to this
        // activity's onLocationChanged.
        locationManager.requestLocationData("lbs", 60 * 1000, 15, this);

    }

    // 停止定位
    private void stopLocation2() {
        GyLog.d("---------------------------stopLocation()");
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destroy();

        }
        // Nulling even when already null makes repeated calls harmless; onPause and
        // onLocationChanged can both stop location.
        locationManager = null;
    }

    /**
     * Once true, onResume no longer restarts location, so a found position is not requested again
     * after returning to the screen.
     */
    private boolean locationFound = false;

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Fixes without a city or district are ignored and updates keep running; only a complete
        // fix stops location and reaches the adapter.
        if (location != null && !TextUtils.isEmpty(location.getCity()) && !TextUtils.isEmpty(location.getDistrict())) {
            locationFound = true;
            stopLocation2();
            adapter.setLocation(location);
        }
    }

    /**
     * Only the AMapLocation callback is handled; the plain Android location callbacks below are
     * left empty.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void finish() {
        // Covers results whose province is empty, such as a location fix without a province, by
        // looking the province up from the city name.
        if (TextUtils.isEmpty(province)) {
            province = areasManager.getProvinceByCityName(city);
        }
        GyLog.d("------------------CityListActivity finish() province:" + province + ", city:" + city
                + ", district:" + district);
        // CompleteInfoActivity reads these same three keys when request 10008 returns.
        Intent data = new Intent();
        data.putExtra("extra0", province);
        data.putExtra("extra1", city);
        data.putExtra("extra2", district);
        setResult(Activity.RESULT_OK, data);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 10009 matches the request code that onItemClick passes to DistrictListAcitity; only a
        // result from there with data finishes this screen.
        if (resultCode == Activity.RESULT_OK && requestCode == 10009
                && data != null) {
            district = data.getStringExtra("extra0");
            finish();
        }
        // The base class receives every result, including the handled one.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        Injector.inject(this);
        initViews();
        // An empty keyword runs the filter once so the list is filled when the screen opens.
        search("");
    }

    @Override
    protected void onDestroy() {
        cancelTask(searchTask);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The location item carries no CityItem, so it is checked before the cast in the else
        // branch.
        if (adapter.isLocationItem(position)) {
            AMapLocation location = adapter.getLocation();
            this.province = location.getProvince();
            this.city = location.getCity();
            this.district = location.getDistrict();
            finish();
        } else {
            CityItem cityItem = (CityItem) adapter.getItem(position);
            this.province = areasManager.getProvinceByCityId(cityItem.id);
            this.city = cityItem.name;
            // The district is not known yet; it arrives through onActivityResult, which then calls
            // finish.
            DistrictListAcitity.start(this, 10009, areasManager.getDistrctList(cityItem.id));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops updates whenever the screen leaves the foreground; onResume restarts them only if
        // no fix was found.
        stopLocation2();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!locationFound)
            startLocation2();
    }

}
