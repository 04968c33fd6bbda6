/*
 * Shows a DatePickerDialog and passes the chosen day to an OnResult callback as a zero-padded
 * year-month-day string. The public overloads differ only in the starting date and the allowed
 * range. Each one builds the dialog and hands it to the three-argument showTimeDialog, which adds
 * the title and buttons and shows it.
 */
package com.elvatra.men.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.elvatra.men.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择
 *
 */
public class DatePickerUtils {
    public static void showTimeDialog(final Context context, final OnResult onResult) {
        Calendar calendar = Calendar.getInstance();
        // No date-set listener is given; the date is read from the picker when the positive button
        // is pressed.
        DatePickerDialog pickerDialog = new DatePickerDialog(context, null, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        showTimeDialog(context, onResult, pickerDialog);
    }
    //出生年月
    public static void showTimeDialogBirthday(final Context context, final OnResult onResult, long time) {
        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance();
        // A time of 0 or less means no preset, so the dialog opens on today.
        if (time > 0) {
            calendar.setTime(date);
        }
        // The birthday variant uses its own theme and sets today as the maximum, so no future date
        // can be chosen.
        DatePickerDialog pickerDialog = new DatePickerDialog(context,R.style.DateDialogTheme, null, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        pickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        showTimeDialog(context, onResult, pickerDialog);
    }

    public static void showTimeDialog(final Context context, final OnResult onResult, long time) {
        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance();
        if (time > 0) {
            calendar.setTime(date);
        }
        DatePickerDialog pickerDialog = new DatePickerDialog(context, null, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        showTimeDialog(context, onResult, pickerDialog);
    }

    public static void showTimeDialog(final Context context, final OnResult onResult, long time, long start, long end) {
        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance();
        if (time > 0) {
            calendar.setTime(date);
        }
        DatePickerDialog pickerDialog = new DatePickerDialog(context, null, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // start and end are epoch milliseconds and bound the days the picker allows.
        pickerDialog.getDatePicker().setMinDate(start);
        pickerDialog.getDatePicker().setMaxDate(end);
        showTimeDialog(context, onResult, pickerDialog);
    }

    public static void showTimeDialog(final Context context, final OnResult onResult, long time, long start) {
        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance();
        calendar.getTime().getTime();
        if (time > 0) {
            calendar.setTime(date);
        }
        DatePickerDialog pickerDialog = new DatePickerDialog(context, null, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        pickerDialog.getDatePicker().setMinDate(start);
        showTimeDialog(context, onResult, pickerDialog);
    }

    /**
     * Takes an already-built dialog, gives it a title and replaces both buttons, then shows it.
     * The positive button ("完成") is the only path by which a date reaches onResult.
     */
    public static void showTimeDialog(final Context context, final OnResult onResult, final DatePickerDialog pickerDialog) {
        pickerDialog.setTitle("选择时间");
        pickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatePicker datePicker = pickerDialog.getDatePicker();
                try {
                    // A ParseException thrown by the callback is caught and only printed, and the
                    // dialog still closes.
                    onResult.onTime(getdatePickertoDate(datePicker));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        // The negative button ("取消") has an empty listener, so pressing it only dismisses the
        // dialog.
        pickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        pickerDialog.show();
    }

    /**
     * DatePicker months are 0-based, hence the +1. Month and day are padded to two digits, so
     * month index 0 and day 5 give "-01-05" after the year.
     */
    public static String getdatePickertoDate(DatePicker datePicker) {
        String date = datePicker.getYear() + "";
        if (datePicker.getMonth() + 1 < 10) {
            date += ("-0" + (datePicker.getMonth() + 1));
        } else {
            date += ("-" + (datePicker.getMonth() + 1));
        }
        if (datePicker.getDayOfMonth() < 10) {
            date += ("-0" + datePicker.getDayOfMonth());
        } else {
            date += ("-" + datePicker.getDayOfMonth());
        }
        return date;
    }

    public interface OnResult {
        /**
         * Callbacks may throw ParseException; showTimeDialog catches it.
         */
        void onTime(String time) throws ParseException;
    }
}
