package com.branelia.widget.face;

import android.graphics.Bitmap;

/**
 * face listener
 */
public interface OnFaceSelectedListener {
    /**
     * when face selected
     * @param pos face index, -1 for the delete button, -2 for an empty cell
     * @param key icon string
     * @param faceIcon 
     */
    void onFaceSelected(int pos,String key,Bitmap faceIcon);
}
