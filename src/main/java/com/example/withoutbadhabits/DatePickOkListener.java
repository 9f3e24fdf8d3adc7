/*
 * Positive-button handler of the date picker: it copies the picked date into the edit dialog's
 * date field as day.month.year, adding one to the zero-based month, then closes the picker.
 */
package com.example.withoutbadhabits;

import android.content.DialogInterface;
import android.widget.DatePicker;

class DatePickOkListener implements DialogInterface.OnClickListener {
    final DatePickListener parent;
    final DatePicker picker;

    DatePickOkListener(DatePickListener parent, DatePicker picker) {
        this.parent = parent;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //Установка выбранной даты в поле ввода текста
        parent.textView.setText(String.format("%s.%s.%s", picker.getDayOfMonth(),
                picker.getMonth() + 1, picker.getYear()));
        dialog.cancel();
    }
}
