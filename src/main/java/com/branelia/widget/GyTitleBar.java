/*
 * Inflates a title bar holding left and right text buttons, a title, a class label and a radio
 * group of three tab buttons. When XML attributes are present, applyAttributes reads them by fixed
 * index, styles each part and attaches click handlers that receive this bar, while setters store
 * the caller's listeners in package fields next to those handlers. Without attributes, neither the
 * styling nor the click handlers are applied. The remaining setters change text, icons, visibility
 * and which tab is checked at runtime.
 */
package com.branelia.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.branelia.glorymobi.StyleableAttrs;

public class GyTitleBar extends FrameLayout {

  /**
   * Package-visible so the click-handler classes, which receive this bar, can reach them.
   */
  TextView leftBtn, rightBtn;
  private RadioButton tabItem1, tabItem2,tabItem3;
  private TextView titleText;
  private TextView classText;
  private RadioGroup tabHost;

  /**
   * Null until a setter stores a listener; the setters only store it here and attach nothing to a
   * view.
   */
  View.OnClickListener leftBtnListener = null;
  View.OnClickListener rightBtnListener = null;
  View.OnClickListener titleListener = null;

  TitleBarButtonListener tabChangeListener = null;

  public GyTitleBar(Context context) {
    super(context);
    initViews(context, null);
  }

  public GyTitleBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context, attrs);
  }

  public GyTitleBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews(context, attrs);
  }

  private void initViews(Context context, AttributeSet attrs) {
    // Inflates into this bar, so the lookups below search the new children.
    LayoutInflater.from(context).inflate(R.layout.widget_title_bar, this);

    leftBtn = (TextView) findViewById(R.id.titlebar_left_btn);
    rightBtn = (TextView) findViewById(R.id.titlebar_right_btn);
    titleText = (TextView) findViewById(R.id.titlebar_title_text);
    classText = (TextView) findViewById(R.id.titlebar_class_text);

    tabHost = (RadioGroup) findViewById(R.id.titlebar_tabhost);
    tabItem1 = (RadioButton) findViewById(R.id.titlebar_tabitem1);
    tabItem2 = (RadioButton) findViewById(R.id.titlebar_tabitem2);
    tabItem3 = (RadioButton) findViewById(R.id.titlebar_tabitem3);
        
    // applyAttributes runs only in this branch, so a bar built from code alone has no click
    // handlers attached.
    if (attrs != null) {
      TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.TitleBar);

      applyAttributes(array);

      array.recycle();
    }
  }

  /**
   * Indexes 0-4 hold the left button's icon, text, colour, size and margin, 5-9 the same for the
   * right button, 10-13 the title, and 14-19 the three tab texts, one dimension, the tab colour
   * list and the tab size; colours default to white and sizes to 18 or 19.
   */
  private void applyAttributes(TypedArray array) {
    // 设置左按钮属性
    Drawable leftDrawable = array.getDrawable(0);
    CharSequence leftText = array.getText(1);
    int leftTextColor = array.getColor(2, Color.WHITE);
    float leftTextSize = array.getFloat(3, 18);
    int leftMargin = array.getDimensionPixelSize(4, 0);

    // 设置右按钮属性
    Drawable rightDrawable = array.getDrawable(5);
    CharSequence rightText = array.getText(6);
    int rightTextColor = array.getColor(7, Color.WHITE);
    float rightTextSize = array.getFloat(8, 18);
    int rightMargin = array.getDimensionPixelSize(9, 0);

    // 设置标题属性
    Drawable titleDrawable = array.getDrawable(10);
    CharSequence titleText = array.getText(11);
    int titleTextColor = array.getColor(12, Color.WHITE);
    // 标题文字大小读取后未使用，标题沿用tab文字大小
    array.getFloat(13, 19);
    
     // 设置tab按钮属性
    CharSequence tabText1 = array.getText(14);
    // A missing text comes back null, which TextUtils.isEmpty treats the same as empty.
    CharSequence tabText2 = array.getText(15);
    CharSequence tabText3 = array.getText(16);
    array.getDimensionPixelSize(17, 20);
    ColorStateList tabTextColor = array.getColorStateList(18);
    float tabTextSize = array.getFloat(19, 19);
    
    // 设置属性
    styleTextView(leftBtn, leftDrawable, leftText, leftTextColor, leftTextSize, leftMargin);
    // The title is styled with tabTextSize and no margin.
    styleTextView(rightBtn, rightDrawable, rightText, rightTextColor, rightTextSize, rightMargin);
    styleTextView(this.titleText, titleDrawable, titleText, titleTextColor, tabTextSize, 0);
    // Hidden when the first two tab texts are empty, but any tab with text shows it again: with
    // only tab text 3 set, the group goes GONE and then VISIBLE.
    if(TextUtils.isEmpty(tabText1)&&TextUtils.isEmpty(tabText2)){
      tabHost.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(tabText1)) {
      tabHost.setVisibility(View.VISIBLE);
      tabItem1.setVisibility(View.VISIBLE);
      // 设置文字
      tabItem1.setText(tabText1);
      // Without a colour list the colour from the layout stays in place.
      if (tabTextColor != null) { // 设置颜色
        tabItem1.setTextColor(tabTextColor);
      }
      
      tabItem1.setTextSize(tabTextSize);
    }

    if (!TextUtils.isEmpty(tabText2)) {

      tabHost.setVisibility(View.VISIBLE);
      tabItem2.setVisibility(View.VISIBLE);

      // 设置文字
      tabItem2.setText(tabText2);
      if (tabTextColor != null) { // 设置颜色
        tabItem2.setTextColor(tabTextColor);
      }
      tabItem2.setTextSize(tabTextSize);
    }
    
    if(!TextUtils.isEmpty(tabText3))
    {

      tabHost.setVisibility(View.VISIBLE);
      tabItem3.setVisibility(View.VISIBLE);

      // 设置文字
      tabItem3.setText(tabText3);
      if (tabTextColor != null) { // 设置颜色
        tabItem3.setTextColor(tabTextColor);
      }
      tabItem3.setTextSize(tabTextSize);
    }

    // 添加点击事件
    leftBtn.setOnClickListener(new TitleBarLeftClickHandler(this));
    // These handlers are attached even when the matching view is hidden.
    rightBtn.setOnClickListener(new TitleBarRightClickHandler(this));
    // Clickable so that taps on the bar outside its children reach the title handler.
    setClickable(true);
    setOnClickListener(new TitleBarTitleClickHandler(this));
    tabItem1.setOnClickListener(new TitleBarFirstButtonClickHandler(this));
    tabItem2.setOnClickListener(new TitleBarSecondButtonClickHandler(this));
    tabItem3.setOnClickListener(new TitleBarThirdButtonClickHandler(this));
  }

  /**
   * Hidden only when there is neither icon nor text; an icon alone still shows the view with empty
   * text.
   */
  private void styleTextView(TextView v, Drawable iconDrawable, CharSequence text, int textColor,
      float textSize, int margin) {

    // 既无图标又无文字时隐藏
    if (iconDrawable == null && TextUtils.isEmpty(text)) {
      v.setVisibility(View.GONE);
      return;
    }

    v.setVisibility(View.VISIBLE);

    if (iconDrawable != null) {
      // The icon goes on the right side, and passing null for the other three sides clears any
      // icon there.
      v.setCompoundDrawablesWithIntrinsicBounds(null, null, iconDrawable, null);
    }

    // 设置文字
    v.setText(text);
    v.setTextColor(textColor);
    // setTextSize(float) takes scaled-pixel units, so the attribute sizes are sp.
    v.setTextSize(textSize);

    // 设置margin
    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
    // The cast above throws if the parent does not give margin layout params; margins are applied
    // on both sides alike.
    if (lp != null) {
      lp.setMargins(margin, 0, margin, 0);
    }
  }

  public TextView getLeftBtn() {
    return leftBtn;
  }

  public TextView getRightBtn() {
    return rightBtn;
  }

  public RadioGroup getTabHost() {
    return tabHost;
  }

  public void setClassName(String className) {

    // Null or empty leaves the label as it is, hidden if it was never set.
    if (classText == null || TextUtils.isEmpty(className)) {
      return;
    }

    classText.setVisibility(View.VISIBLE);

    // Wraps the name in parentheses: "Math" shows as "(Math)".
    classText
        .setText("(" + className + ")");
  }

  public void setLeftBtnListener(View.OnClickListener listener) {
    leftBtnListener = listener;
  }

  public void setLeftDrawable(int resId) {
    Drawable buttonDrawable = getResources().getDrawable(resId);
    // Placed on the right side like the attribute icon; setting it replaces any left, top or
    // bottom icon with none.
    leftBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, buttonDrawable, null);
  }

  public void setLeftText(int resId) {
    leftBtn.setText(resId);
  }

  public void setLeftText(String text) {
    leftBtn.setText(text);
  }

  public void setLeftVisiable(int visiable) {
    leftBtn.setVisibility(visiable);
  }

  public void setOnTitleTabChangeListener(TitleBarButtonListener listener) {
    tabChangeListener = listener;
  }

  public void setRightBtnListener(View.OnClickListener listener) {
    rightBtnListener = listener;
  }

  public void setRightDrawable(int resId) {
    Drawable buttonDrawable = getResources().getDrawable(resId);
    rightBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, buttonDrawable, null);
  }

  public void setRightText(int resId) {
    rightBtn.setText(resId);
  }

  public void setRightText(String text) {
    rightBtn.setText(text);
  }

  public void setRightVisiable(int visiable) {
    rightBtn.setVisibility(visiable);
  }

  public void setTabIndex(int index) {
    // 0 checks the first tab and 1 the second; any other value, including a negative one, checks
    // the third. The radio group then unchecks the others.
    if (index == 0) {
      tabItem1.setChecked(true);
    } else if (index == 1) {
      tabItem2.setChecked(true);
    }else{
      tabItem3.setChecked(true);
    }
  }

  public void setTitle(int titleResId) {

    if (titleText == null) {
      return;
    }
    
    titleText.setVisibility(View.VISIBLE);
    // Shows the title first, so a title hidden by styleTextView reappears.
    titleText.setText(titleResId);
  }

  public void setTitle(String title) {
    if (titleText == null) {
      return;
    }
    
    titleText.setVisibility(View.VISIBLE);
    titleText.setText(title);

  }

  public void setTitleListener(View.OnClickListener listener) {
    this.titleListener = listener;
  }
}
