/*
 * Applies face keyboard taps to one EditText. It ignores empty cells and deletes backward on the
 * delete key. Any other tap hands the code and icon to the keyboard for insertion under the stored
 * length limit.
 */
package com.branelia.widget.face;

import android.graphics.Bitmap;
import android.widget.EditText;

class FaceKeyListener implements OnFaceSelectedListener {

    final FaceKeyboardView keyboard;
    private final EditText editText;
    private final int maxLength;

    FaceKeyListener(FaceKeyboardView view,EditText editText,int maxLength) {
        this.keyboard = view;
        this.editText = editText;
        this.maxLength = maxLength;
    }

    @Override
    public void onFaceSelected(int pos, String key, Bitmap faceIcon) {
        switch (pos) {
            case -2: // empty cell
                break;
            case -1: { // delete button
                int start = editText.getSelectionStart();
                if (start > 0) {
                    // Deletes a whole face code if the text before the cursor ends with one,
                    // taking the first match in code list order. Otherwise it deletes one
                    // character, so "hi[ok]" with the cursor at 6 loses 4 characters if "[ok]" is
                    // a code.
                    String faceTag = editText.getText().toString().substring(0, start);
                    int delLen = 1;
                    for (String k : FaceManager.getInstance().getFaceCodes()) {
                        if (faceTag.endsWith(k)) {
                            delLen = k.length();
                            break;
                        }
                    }
                    editText.getText().delete(start - delLen, start);
                }
            }
                break;

            default:
                keyboard.insertFace(editText,key,faceIcon,maxLength);
                break;
        }
    }
    
}
