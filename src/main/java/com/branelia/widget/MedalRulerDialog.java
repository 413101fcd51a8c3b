/*
 * Shows a full-screen medal rules panel whose only control is a close button. The constructor
 * inflates the layout, injects the button and then attaches a listener that dismisses the dialog.
 */
package com.branelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.branelia.glorymobi.R;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class MedalRulerDialog extends Dialog {
    @ResId(R.id.dialog_close_btn)
    private ImageView closeButton;

    public MedalRulerDialog(Context context) {
        super(context, R.style.Transparent_Full_Dialog);
        initView();
    }

    private void setupListeners() {
        closeButton.setOnClickListener(new MedalRulerDismissListener(this));
    }

    //初始化Dialog内容
    protected void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_medal_ruler, null);
        setContentView(contentView);
        // Injection must come before setupListeners; otherwise the close button is still null.
        Injector.inject(this, contentView);
        setupListeners();
    }
}
