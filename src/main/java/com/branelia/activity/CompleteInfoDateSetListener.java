/*
 * Stores the date confirmed in the birthday picker. The year, zero-based month and day are turned
 * into a yyyyMMdd string. That string becomes the activity's pending birthday value and the
 * birthday text shown on screen.
 */
package com.branelia.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期监听
 * 
 */
class CompleteInfoDateSetListener implements DatePickerDialog.OnDateSetListener {

    final CompleteInfoActivity activity;

    CompleteInfoDateSetListener(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * 日期改变监听
     *
     * @param view
     * @param year
     * @param monthOfYear
     * @param dayOfMonth
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, monthOfYear);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // With the zero-based month, month 2 and day 9 give a string ending in 0309.
        // CompleteInfoSaveCallback copies this value into the user only after a successful save.
        activity.birthdayValue = sdf.format(cal.getTime());
        activity.setBirthdayText(activity.birthdayValue);
    }

}
