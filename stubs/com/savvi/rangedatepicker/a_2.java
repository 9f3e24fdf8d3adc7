// Stand-in for the com.savvi.rangedatepicker day-cell decorator (the library is not served here; the
// app names it a_2). It is a decorator of the served times-square picker that CalendarPickerView
// (this folder) hands the work to: the picker calls decorate() for each day cell it binds, after
// setting the cell's state, and decorate() passes the cell on to a() as a CalendarCellView.
package com.savvi.rangedatepicker;

import android.view.View;

import com.squareup.timessquare.CalendarCellDecorator;

import java.util.Date;

public interface a_2 extends CalendarCellDecorator {
    void a(CalendarCellView cell, Date date);

    @Override
    default void decorate(com.squareup.timessquare.CalendarCellView cell, Date date) {
        // The picker reuses cells for other days and does not reset what a() may have changed: give
        // the click back to the cell's row (the picker's own handling), and restore the day look.
        cell.setOnClickListener((View.OnClickListener) cell.getParent());
        cell.setBackgroundResource(com.squareup.timessquare.R.drawable.calendar_bg_selector);
        cell.setAlpha(1);
        a(new CalendarCellView(cell), date);
    }
}
