/*
 * Holds a recognize result code and intent, and when run passes them to onRecognizeActivityResult
 * of the activity hosting RecognizeBaseFragment10.
 */
package com.branelia.fragment;

import android.content.Intent;

import com.branelia.activity.LessonPlayActivity;

class RecognizeResultRunnable10 implements Runnable{

    final RecognizeBaseFragment10 fragment;
    final Intent data;
    final int resultCode;

    RecognizeResultRunnable10(RecognizeBaseFragment10 fragment, int resultCode, Intent data){
        this.fragment = fragment;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public void run() {
        // Does nothing if the fragment is detached or is hosted by an activity other than
        // LessonPlayActivity.
        if(fragment.getActivity() != null && fragment.getActivity() instanceof LessonPlayActivity){
            ((LessonPlayActivity)fragment.getActivity()).onRecognizeActivityResult(resultCode, data);
        }
    }
}
