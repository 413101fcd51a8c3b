/*
 * Filters the city list off the main thread. Before it runs, loading is shown. In the background
 * it builds a fresh AreasManager, copies its sorted cities and keeps those whose name contains the
 * keyword. Afterwards it hands the result to the activity's adapter, with filteredList carrying
 * the result between the two steps.
 */
package com.branelia.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.branelia.item.CityItem;
import com.branelia.manager.AreasManager;

import java.util.ArrayList;

class CityFilterTask extends AsyncTask<String, Void, Void> {
    final CityListAcitity cityListActivity;
    private ArrayList<CityItem> filteredList;

    CityFilterTask(CityListAcitity cityListActivity) {
        this.cityListActivity = cityListActivity;
    }

    protected Void doSearch(String... keywords) {
        cityListActivity.areasManager = new AreasManager();
        ArrayList<CityItem> cityList = new ArrayList<>();
        cityList.addAll(cityListActivity.areasManager.getSortCityList());
        ArrayList<CityItem> showCityList = new ArrayList<>();
        // A missing or empty first keyword shows every city; only the first argument is ever used.
        if (keywords != null && keywords.length > 0 && !TextUtils.isEmpty(keywords[0])) {
            String keyword = keywords[0];
            for (CityItem item : cityList) {
                // Matching is a plain, case-sensitive substring test on the city name.
                if (item.name.indexOf(keyword) != -1) {
                    showCityList.add(item);
                }
            }
        } else {
            showCityList.addAll(cityList);
        }
        //设置是否显示首字母
        String lastTag = "";
        // Marks the first item of each run of equal tags so a letter header can be shown there;
        // with tags A, A, B only the first A and the B are marked.
        for (CityItem item : showCityList) {
            if (!item.tag.equals(lastTag)) {
                lastTag = item.tag;
                item.isFirst = true;
            }
        }
        filteredList = showCityList;
        return null;
    }

    /**
     * Runs on the main thread after doSearch, so the adapter is only touched here.
     */
    protected void onFilterDone(Void v) {
        cityListActivity.showLoading(false);
        cityListActivity.constructEmptyView(cityListActivity.listView, "没有搜索到相关的城市");
        cityListActivity.adapter.setItems(filteredList);
        cityListActivity.adapter.notifyDataSetChanged();
    }

    @Override
    protected Void doInBackground(String[] objects) {
        return doSearch(objects);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onFilterDone(aVoid);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        cityListActivity.showLoading(true);
    }
}
