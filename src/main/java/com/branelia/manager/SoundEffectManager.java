/*
 * Preloads three short effects into a SoundPool and plays them by the public ids. init(Context)
 * must run before getInstance, which otherwise returns null; destroy releases the pool and clears
 * the instance so a later init builds a fresh one.
 */
package com.branelia.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseArray;

import com.branelia.glorymobi.R;

public class SoundEffectManager {

    public static final int SOUNT_ID_WORD_FAILED = 1001;
    public static final int SOUNT_ID_WORD_SUCCESS = 1002;
    public static final int SOUNT_ID_STEP_FINISH = 1003;

    private SoundPool soundPool;
    private static Context mContext;
    private boolean isSoundClosed = false;
    private SparseArray<Integer> soundMap = new SparseArray<Integer>();

    private static SoundEffectManager instance;

    private SoundEffectManager() {
        init();
    }

    public static SoundEffectManager getInstance() {
        return instance;
    }

    private void init() {
        // Up to 30 simultaneous streams on the music stream; soundMap maps each public id to the
        // sample id that load returns.
        soundPool = new SoundPool(30, AudioManager.STREAM_MUSIC, 0);
        soundMap.put(SOUNT_ID_WORD_FAILED, soundPool.load(mContext, R.raw.word_failed, 1));
        soundMap.put(SOUNT_ID_WORD_SUCCESS, soundPool.load(mContext, R.raw.word_sucess, 1));
        soundMap.put(SOUNT_ID_STEP_FINISH, soundPool.load(mContext, R.raw.step_finish, 1));
    }

    public static void init(Context context) {
        mContext = context;
        if (instance == null) {
            instance = new SoundEffectManager();
        }
    }

    public void destroy() {
        if (instance != null) {
            soundPool.release();
            instance = null;
        }
    }

    public void playSound(int id) {
        if (!isSoundClosed && soundMap.get(id) != null) {
            // Full volume on both channels, priority 0, no loop and normal rate; ids not in
            // soundMap are ignored.
            soundPool.play(soundMap.get(id), 1, 1, 0, 0, 1);
        }
    }
}
