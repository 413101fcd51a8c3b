/*
 * Error listener whose callBack hands code 1 and null to
 * RecognizeBaseFragment.handleRecognizeError, the same as RecognizeErrorCode1Callback.
 */
package com.branelia.fragment;

import com.peldato.standalone.mobiletoolkit.ErrorCallbackListener;

class RecognizeErrorCode1Callback2 implements ErrorCallbackListener{
    final RecognizeBaseFragment fragment;

    RecognizeErrorCode1Callback2(RecognizeBaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void callBack() {
        fragment.handleRecognizeError(1, null);
    }
}
