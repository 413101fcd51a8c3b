/*
 * Error listener whose callBack hands code 5 and null to
 * RecognizeBaseFragment.handleRecognizeError, the same as RecognizeErrorCode5Callback.
 */
package com.branelia.fragment;

import com.peldato.standalone.mobiletoolkit.ErrorCallbackListener;

class RecognizeErrorCode5Callback2 implements ErrorCallbackListener{
    final RecognizeBaseFragment fragment;

    RecognizeErrorCode5Callback2(RecognizeBaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void callBack() {
        fragment.handleRecognizeError(5, null);
    }
}
