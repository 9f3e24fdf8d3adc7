/*
 * Writes the picked date into the second-kind dialog's date field, turning the zero-based month
 * back into 1 to 12 (getMonth() 0 gives 1), and then closes the picker.
 */
package com.example.withoutbadhabits;

import android.content.DialogInterface;
import android.widget.DatePicker;

class SecondDatePickOkListener implements DialogInterface.OnClickListener {
    final SecondDatePickListener parent;
    final DatePicker picker;

    SecondDatePickOkListener(SecondDatePickListener parent, DatePicker picker) {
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
