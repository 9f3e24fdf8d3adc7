/*
 * Opens a date picker for the second-kind edit dialog, limited to dates from the habit's start up
 * to now. It presets the picker from the day.month.year text in the dialog's date field. It hands
 * the picker to SecondDatePickOkListener, which writes the pick back into that field for
 * SaveEditedSecondListener to read.
 */
package com.example.withoutbadhabits;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker for the time entry dialog. Only the positive button colour differs from
 * DatePickListener.
 */
class SecondDatePickListener implements View.OnClickListener {
    final ChildItemClickListener outer;
    /**
     * Shared with the edit dialog and SaveEditedSecondListener; its text must split into three
     * dot-separated numbers.
     */
    final TextView textView;

    SecondDatePickListener(ChildItemClickListener outer, TextView textView) {
        this.outer = outer;
        this.textView = textView;
    }

    @Override
    public void onClick(final View v) {
        final AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(v.getContext());
        final DatePicker picker = new DatePicker(v.getContext());
        picker.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Subtracting one from the month matches DatePicker's zero-based months: for example,
        // 1.12.2021 presets December as month 11.
        picker.updateDate(
                outer.adapter.parseDatePart(textView.getText().toString(), "year"),
                outer.adapter.parseDatePart(textView.getText().toString(), "month") - 1,
                outer.adapter.parseDatePart(textView.getText().toString(), "day")
        );

        // The limit is read when the button is tapped, so it is the moment the picker opens.
        picker.setMaxDate(new Date().getTime());
        //Минимальное значение календаря - это день, когда была начата привычка
        Calendar calendar = Calendar.getInstance();
        // getDateString returns the start date for the habit named by this group's title, in the
        // same dotted form as the field.
        String minDate = outer.adapter.getDateString(
                outer.adapter.groupTitles.get(outer.groupIndex)
        );
        int year = outer.adapter.parseDatePart(minDate, "year");
        int month = outer.adapter.parseDatePart(minDate, "month");
        int day = outer.adapter.parseDatePart(minDate, "day");
        // Calendar.MONTH is zero-based as well, hence month - 1.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.YEAR, year);
        //Установка минимального значения в календаре
        picker.setMinDate(calendar.getTimeInMillis());

        alertDialog2.setView(picker);
        alertDialog2.setPositiveButton(v.getContext().getString(R.string.I), new SecondDatePickOkListener(this, picker));
        alertDialog2.setNegativeButton(v.getContext().getString(R.string.F), new SecondDatePickCancelListener(this));

        // getButton is used only after show(), once the dialog's buttons exist.
        AlertDialog temporaryDialog = alertDialog2.create();
        temporaryDialog.show();
        Button bnPositive = temporaryDialog.getButton(Dialog.BUTTON_POSITIVE);
        bnPositive.setTextColor(v.getContext().getResources().getColor(R.color.a));
        Button bnNegative = temporaryDialog.getButton(Dialog.BUTTON_NEGATIVE);
        bnNegative.setTextColor(v.getContext().getResources().getColor(R.color.c));
    }
}
