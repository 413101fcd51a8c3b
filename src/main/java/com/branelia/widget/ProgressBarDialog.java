/*
 * Shows a progress dialog with a message, a bar, a percentage label and a cancel button. The bar
 * is drawn by resizing an indicator view inside a background view, and touches outside do not
 * cancel the dialog. setProgress turns a progress and total pair into the indicator's width and a
 * two-decimal percentage, and skips mid-range updates that arrive too fast.
 */
package com.branelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.text.DecimalFormat;

public class ProgressBarDialog extends Dialog {

    @ResId(R.id.progress_info)
    private TextView infoText;

    @ResId(R.id.progress_bg)
    private View progressBg;

    @ResId(R.id.progress_indication)
    private View progressIndication;

    @ResId(R.id.progress_current)
    private TextView currentText;

    @ResId(R.id.progress_total)
    private TextView totalText;

    @ResId(R.id.progress_cancel_btn)
    private TextView cancelButton;

    private int progress = 0;
    private int maxProgress = 0;

    /**
     * Time of the last mid-range update that was applied, used for throttling.
     */
    private long lastUpdateTime = 0;

    public ProgressBarDialog(Context context) {
        super(context, R.style.Transparent_Dialog);
        initView();
    }

    private View.OnClickListener wrapListener(final View.OnClickListener listener) {
        return new ProgressBarClickListener(this, listener);
    }

    private void initViews() {
        currentText.setVisibility(View.GONE);
    }

    //初始化内容
    protected void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_progressbar, null);
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        Injector.inject(this, contentView);
        initViews();
    }

    public void setProgress(int progress, int total) {
        // A zero or negative total clears both labels and leaves the bar unchanged, which also
        // avoids dividing by zero.
        if (total <= 0) {
            currentText.setText("");
            totalText.setText("");
            return;
        }

        // 检测刷新间隔，如果刷新的太频繁，则放弃本次刷新
        if (progress > 0 && progress < total) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastUpdateTime < 100) {
                return;
            }
            lastUpdateTime = currentTime;
        }

        int width = this.progressBg.getWidth();
        ViewGroup.LayoutParams layout = this.progressIndication.getLayoutParams();
        // Widening to long keeps width times progress from overflowing an int. For example, a 600
        // px bar at 250 of 1000 gives a 150 px indicator. A bar that has not been laid out yet
        // reports width 0.
        layout.width = (int) (((long) width) * ((long) progress) / ((long) total));
        this.progressIndication.setLayoutParams(layout);

        DecimalFormat df = new DecimalFormat();
        String style = "00.00";
        df.applyPattern(style);
        // For 1 of 3 this gives 33.333…, which the 00.00 pattern prints as 33.33%. Values under 10
        // keep a leading zero, as in 05.00%.
        float percentage = 100f * ((float) progress) / ((float) total);
        String entry = df.format(percentage);
        totalText.setText(entry + "%");
    }

    public void setInfo(String info) {
        this.infoText.setText(info);
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        this.cancelButton.setText(text);
        this.cancelButton.setOnClickListener(wrapListener(listener));
    }

}
