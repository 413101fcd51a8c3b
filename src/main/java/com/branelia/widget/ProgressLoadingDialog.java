/*
 * Loading dialog with a message line, a progress bar and a frame-animated image. The createLoading
 * helpers build it with the ProgressLoadingTheme style, set the message, cancelability and cancel
 * listener, and show it before returning. The shorter overloads default to not cancelable with no
 * cancel listener. Every show call applies the stored message: a null or empty message hides the
 * text view, and any other text is set and shown. When animated, show also starts the image's
 * frame animation, and the dialog is then displayed.
 */
package com.branelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branelia.glorymobi.R;

public class ProgressLoadingDialog extends Dialog{

    private ProgressBar progressBar;
    private TextView messageView;
    private CharSequence message;
    /**
     * Not changed anywhere in this class, so show always starts the animation.
     */
    private boolean animated = true;
    private Window window;
    private ImageView animView;

    public ProgressLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public static ProgressLoadingDialog createLoading(Context context, CharSequence message) {
        return createLoading(context, message, false);
    }
    
    public static ProgressLoadingDialog createLoading(Context context, CharSequence message, boolean isCancelable) {
        return createLoading(context, message, isCancelable, null);
    }
    
    public static ProgressLoadingDialog createLoading(Context context, CharSequence message, boolean isCancelable, DialogInterface.OnCancelListener cancelListener) {

        ProgressLoadingDialog dialog = new ProgressLoadingDialog(context, R.style.ProgressLoadingTheme);
        dialog.setMessage(message);
        dialog.setCancelable(isCancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
    
    private void initView() {
        window = getWindow();
        // requestFeature must run before setContentView, or the framework throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.widget_progressloading);
        messageView = (TextView) findViewById(R.id.progressloading_textView);
        progressBar = (ProgressBar) findViewById(R.id.progressloading_progressbar);
        animView = (ImageView)findViewById(R.id.progressloading_img);
    }
    
    /**
     * Only stores the text; it reaches the view on the next show.
     */
    public void setMessage(CharSequence message) {
        this.message = message;
    }
    
    @Override
    public void show() {
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
        if(animated) {
            // The image's drawable must be an AnimationDrawable, otherwise this cast throws.
            AnimationDrawable frameAnim = (AnimationDrawable) animView.getDrawable();
            frameAnim.start();
        }
        super.show();
    }


}
