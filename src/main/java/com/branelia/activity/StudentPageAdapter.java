/*
 * Supplies the two pages of the student screen's pager. Position 0 is a scene-record fragment and
 * position 1 a voice-analysis fragment; each is built lazily from the activity's recordId and kept
 * in a field, so notifyPage can reach the record fragment later.
 */
package com.branelia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.branelia.fragment.StudySceneRecordFragment;
import com.branelia.fragment.VoiceAnalyseFragment;

class StudentPageAdapter extends FragmentPagerAdapter {
    public StudentPageAdapter(StudentPageActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    public int getCount() {
        return 2;
    }

    /**
     * Every position other than 0 returns the voice fragment, and getCount limits the pager to
     * positions 0 and 1.
     */
    public Fragment getItem(int position) {
        if (position == 0) {
            if (this.sceneRecordFragment == null) {
                this.sceneRecordFragment = StudySceneRecordFragment.newInstance(this.activity.recordId);
            }
            return this.sceneRecordFragment;
        }
        if (this.voiceFragment == null) {
            this.voiceFragment = new VoiceAnalyseFragment();
            Bundle bundle = new Bundle();
            // The record id is stored under the key user_id in the voice fragment's arguments.
            bundle.putLong("user_id", this.activity.recordId);
            this.voiceFragment.setArguments(bundle);
        }
        return this.voiceFragment;
    }

    /**
     * Returns null until the pager has first asked for position 0.
     */
    public StudySceneRecordFragment getSceneRecordFragment() {
        return this.sceneRecordFragment;
    }

    public void notifyPage(int i) {
        // If page 0 has not been created yet, the scene type is dropped and not queued.
        if (this.sceneRecordFragment != null) {
            this.sceneRecordFragment.setSceneType(i);
        }
    }

    StudySceneRecordFragment sceneRecordFragment;
    VoiceAnalyseFragment voiceFragment;

    final StudentPageActivity activity;
}
