/*
 * Dialog with English and Chinese language switches and a close button. The constructor inflates
 * the layout, injects the annotated views from it, and then binds them. Each switch starts from
 * its stored preference, defaulting to true when the key is absent. Each switch then gets a
 * listener that writes later changes back under the same key.
 */
package com.branelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.branelia.glorymobi.R;
import com.cyrerex.lib.utils.SharedPreferencesUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

/**
 * 语言设置对话框
 */
public class LanguageDialog extends Dialog {

    @ResId(R.id.language_en)
    private SlidButton enSwitch;

    @ResId(R.id.language_ch)
    private SlidButton chSwitch;

    @ResId(R.id.dialog_close_btn)
    private ImageView closeBtn;

    public LanguageDialog(Context context) {
        super(context, R.style.Transparent_Dialog);
        initView();
    }

    /**
     * Must run after Injector.inject, because only the injector fills the annotated view fields.
     */
    private void bindSwitches() {

        closeBtn.setOnClickListener(new LanguageCloseListener(this));

        // initialize switch states from shared preferences
        Boolean en = SharedPreferencesUtils.getBoolean("language_en", true);
        // The stored state is applied before the switch has this listener, so restoring it cannot
        // reach EnglishSwitchListener.
        enSwitch.setSelected(en);
        enSwitch.setOnSelectListener(new EnglishSwitchListener(this));

        Boolean ch = SharedPreferencesUtils.getBoolean("language_ch", true);
        chSwitch.setSelected(ch);
        chSwitch.setOnSelectListener(new ChineseSwitchListener(this));
    }

    /**
     * Inflate, set content, inject, then bind: each step depends on the one before it.
     */
    protected void initView() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_set_language, null);
        setContentView(view);
        Injector.inject(this, view);
        bindSwitches();
    }
}
