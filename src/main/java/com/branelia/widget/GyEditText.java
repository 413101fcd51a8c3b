/*
 * Extends the platform text box with two options read from XML attributes: a length limit handled
 * by a LengthLimitWatcher, and an editor-action listener for the enter key. Every constructor
 * hands its attributes to initAttrs, which calls the same public setters that code can call at
 * runtime.
 */
package com.branelia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.branelia.glorymobi.StyleableAttrs;

import java.io.UnsupportedEncodingException;

public class GyEditText extends EditText {

  private TextWatcher textWatcher;

  public GyEditText(Context context) {
    super(context);
    initAttrs(context, null);
  }

  public GyEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttrs(context, attrs);
  }

  public GyEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initAttrs(context, attrs);
  }

  /**
   * 获取字符串按GBK编码的字节长度，不支持GBK时返回字符个数
   */
  int getGbkLength(String value) {

    // Null and empty both give 0. Otherwise the GBK byte count is returned, where ASCII is one
    // byte and a Chinese character two: "ab中" gives 4, while the char-count fallback gives 3.
    if (TextUtils.isEmpty(value)) {
      return 0;
    }

    int length = 0;
    try {
      byte[] bytes = value.getBytes("GBK");
      length = bytes.length;
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      length = value.length();
    }

    return length;
  }

  private void initAttrs(Context context, AttributeSet attrs) {
    if (attrs != null) {
      // Index 0 is read as the limit and index 1 as the enter-key flag; their defaults 0 and false
      // mean no limit and no listener.
      TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.GyEditText);

      setMaxLength(array.getFloat(0, 0.0F));
      setEnterKeyEnabled(array.getBoolean(1, false));

      array.recycle();
    }
  }
  
  /**
   * 设置编辑框输入长度上限，不大于0时取消限制
   */
  public void setMaxLength(float max) {
    // Dropping the old watcher first keeps at most one limit active, so a second call replaces the
    // limit rather than stacking another.
    if (textWatcher != null) {
      removeTextChangedListener(textWatcher);
      textWatcher = null;
    }

    // Zero or negative returns here with no watcher attached, which is how a limit is cleared.
    if (max <= 0) {
      return;
    }

    textWatcher = new LengthLimitWatcher(this, max);
    addTextChangedListener(textWatcher);
  }

  public void setEnterKeyEnabled(boolean enabled) {
    if (!enabled) {
      setOnEditorActionListener(null);
    } else {
      setOnEditorActionListener(new EnterKeyListener(this));
    }
  }
}
