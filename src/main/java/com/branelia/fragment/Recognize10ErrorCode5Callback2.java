/*
 * Error listener whose callBack hands code 5 and null to
 * RecognizeBaseFragment10.handleRecognizeError, the same as Recognize10ErrorCode5Callback.
 */
package com.branelia.fragment;

import com.peldato.standalone.mobiletoolkit.ErrorCallbackListener;

class Recognize10ErrorCode5Callback2 implements ErrorCallbackListener{
    final RecognizeBaseFragment10 fragment;

    Recognize10ErrorCode5Callback2(RecognizeBaseFragment10 fragment){
        this.fragment = fragment;
    }

    @Override
    public void callBack() {
        fragment.handleRecognizeError(5, null);
    }
}
