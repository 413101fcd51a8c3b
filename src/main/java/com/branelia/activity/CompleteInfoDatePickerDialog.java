/*
 * Date picker dialog for the information screen whose title follows the selected date. On each
 * change in the picker, the base class handles the change first. The new year, month and day are
 * then formatted with a year-month-day pattern and set as the dialog title.
 */
package com.branelia.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class CompleteInfoDatePickerDialog extends DatePickerDialog {

	final CompleteInfoActivity activity;

	CompleteInfoDatePickerDialog(CompleteInfoActivity activity, Context context,
			OnDateSetListener listener, int year, int month, int day) {
		super(context, listener, year, month, day);
		this.activity = activity;
	}

	/**
	 * 日期改变
	 * 
	 * @param view
	 * @param year
	 * @param month
	 * @param day
	 */
	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		super.onDateChanged(view, year, month, day);
		// 日期显示格式
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		// Starting from the current time and overwriting year, month and day keeps the time of
		// day. The month is zero-based, so month 0 and day 5 format as 01月05日.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DAY_OF_MONTH, day);
		setTitle(sdf.format(cal.getTime()));
	}
}
