/*
 * Date picker dialog for the birthday field whose title follows the wheels, showing the currently
 * selected date as year, month and day.
 */
package com.branelia.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class BirthdayDatePickerDialog extends DatePickerDialog {

	final UserInfoActivity activity;

	BirthdayDatePickerDialog(UserInfoActivity activity, Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		this.activity = activity;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		super.onDateChanged(view, year, month, day);

		String pattern = "yyyy年MM月dd日";
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Calendar.MONTH is zero-based like the picker's month, so month passes through unchanged;
		// only the date fields are overwritten, and today's time of day never reaches the pattern.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		String birthday = format.format(calendar.getTime());
		setTitle(birthday);
	}
}
