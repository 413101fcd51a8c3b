/*
 * Error listener from the toolkit; each callBack reports code 1 to
 * RecognizeBaseFragment.handleRecognizeError, with null as the second argument.
 */
package com.branelia.fragment;

import com.peldato.standalone.mobiletoolkit.ErrorCallbackListener;

class RecognizeErrorCode1Callback implements ErrorCallbackListener{
    final RecognizeBaseFragment fragment;

    RecognizeErrorCode1Callback(RecognizeBaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void callBack() {
        fragment.handleRecognizeError(1, null);
    }
}
