/*
 * Click handler that asks the MenuFragment's parent activity to show the photo upload options,
 * passing the fragment itself as the argument.
 */
package com.branelia.fragment;

import android.view.View;

class UploadPhotoClickListener implements View.OnClickListener {
    final MenuFragment fragment;

    UploadPhotoClickListener(MenuFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //显示上传头像的选项
        fragment.getParentActivity().showUploadPhotoOptions(fragment);
    }
}
