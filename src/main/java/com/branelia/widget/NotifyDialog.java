/*
 * Shows a message dialog with one text line and two text buttons; the caller sets their labels and
 * actions after construction. Each caller listener is wrapped in a NotifyDialogClickListener built
 * with this dialog, so button clicks go through that wrapper rather than straight to the caller.
 */
package com.branelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class NotifyDialog extends Dialog {

    @ResId(R.id.notify_info)
    private TextView infoText;

    @ResId(R.id.notify_left_btn)
    private TextView leftButton;

    @ResId(R.id.notify_right_btn)
    private TextView rightButton;

    public NotifyDialog(Context context) {
        super(context, R.style.Transparent_Dialog);
        initView();
    }

    private View.OnClickListener wrapListener(final View.OnClickListener listener) {
        return new NotifyDialogClickListener(this, listener);
    }

    /**
     * No listeners are attached here. The buttons get theirs only from setLeftButton and
     * setRightButton.
     */
    private void setupListeners() {
    }

    //初始化内容
    protected void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_notify, null);
        this.setContentView(contentView);
        Injector.inject(this, contentView);
        setupListeners();
    }

    public void setInfo(String info) {
        this.infoText.setText(info);
    }

    /**
     * Calling this again replaces the earlier listener, because a view holds only one click
     * listener.
     */
    public void setLeftButton(String text, View.OnClickListener listener) {
        this.leftButton.setText(text);
        this.leftButton.setOnClickListener(wrapListener(listener));
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        this.rightButton.setText(text);
        this.rightButton.setOnClickListener(wrapListener(listener));
    }
}
