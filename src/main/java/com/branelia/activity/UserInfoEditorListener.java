/*
 * Editor action handler for user info fields that hides the keyboard when input is confirmed.
 */
package com.branelia.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.branelia.util.KeyboardUtils;
import com.cyrerex.lib.utils.GyLog;

class UserInfoEditorListener implements TextView.OnEditorActionListener {

	final UserInfoActivity activity;

	UserInfoEditorListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		GyLog.d("onEditorAction:" + actionId + "," + event);
		boolean flag = false;
		// Done, Send, or an Enter key press counts as confirmation; event is null for plain IME
		// actions. Enter's key-up returns false, leaving it unconsumed.
		if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND || (event != null
				&& event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			KeyboardUtils.hideKeyboard(activity);
			flag = true;
		}

		return flag;
	}
}
