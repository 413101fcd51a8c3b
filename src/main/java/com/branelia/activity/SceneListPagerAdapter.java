/*
 * Supplies the three pages of the scene list home screen, each a SceneListFragment for levels 1 to
 * 3. Fragments are kept in an array made on first use, so repeated getItem calls for a position
 * return one instance. instantiateItem overwrites the slot with the fragment the pager actually
 * shows.
 */
package com.branelia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.branelia.fragment.SceneListFragment;

/**
 * 分页适配器
 */
class SceneListPagerAdapter extends FragmentPagerAdapter {

    final SceneListActivity activity;

    /**
     * Created on first use by either getItem or instantiateItem; slot i holds the page for level i
     * + 1.
     */
    SceneListFragment[] fragments;

    public SceneListPagerAdapter(SceneListActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments == null) {
            fragments = new SceneListFragment[getCount()];
        }
        if (fragments[position] == null) {
            SceneListFragment fragment = new SceneListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("level", position + 1);
            fragment.setArguments(bundle);
            fragments[position] = fragment;
        }
        // setLevel runs on every lookup, including for a restored fragment placed by
        // instantiateItem. This keeps its level matched to its position even when its arguments
        // were not set here.
        fragments[position].setLevel(position + 1);
        return fragments[position];
    }

    /**
     * After the screen is recreated the pager gets its restored fragments from the fragment
     * manager without getItem, so each slot takes the fragment the pager really shows.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        if (fragments == null) {
            fragments = new SceneListFragment[getCount()];
        }
        fragments[position] = (SceneListFragment) fragment;
        return fragment;
    }
}
