/*
 * Reacts to a classroom download result: status 1 shows a completion toast, marks the fragment's
 * current scene as downloaded and redraws its adapter. Any other status does nothing.
 */
package com.branelia.fragment;

import com.branelia.download.DownloadCallback;

class ClassroomDownloadListener implements DownloadCallback{
    final ClassroomFragment fragment;

    ClassroomDownloadListener(ClassroomFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onResult(int status) {
        if (status == 1) {
            fragment.showToast("下载完成");
            fragment.currentScene.downloaded = true;
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
