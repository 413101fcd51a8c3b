/*
 * Shows a title bar with a back button and one fixed image scaled so that its width fills the
 * screen width. onCreate sets the layout, injects the annotated view fields and only then calls
 * setupViews, which reads those fields.
 */
package com.branelia.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.branelia.AppEnvironment;
import com.branelia.glorymobi.R;
import com.branelia.widget.GyTitleBar;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.ImageUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

/**
 * 关于我们页面
 */
public class AboutActivity extends BaseFragmentActivity {

    @ResId(R.id.title_bar)
    private GyTitleBar titleBar;

    @ResId(R.id.about_img)
    private ImageView aboutImage;


    private void setupViews() {
        titleBar.setLeftVisiable(View.VISIBLE);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setLeftBtnListener(new AboutCloseListener(this));

        Bitmap bm = ImageUtils.loadImage(getResources(), R.drawable.about_info_teacher);
        aboutImage.setImageBitmap(bm);
        // MATRIX scale type makes the view draw the bitmap through the matrix set below instead of
        // fitting it itself.
        aboutImage.setScaleType(ImageView.ScaleType.MATRIX);
        Matrix matrix = new Matrix();
        // Uniform factor of screen width over bitmap width; e.g. a 360-pixel-wide image on a
        // 1080-pixel screen gives 3.0, applied to both axes so the aspect ratio is kept.
        float scaleVal = (float) AppEnvironment.screenWidth / (float) bm.getWidth();
        matrix.setScale(scaleVal, scaleVal);
        aboutImage.setImageMatrix(matrix);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Injector.inject(this);
        setupViews();
    }
}
