/*
 * Plays a scene's extended-reading video in a square area. start() puts the SceneModel into the
 * intent under "extra0", and onCreate() reads it back in loadScene() before initViews() uses its
 * title and video URL, so those two calls must stay in that order. The player is paused with its
 * played flag cleared in onPause(), resumed in onResume() and stopped in onDestroy(). The back key
 * goes through exitPage(), which turns on the loading indicator and posts
 * ExtensiveReadingLoadRunnable 100 ms later.
 */
package com.branelia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;

import com.branelia.AppEnvironment;
import com.branelia.BraneliaApp;
import com.branelia.glorymobi.R;
import com.branelia.network.model.SceneModel;
import com.branelia.util.ActivityLauncher;
import com.branelia.util.TransitionType;
import com.branelia.widget.GyVideoView;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

/**
 * 拓展阅读
 *
 */
public class ExtensiveReadingActivity extends BaseFragmentActivity
{

    @ResId(R.id.videoview)
    GyVideoView videoView;

    @ResId(R.id.play_btn_back)
    private ImageView backButton;

    @ResId(R.id.play_video_title_layout)
    View titleLayout;

    @ResId(R.id.play_video_title)
    private TextView titleText;

    private SceneModel scene;

    private void loadScene() {
        // The activity must be launched through start() or with the same key, because initViews()
        // reads scene.sceneTitle and scene.extensiveVideoUrl with no null check.
        scene = (SceneModel) getIntent().getSerializableExtra("extra0");
    }

    public static void start(Context context, SceneModel scene) {
        Intent intent = new Intent(context, ExtensiveReadingActivity.class);
        intent.putExtra("extra0", scene);
        ActivityLauncher.startActivity(context, intent, TransitionType.HORIZONTAL);
    }

    private void initViews() {
        // Injector fills the @ResId fields here, so no view field may be used before this call.
        Injector.inject(this);
        videoView.setOnVideoPreparedListener(new ExtensiveReadingVideoSizeListener(this));
        MediaController controller = new MediaController(this);
        videoView.setMediaController(controller);
        // The title bar is hidden, but its text is still set below so it is ready if the layout is
        // shown.
        titleLayout.setVisibility(View.GONE);
        titleText.setText(scene.sceneTitle);
        videoView.setVideoPathOnline(scene.extensiveVideoUrl);
        // Playback starts from the online path set just above, and onResume() calls resumeVideo()
        // again after onCreate() returns.
        videoView.resumeVideo();
        videoView.setonVideoStateListener(new ExtensiveReadingVisibilityListener(this));
        View container = videoView.findViewById(R.id.container);
        // Makes the inner container as tall as the screen is wide, so the video area is square;
        // for example, a 1080 px wide screen gives a container 1080 px tall. Nothing changes when
        // the container has no layout params yet.
        ViewGroup.LayoutParams videoParams = container.getLayoutParams();
        if (videoParams != null) {
            videoParams.height = AppEnvironment.screenWidth;
            container.setLayoutParams(videoParams);
        }
        backButton.setOnClickListener(new ExtensiveReadingCloseClickListener(this));
    }

    // 退出该页面
    private void exitPage() {
        showLoading(true);

        // The runnable runs 100 ms later on the app-wide handler, after the loading indicator has
        // been turned on.
        BraneliaApp.getHandler().postDelayed(new ExtensiveReadingLoadRunnable(this), 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_extensive_reading);

        loadScene();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before the base class tears the activity down.
        if(videoView!=null) videoView.stopVideo2();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e)
    {
        boolean consumed = false;
        // Only the back key is consumed. Every other key returns false without calling super, so
        // the base class never receives those keys here.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK)
        {
            exitPage();
            consumed = true;
        }
        return consumed;
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
        // After pausing, the played flag is cleared. onResume() calls resumeVideo() again.
        videoView.setHasPlayed(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView!=null) {
            videoView.resumeVideo();
        }
    }
}
