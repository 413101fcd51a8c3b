/*
 * Builds a tab strip for a ViewPager. addTab collects icon pairs, and setup then clears the view,
 * builds a coloured container with one equal-width icon per collected tab, puts its own page
 * listener on the pager and posts a delayed runnable. createIndicator adds an image under the
 * icons, sized from the first icon, and moveIndicator slides it by changing its left margin.
 * setTabIndex swaps each icon between its normal and pressed image. Tabs must be added before
 * setup, and setTabIndex needs setup done because the icon views are only created there.
 */
package com.branelia.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.branelia.glorymobi.R;
import com.cyrerex.lib.utils.DisplayUtil;

import java.util.ArrayList;

public class GyTabHost extends FrameLayout {

  private ViewPager viewPager;
  /**
   * Each TabInfo keeps the normal icon in index and the pressed icon in width, as addTab stores
   * them.
   */
  private ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
  private RelativeLayout tabContainer;
  private View indicator;
  private int indicatorResId;
  private Handler handler = new Handler();

  private int tabIndex; // 当前切换的tab按钮索引

  ViewPager.OnPageChangeListener pageChangeListener;

  public GyTabHost(Context context) {
    super(context);
  }

  public GyTabHost(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public GyTabHost(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  final void createIndicator() {

    if (tabs.size() == 0) {
      return;
    }

    // 指示图标与第一个tab同大小
    int indicatorWidth = tabs.get(0).iconView.getWidth();
    // getWidth and getHeight return 0 until the icon has been laid out, so this must run after
    // layout or the indicator has no size.
    int indicatorHeight = tabs.get(0).iconView.getHeight();

    indicator = new ImageView(getContext());
    RelativeLayout.LayoutParams indicatorLayout = new RelativeLayout.LayoutParams(indicatorWidth,
        indicatorHeight);

    // Inserted at child index 0 so it is drawn first, beneath the row of icons added later.
    tabContainer.addView(indicator, 0, indicatorLayout);

    ((ImageView) indicator).setScaleType(ImageView.ScaleType.CENTER);
    ((ImageView) indicator).setImageResource(indicatorResId);
  }

  void moveIndicator(int page, float positionOffset) {

    // Returns quietly until createIndicator has built the indicator.
    if (indicator == null) {
      return;
    }

    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
    if (params == null) {
      return;
    }

    // 移动指示条
    // All tabs share one width, so the offset is width times the fractional page: width 120, page
    // 1, offset 0.5 gives leftMargin 180.
    params.leftMargin = (int) (params.width * (page + positionOffset));

    indicator.setLayoutParams(params);
  }

  /**
   * Tabs added after setup get no icon view until setup runs again.
   */
  public void addTab(int iconId, int iconPressedId) {
    TabInfo info = new TabInfo(this);
    info.index = iconId;
    info.width = iconPressedId;
    tabs.add(info);
  }

  public void setup(ViewPager pager, int indicatorId, int heightDip) {
    setup(pager, null, indicatorId, heightDip);
  }

  public void setup(ViewPager pager, ViewPager.OnPageChangeListener listener, int indicatorId, int heightDip) {
    viewPager = pager;

    // 更换当前绑定事件
    pager.setOnPageChangeListener(new TabPageChangeListener(this, listener));

    // Stored here so createIndicator can use it later.
    indicatorResId = indicatorId;

    // 清空原先所有view
    removeAllViews();

    // 加载tab view
    int tabheight = DisplayUtil.dip2px(getContext(), heightDip);

    // removeAllViews above drops any earlier container, so calling setup again rebuilds the strip
    // from scratch.
    tabContainer = new RelativeLayout(getContext());
    tabContainer.setBackgroundColor(getResources().getColor(R.color.c_ee));
    ViewGroup.LayoutParams tabContainerLayout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabheight);
    addView(tabContainer, tabContainerLayout);

    // 加载指示图标
    handler.postDelayed(new TabUpdateRunnable(this), 100);

    // Added after the delayed runnable was posted, but in the same call, so it is in place before
    // the runnable runs 100 ms later.
    LinearLayout tabsLayout = new LinearLayout(getContext());
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    tabContainer.addView(tabsLayout, layoutParams);

    for (int i = 0; i < tabs.size(); i++) {
      TabInfo info = tabs.get(i);

      info.iconView = new ImageView(getContext());
      LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(0,
          LinearLayout.LayoutParams.MATCH_PARENT);
      // Width 0 with weight 1 splits the row equally, which gives every tab the one width that
      // moveIndicator relies on.
      iconParams.weight = 1;
      tabsLayout.addView(info.iconView, iconParams);

      info.iconView.setScaleType(ImageView.ScaleType.CENTER);
      info.iconView.setImageResource(info.index);
      // Each listener gets its own tab position i and the pager.
      info.iconView.setOnClickListener(new TabClickListener(this, pager, i));
    }
  }

  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    pageChangeListener = listener;
  }

  /**
   * iconView is only set in setup; calling this before setup throws a NullPointerException.
   */
  public void setTabIndex(int index) {
    tabIndex = index;

    for (int i = 0; i < tabs.size(); i++) {
      TabInfo info = tabs.get(i);
      // The matching tab gets its pressed image and all others their normal one; an index outside
      // the list leaves every tab normal.
      info.iconView.setImageResource((index != i) ? info.index : info.width);
    }
  }
}
