/*
 * Keeps the send button in step with the message input. After each text change, the button is
 * disabled and half transparent while the input is empty, and enabled and fully opaque otherwise.
 */
package com.branelia.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 输入框监听(激活发送按钮)
 * 
 * 
 */
class SendInputTextWatcher implements TextWatcher {

	final ClassCircleActivity activity;

	SendInputTextWatcher(ClassCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The check reads the input's full text rather than the changed span s. A length-only
		// emptiness test means whitespace-only text still enables sending.
		if (TextUtils.isEmpty(activity.inputEdit.getEditableText().toString())) {
			activity.sendButton.setEnabled(false);
			activity.sendButton.setAlpha(0.5f);
		} else {
			activity.sendButton.setEnabled(true);
			activity.sendButton.setAlpha(1.0f);
		}
	}
}
