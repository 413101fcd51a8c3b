package com.branelia.fragment;

import android.text.TextUtils;

import com.branelia.network.response.StuInfoResponse;
import com.cyrerex.lib.http.HttpCallback;

/**
 * sign and image come from the caller and are applied only after a successful response.
 */
class StudentInfoCallback extends HttpCallback<StuInfoResponse>{
    final StudentCardFragment fragment;
    final String sign;
    final String image;

    StudentInfoCallback(StudentCardFragment fragment, String sign, String image){
        this.fragment = fragment;
        this.sign = sign;
        this.image = image;
    }

    public void handleStuInfo(StuInfoResponse response){
        fragment.showLoading(false);
        if(response.isSuccess()){
            // An empty sign leaves the stored sign unchanged.
            if (!TextUtils.isEmpty(sign)) {
                fragment.user.sign = sign;
            }

            // The info is reloaded and redrawn only when image is non-empty. A change to sign alone
            // is stored but not redrawn here.
            if(!TextUtils.isEmpty(image)){
                fragment.loadInfo(false);
            }
        }
    }

    /**
     * A failure only hides the loading indicator and shows no message.
     */
    public void handleStuInfoError(StuInfoResponse response, Throwable throwable){
        fragment.showLoading(false);
    }

    @Override
    public void onFailed(StuInfoResponse data, Throwable throwable) {
        handleStuInfoError(data, throwable);
    }

    @Override
    public void onSuccess(StuInfoResponse data) {
        handleStuInfo(data);
    }
}
