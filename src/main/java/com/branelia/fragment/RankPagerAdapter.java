/*
 * Supplies the four ranking pages of a view pager and keeps a reference to each page, so the
 * parent fragment can broadcast to all of them. getItem builds a RankSubFragment for a position,
 * with that position's RankMode ordinal under "type". instantiateItem then overwrites the slot
 * with the page the pager really attached. resumeFragments, notifyPageSelected and
 * refreshFragments loop over the slots, skip empty ones, and do nothing while the array is still
 * null.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

class RankPagerAdapter extends FragmentPagerAdapter{

    /**
     * Sized to getCount() on first use by getItem or instantiateItem; a slot stays null until its
     * page is created or restored.
     */
    RankSubFragment[] fragments;

    final RankFragment rankFragment;

    public RankPagerAdapter(RankFragment fragment, FragmentManager fm){
        super(fm);
        rankFragment = fragment;
    }

    public void resumeFragments(){
        if(fragments != null){
            for(RankSubFragment fragment : fragments){
                if(fragment != null){
                    fragment.onResume();
                }
            }
        }
    }

    public void notifyPageSelected(int index){
        if(fragments != null){
            for(RankSubFragment fragment : fragments){
                if(fragment != null){
                    // Every held page gets the same index as its region id, not only the page
                    // being shown.
                    fragment.setRegionId(index);
                }
            }
        }
    }

    public void refreshFragments(){
        if(fragments != null){
            for(RankSubFragment fragment : fragments){
                if(fragment != null){
                    fragment.loadRanks(true);
                }
            }
        }
    }

    @Override
    public int getCount() {
        // Positions 0 to 3 each map to one RankMode in getItem; a higher count would give the
        // extra pages an empty bundle.
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        if(fragments == null){
            // Either getItem or instantiateItem can run first, so both create the array when it is
            // missing.
            fragments = new RankSubFragment[getCount()];
        }
        if(fragments[position] == null){
            RankSubFragment fragment = new RankSubFragment();
            Bundle bundle = new Bundle();
            if(position == 0){
                bundle.putInt("type", RankMode.MODE_DEDAL.ordinal());
            } else if (position == 1) {
                bundle.putInt("type", RankMode.MODE_WORK.ordinal());
            } else if (position == 2) {
                bundle.putInt("type", RankMode.MODE_DAY.ordinal());
            } else if (position == 3) {
                bundle.putInt("type", RankMode.MODE_SCORE.ordinal());
            }
            fragment.setArguments(bundle);
            fragments[position] = fragment;
        }
        return fragments[position];
    }

    /**
     * After the screen is recreated the pager gets its restored pages from the fragment manager
     * without getItem, so each slot takes the page the pager really shows.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        if(fragments == null){
            fragments = new RankSubFragment[getCount()];
        }
        fragments[position] = (RankSubFragment) fragment;
        return fragment;
    }
}
