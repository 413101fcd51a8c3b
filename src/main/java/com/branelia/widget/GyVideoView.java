package com.branelia.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.branelia.AppConfig;
import com.branelia.AppEnvironment;
import com.branelia.glorymobi.R;
import com.branelia.preload.PreloadVideoManager;
import com.cyrerex.lib.utils.DisplayUtil;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.TimeUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class GyVideoView extends FrameLayout {

  @ResId(R.id.videoview)
  VideoView videoView;

  @ResId(R.id.videoview_mask)
  private ImageView maskView;

  @ResId(R.id.videoview_waiting_layout)
  private View waitingLayout;

  @ResId(R.id.video_play)
  ImageView playButton;

  @ResId(R.id.video_current_time)
  private TextView currentTimeText;

  @ResId(R.id.video_duration)
  private TextView durationText;

  @ResId(R.id.video_progress_layout)
  private View progressLayout;

  @ResId(R.id.video_progress)
  private View progressBar;

  private View rootView; // 根视图

  Handler handler = new Handler();
  /**
   * Lets startVideo post progressRunnable only once; onDetachedFromWindow sets it back to true so
   * a later start posts it again.
   */
  boolean firstPlay = true; // 是否第一次进入
  /**
   * -1 means no end time. playSection and setEndTime set it; playVideo2, resetVideo and
   * resumeVideo clear it.
   */
  int endTime = -1; // 播放结束时间
  /**
   * Only startVideo sets it to true and only pauseVideoView2 sets it to false; isPaused and the
   * play button both read it.
   */
  boolean playing = false; // 标识视频是否播放中
  boolean prepared = false; // 标识视频控件是否完成初始化
  boolean hasPlayed = false; // 标识视频控件是否已经播放过.用于区分是不是首次播放
  /**
   * Set by playSection only when no duration is known yet, and used by updateProgress for the
   * labels and bar.
   */
  int duration = 0; // 记录视频长度
  /**
   * Written by seekTo2 on every seek, including the seek to 0 on completion and reset.
   */
  private int seekPosition = 0; // 记录视频控件的最后跳转位置
  int lastPosition = 0;
  int pendingSeek = 0;
  /**
   * forceStopVideo2 does something only when this is not null.
   */
  MediaPlayer mediaPlayer = null;

  private VideoStateListener stateListener;
  VideoSizeListener preparedListener;
  VideoPlayStateListener progressListener;
  VideoErrorCallback errorListener;
  VideoReplayListener clickPlayListener;
  private VideoNavigationListener completeListener;

  long startTime = 0;

  /**
   * Five seconds, in milliseconds.
   */
  long hideDelay = 5 * 1000;
  // 定时器，用于显示视频播放进度
  Runnable progressRunnable = new VideoProgressRunnable(this);

  private String videoPath;

  /**
   * Field initializers run before the constructor body, so these listeners exist when initView
   * registers them.
   */
  private MediaPlayer.OnErrorListener internalErrorListener = new VideoErrorListener(this);

  MediaPlayer.OnInfoListener infoListener = new VideoInfoListener(this);

  private MediaPlayer.OnPreparedListener internalPreparedListener = new VideoPreparedListener(this);

  // 视频播放完成事件
  private MediaPlayer.OnCompletionListener internalCompletionListener = new VideoCompletionListener(this);

  private boolean needRestartPreload = false;

  private boolean fullScreen = false;

  public GyVideoView(Context context) {
    super(context);
    initView();
  }

  public GyVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public GyVideoView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  /**
   * 开始播放
   */
  private void startVideo(boolean auto) {
    // The auto flag does not change what this method does.
    GyLog.d("-------------------------GyVideoView startVideoView(): needRestartPreload = " + needRestartPreload);

    // A transparent background keeps the video surface from being covered once playback starts.
    videoView.setBackgroundResource(R.drawable.transparent);

    playing = true;
    updatePlayButton();

    // The first start posts the progress timer after 50 ms; later starts rely on the runnable
    // already being posted.
    if (firstPlay) {
      firstPlay = false;
      handler.postDelayed(progressRunnable, 50);
    }

    if (stateListener != null) {
      stateListener.onVideoStart();
    }

    // The listener is told before the player actually starts.
    videoView.start();

  }

  /**
   * 视频播放完成事件
   */
  final void onVideoCompleted() {
    // Runs from the completion listener.
    GyLog.d("-------------------GyVideoView videoCompleted");
    // 回到起始位置并暂停
    seekTo2(0);
    // pauseVideoView2 fires the state listener's onVideoStop before the completion listener is
    // told.
    pauseVideoView2();
    // 通知播放完成
    if (completeListener != null) {
      completeListener.onNavigate();
    }
  }

  /**
   * 初始化视图
   */
  private void initView() {

    // Inflated without a parent and then added as the only child, so injection and the tap
    // listener work on this root view.
    rootView = LayoutInflater.from(getContext()).inflate(R.layout.widget_videoview, null);
    addView(rootView);

    // 注入控件
    Injector.inject(this, rootView);

    // 设置播放器事件监听
    videoView.setOnErrorListener(internalErrorListener);
    // These must be set after injection, since videoView is null before it.
    videoView.setOnCompletionListener(internalCompletionListener);
    videoView.setOnPreparedListener(internalPreparedListener);

    // 更新播放按钮
    updatePlayButton();

    // setMediaController later replaces or removes this tap listener.
    rootView.setOnClickListener(new VideoTapPauseListener(this));
    playButton.setOnClickListener(new VideoControlClickListener(this));
  }

  /**
   * 更新视频控制按钮状态
   */
  private void updatePlayButton() {
    // 播放中隐藏按钮并换成暂停图标,否则显示播放按钮
    playButton.setVisibility((playing) ? View.GONE : View.VISIBLE);
    // The button is hidden while playing, so the pause image only shows if something else makes it
    // visible.
    playButton.setImageResource((playing) ? R.drawable.btn_pause : R.drawable.btn_play);
  }

  /**
   * 暂停播放
   */
  final void pauseVideoView2() {
    // Order matters: the state and button change first, then listeners are told, then the player
    // pauses.
    GyLog.d("-------------------------GyVideoView pauseVideoView(): ");

    // 标识未播放
    playing = false;

    // 更新播放按钮
    updatePlayButton();

    // Null means no callback.
    if (stateListener != null) {
      stateListener.onVideoStop();
    }
    // 暂停当前视频
    videoView.pause();

    GyLog.d("-------------------------GyVideoView pauseVideoView() end!");
  }

  /**
   * 更新播放进度
   */
  final void updateProgress() {
    // 更新播放时间和视频长度
    int duration = this.duration;

    // The duration is read once into a local above, so one pass uses a single value.
    int currentPosition = videoView.getCurrentPosition();
    String currentTime = TimeUtils.formatTime(currentPosition);
    String durationTime = TimeUtils.formatTime(duration);
    durationText.setText(durationTime);

    // Layout work below is skipped while the formatted time is unchanged, which limits layout
    // passes to one per changed label.
    if (!currentTimeText.getText().toString().equals(currentTime)) {
      currentTimeText.setText(currentTime);

      // 更新播放进度
      int width = (fullScreen) ? AppEnvironment.screenHeight : AppEnvironment.screenWidth;
      // In full screen the screen height is used as the bar width.
      ViewGroup.LayoutParams progressLayoutParams = progressLayout.getLayoutParams();
      if (progressLayoutParams != null) {
        progressLayoutParams.width = width;
        progressLayout.setLayoutParams(progressLayoutParams);
      }

      ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
      if (layoutParams != null) {
        layoutParams.width = 0;
        // With no known duration the bar stays at width 0 and nothing is divided by zero.
        if (duration > 0) {
          // Example: a 1080 px bar less 20 dp (60 px at 3x) gives 1020 px; position 30000 of
          // 120000 ms gives 255 px. The product is computed as a long, so long positions do not
          // overflow it.
          layoutParams.width = (int) ((long) (width - DisplayUtil.dip2px(getContext(), 20))
              * currentPosition / duration);
        }
        progressBar.setLayoutParams(layoutParams);
      }
    }
  }

  /**
   * 按视频宽高设置显示区域大小
   * 
   * @return 显示区域高度
   */
  public int setVideoSize2(boolean isFullscreen, int width, int height) {
    // width must be non-zero in both branches, and height too when the full-screen fit falls back,
    // or the integer division throws.
    GyLog.d("-------------------------GyVideoView setVideoSize(" + width + ", " + height + ")");
    int barHeight = 0;

    fullScreen = isFullscreen;

    // Looked up through this view, so the layout has to contain R.id.container.
    View container = findViewById(R.id.container);
    if (isFullscreen) {
      // On a 1080x1920 screen a 640x360 video gets height 1920*360/640=1080, which fits, so it
      // fills 1920x1080.
      int maxLength = Math.max(AppEnvironment.screenWidth, AppEnvironment.screenHeight);
      int minLength = Math.min(AppEnvironment.screenWidth, AppEnvironment.screenHeight);
      int fullWidth = maxLength;
      int fullHeight = maxLength * height / width;

      // Too tall for the short side: a 640x480 video gives 1440 > 1080, so it becomes
      // 1080*640/480=1440 wide by 1080 high.
      if (fullHeight > minLength) {
        fullWidth = minLength * width / height;
        fullHeight = minLength;
      }

      ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
      if (layoutParams != null) {
        layoutParams.width = fullWidth;
        layoutParams.height = fullHeight;
        container.setLayoutParams(layoutParams);

        barHeight = layoutParams.height;
      }
    } else {
      // Outside full screen the width is the short side: 1080 for a 640x360 video gives
      // 1080*360/640=607 high, rounded down by integer division.
      int fullWidth = Math.min(AppEnvironment.screenWidth, AppEnvironment.screenHeight);
      int fullHeight = fullWidth * height / width;

      ViewGroup.LayoutParams lp = container.getLayoutParams();
      if (lp != null) {
        lp.width = fullWidth;
        lp.height = fullHeight;
        container.setLayoutParams(lp);

        barHeight = lp.height;
      }
    }

    // The returned height is 0 when the container has no layout params.
    return barHeight;
  }

  /**
   * Records the position before the player seeks, so seekPosition holds the last requested target
   * even if the seek has not finished.
   */
  public void seekTo2(int position) {
    GyLog.d("-------------------------GyVideoView seekTo(" + position + ")...");
    seekPosition = position;

    videoView.seekTo(position); // 跳转到指定位置
  }

  /**
   * The log call passes the start time and end time as separate arguments.
   */
  public void playSection(int startTime, int endTime, int duration) {
    GyLog.d("-------------------------GyVideoView playVideo(", startTime + "/", endTime
            + ")");

    // A known duration is kept; the new one is used only when none is stored and it is positive.
    if (this.duration <= 0 && duration > 0) {
      this.duration = duration;
    }

    // Seek first, then set the end time, then start, so the end time is in place when playback
    // begins.
    seekTo2(startTime);

    this.endTime = endTime;

    startVideo(false);

  }

  /**
   * 设置视频播放路径
   * 
   * @param path
   *          视频路径
   */
  public void setVideoPath(String path, long duration) {

    // Kept even when the path is empty.
    videoPath = path;

    GyLog.d("-------------------------GyVideoView setVideoPath:" + path);

    if (!AppConfig.preloadEnabled || TextUtils.isEmpty(path) || !path.startsWith("http://")) {
      videoView.setVideoPath(path);
    } else {
      PreloadVideoManager.getInstance().setVideoPath2(videoView, path, duration, null);
    }
  }

  public void setControlsEnabled(boolean enabled) {
    playButton.setEnabled(enabled);
  }

  public void setLoadingVisible(boolean maskVisible, boolean waitingVisible) {
    maskView.setVisibility(maskVisible ? View.VISIBLE : View.GONE);
    waitingLayout.setVisibility(waitingVisible ? View.VISIBLE : View.GONE);
  }

  public boolean getPrepared() {
    return prepared;
  }

  /**
   * Also true before anything has played, because playing starts out false.
   */
  public boolean isPaused() {
    return !playing;
  }

  /**
   * pos does not change what this method does; playback continues from the current position.
   */
  public void playVideo2(int pos) {
    GyLog.d("-------------------------GyVideoView playVideo():" + pos);

    endTime = -1;

    startVideo(true);
  }

  /**
   * 获取当前是否已播放
   * 
   * @return 当前是否已播放
   */
  public boolean getHasPlayed() {
    return hasPlayed;
  }

  /**
   * 复位至播放前状态
   */
  public void resetVideo() {
    GyLog.d("-------------------------GyVideoView reset()");

    // Pausing first fires onVideoStop before the end time is cleared and the position returns to
    // 0.
    pauseVideoView2();

    // 清除跳转播放结束时间
    endTime = -1;

    // 跳转到视频起始位置
    seekTo2(0);
  }

  /**
   * 重新播放当前视频
   */
  public void replayVideo() {
    // Listeners see onVideoStop from the reset and then onVideoStart.
    GyLog.d("-------------------------GyVideoView replay()");

    // 复位视频
    resetVideo();

    // 开始播放视频
    startVideo(false);
  }

  /**
   * 继续播放该视频
   */
  public void resumeVideo() {

    // Clears any section end so playback runs on from where it is.
    GyLog.d("-------------------------GyVideoView playVideo()");

    // 清除跳转播放结束时间
    endTime = -1;
    // 开始播放
    startVideo(true);
  }

  /**
   * 暂停播放
   */
  public void pause() {
    GyLog.d("-------------------------GyVideoView pauseVideo() start...");

    // 暂停当前视频
    pauseVideoView2();

    GyLog.d("-------------------------GyVideoView pauseVideo() end!");
  }

  public void stopVideo2() {
    GyLog.d("-------------------------GyVideoView stopVideo() start...");

    // 释放视频资源
    if (videoView != null) {
      // Any exception from suspend is printed and not rethrown, so a stop never fails the caller.
      try {
        videoView.suspend();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    GyLog.d("-------------------------GyVideoView stopVideo() end!");
  }

  public void forceStopVideo2() {
    GyLog.d("-------------------------GyVideoView forceStopVideo() start...");

    // Any exception from stop is ignored.
    if (mediaPlayer != null) {
      try {
        mediaPlayer.stop();
      } catch (Exception e) {

      }
    }

    GyLog.d("-------------------------GyVideoView forceStopVideo() end!");
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    // Lets the progress runnable be posted again on the next start after the view is reattached.
    firstPlay = true;
  }

  /**
   * 视频播放结束时间
   */
  public void setEndTime(int endTime) {
    this.endTime = endTime;
  }

  /**
   * 设置当前视频是否播放过
   */
  public void setHasPlayed(boolean played) {
    GyLog.d("-------------------------GyVideoView setHasPlayed:" + played);
    hasPlayed = played;
  }

  public void setMediaController(MediaController controller) {
    videoView.setMediaController(controller);

    // Without a controller the play button shows and a tap on the video goes to
    // VideoPauseClickListener; with one, both the button and the tap listener are removed.
    if (controller == null) {
      playButton.setVisibility(View.VISIBLE);
      rootView.setOnClickListener(new VideoPauseClickListener(this));
    } else {
      playButton.setVisibility(View.GONE);
      rootView.setOnClickListener(null);
    }
  }

  public void setOnClickPlayListener(VideoReplayListener listener) {
    clickPlayListener = listener;
  }

  public void setOnVideoCompleteListener(VideoNavigationListener listener) {
    completeListener = listener;
  }

  public void setOnVideoErrorListener(VideoErrorCallback listener) {
    this.errorListener = listener;
  }

  public void setOnVideoPreparedListener(VideoSizeListener listener) {
    this.preparedListener = listener;
  }

  public void setOnVideoProgressListener(VideoPlayStateListener listener) {
    this.progressListener = listener;
  }

  public void setVideoPathOnline(String path) {
    GyLog.d("-------------------------GyVideoView setVideoPathOnline:" + path);

    // Always goes straight to the player, skipping the preload check in setVideoPath.
    videoView.setVideoPath(path);
  }

  public void setonVideoStateListener(VideoStateListener stateListener) {
    this.stateListener = stateListener;
  }
}
