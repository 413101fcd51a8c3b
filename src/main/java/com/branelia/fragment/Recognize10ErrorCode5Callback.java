/*
 * Error listener from the toolkit; each callBack reports code 5 to
 * RecognizeBaseFragment10.handleRecognizeError, with null as the second argument.
 */
package com.branelia.fragment;

import com.peldato.standalone.mobiletoolkit.ErrorCallbackListener;

class Recognize10ErrorCode5Callback implements ErrorCallbackListener{
    final RecognizeBaseFragment10 fragment;

    Recognize10ErrorCode5Callback(RecognizeBaseFragment10 fragment){
        this.fragment = fragment;
    }

    @Override
    public void callBack() {
        fragment.handleRecognizeError(5, null);
    }
}
