/*
 * Shows the first-run guide pages in a ViewPager. Page images and background colours are kept in
 * two parallel lists, filled in matching order in onCreate(), and the pager adapter and page
 * listener both receive this activity. enterMainScreen() opens the login screen or the main
 * screen, depending on the login state, and then finishes the guide.
 */
package com.branelia.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.branelia.UserSession;
import com.branelia.glorymobi.R;
import com.branelia.util.AppDataHelper;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

public class GuideActivity extends BaseFragmentActivity {

    @ResId(R.id.viewpager)
    private ViewPager viewPager;

    /**
     * 引导页图片
     */
    ArrayList<Integer> pages = new ArrayList<Integer>();

    /**
     * 引导页背景色
     */
    ArrayList<Integer> pageColors = new ArrayList<Integer>();

    View startButton;

    boolean lastPageReached = false;

    final void enterMainScreen() {
        // Both branches finish the guide, so going back never returns to it.
        if (!UserSession.getInstance().hasLoggedIn()) {
            AppDataHelper.startLogin(this);
        } else {
            GuaguaMainActivity.start(this);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        Injector.inject(this);

        pages.add(R.drawable.guide0);
        pages.add(R.drawable.guide1_teacher);
        pages.add(R.drawable.guide2_teacher);

        // pageColors[i] is the opaque ARGB background for pages[i], so the two lists must keep the
        // same length and order.
        pageColors.add(0xfffe7846);
        pageColors.add(0xffeed361);
        pageColors.add(0xff019a66);

        viewPager.setAdapter(new GuidePagerAdapter(this, this));
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
    }
}
