/*
 * Error listener from the toolkit; each callBack reports code 2 to
 * RecognizeBaseFragment.handleRecognizeError, with null as the second argument.
 */
package com.branelia.fragment;

import com.peldato.standalone.mobiletoolkit.ErrorCallbackListener;

class RecognizeErrorCode2Callback implements ErrorCallbackListener{
    final RecognizeBaseFragment fragment;

    RecognizeErrorCode2Callback(RecognizeBaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void callBack() {
        fragment.handleRecognizeError(2, null);
    }
}
