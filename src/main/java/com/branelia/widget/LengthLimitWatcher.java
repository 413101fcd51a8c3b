/*
 * Text watcher that trims the edit text's content from the end until its GBK length, as measured
 * by GyEditText, fits the limit.
 */
package com.branelia.widget;

import android.text.Editable;
import android.text.TextWatcher;

class LengthLimitWatcher implements TextWatcher {

    final GyEditText editText;
    final float maxWidth;

    LengthLimitWatcher(GyEditText editText, float maxWidth) {
        this.editText = editText;
        this.maxWidth = maxWidth;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String value = s.toString();

        // The float limit is truncated, so 10.9 becomes 10.
        int limit = (int) maxWidth;
        boolean exceed = false;
        // Removes one character per pass and stops at an empty string, so a text that never fits
        // ends up empty.
        while (value.length() > 0 && editText.getGbkLength(value) > limit) {
            value = value.substring(0, value.length() - 1);
            exceed = true;
        }

        // Text is reset only when it was trimmed. setText fires this watcher again, but that pass
        // finds nothing to trim and stops.
        if (exceed) {
            editText.setText(value);
        }
    }
}
