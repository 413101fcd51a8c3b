/*
 * Plays one audio clip at a time through a single MediaPlayer owned by a lazily created singleton.
 * playMedia prefers a copy in the study-record voice cache, found by the URL's last segment, and
 * otherwise streams the URL itself. The manager listens to its own player for completion and
 * errors, releases it through stopMedia in both cases, then tells the current GyMediaListener with
 * false or true. Each new playMedia call first stops and releases any earlier player, and the
 * listener of a clip stopped that way is not notified.
 */
package com.branelia.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.branelia.util.FileUtils;
import com.cyrerex.lib.utils.GyLog;

import java.io.IOException;

public class GyMediaPlayManager implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static GyMediaPlayManager instance = null;

    private MediaPlayer mMediaPlayer = null;
    private GyMediaListener mediaListener;

    //单例
    public synchronized static GyMediaPlayManager getInstance() {
        if (instance == null) {
            instance = new GyMediaPlayManager();
        }
        return instance;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopMedia();

        if (mediaListener != null) {
            mediaListener.onFinish(false);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stopMedia();

        if (mediaListener != null) {
            mediaListener.onFinish(true);
        }
        return false;
    }

    public void playMedia(Context context, String url) {
        playMedia(context, url, null);
    }

    /**
     * The listener is replaced after stopMedia, so the previous clip's listener receives no
     * onFinish when interrupted; passing null means nothing is told.
     */
    public void playMedia(Context context, String url, GyMediaListener mediaListener) {
        GyLog.d("playMedia()" + url);

        stopMedia();

        this.mediaListener = mediaListener;

        try {
            if (mMediaPlayer == null) {
                //初始化
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setOnCompletionListener(this);
                mMediaPlayer.setOnErrorListener(this);
                //获取本地文件
                String localPath = StudyRecordVoiceManager.getInstance().getStudyRecordVoiceFilePath(url);
                boolean existFile = FileUtils.fileExists(localPath);
                GyLog.d("existFile:" + existFile + ", " + localPath);
                if (existFile) {
                    GyLog.d("playMedia() path:" + localPath);
                    mMediaPlayer.setDataSource(localPath);
                } else {
                    //播放来自网络的
                    GyLog.d("playMedia() url:" + url);
                    mMediaPlayer.setDataSource(context, Uri.parse(url));
                }

                // prepare() is the synchronous form, so with a network URI it blocks the calling
                // thread until the stream is ready.
                mMediaPlayer.prepare();
                //私有音量控制，0~1
                float log = 1;
                mMediaPlayer.setVolume(log, log);
            }

            //播放
            mMediaPlayer.start();
        } catch (IllegalArgumentException authERRORe) {
            // Every failure only logs and releases the player; the listener is not called, so a
            // caller waiting for onFinish gets nothing.
            authERRORe.printStackTrace();
            GyLog.d("playMedia() error:" + authERRORe.toString());
            stopMedia();
        } catch (IllegalStateException authERRORe) {
            authERRORe.printStackTrace();
            GyLog.d("playMedia() error:" + authERRORe.toString());
            stopMedia();
        } catch (IOException authERRORe) {
            authERRORe.printStackTrace();
            GyLog.d("playMedia() error:" + authERRORe.toString());
            stopMedia();
        } catch (Exception authERRORe) {
            authERRORe.printStackTrace();
            GyLog.d("playMedia() error:" + authERRORe.toString());
            stopMedia();
        }
    }

    public void stopMedia() {
        GyLog.d("stopMedia()");

        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                GyLog.d("stopMedia() error:" + e.toString());
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Told when playback ends: isStop is false on normal completion and true on an error.
     */
    public interface GyMediaListener {
        void onFinish(boolean isStop);
    }
}
