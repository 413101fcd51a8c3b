/*
 * Error listener from the toolkit; each callBack reports code 5 to
 * RecognizeBaseFragment.handleRecognizeError, with null as the second argument.
 */
package com.branelia.fragment;

import com.peldato.standalone.mobiletoolkit.ErrorCallbackListener;

class RecognizeErrorCode5Callback implements ErrorCallbackListener{
    final RecognizeBaseFragment fragment;

    RecognizeErrorCode5Callback(RecognizeBaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void callBack() {
        fragment.handleRecognizeError(5, null);
    }
}
