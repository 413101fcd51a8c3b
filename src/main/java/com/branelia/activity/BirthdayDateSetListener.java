/*
 * Takes the confirmed birthday, shows it formatted in the activity and may record it as the
 * pending birthday, as an eight-digit year-month-day string.
 */
package com.branelia.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.branelia.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {

	final UserInfoActivity activity;

	BirthdayDateSetListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The compact yyyyMMdd form is what gets compared with user.birthday and stored, while
		// DateUtils.formatDate derives the displayed text from that same string.
		String pattern = "yyyyMMdd";
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		String birthday = format.format(calendar.getTime());
		activity.birthdayText.setText(DateUtils.formatDate(birthday));
		// birthday is set when it differs from the saved value or replaces an earlier choice.
		if (activity.birthday != null || !birthday.equals(activity.user.birthday)) {
			activity.birthday = birthday;
		}

	}
}
