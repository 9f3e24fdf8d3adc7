// Stand-in for com.savvi.rangedatepicker.CalendarCellDecorator (the library is not served here). It
// is a decorator of the served times-square picker that CalendarPickerView (this folder) hands the
// work to: the picker calls its decorate() for each day cell it binds, after setting the cell's
// state, and that passes the cell on to the app's decorate() as a CalendarCellView.
package com.savvi.rangedatepicker;

import android.view.View;

import java.util.Date;

/**
 * Unlike the library's interface, which declares only decorate(CalendarCellView, Date), this one
 * also extends times-square's decorator and adapts its cells.
 */
public interface CalendarCellDecorator extends com.squareup.timessquare.CalendarCellDecorator {
    void decorate(CalendarCellView cell, Date date);

    @Override
    default void decorate(com.squareup.timessquare.CalendarCellView cell, Date date) {
        // The picker reuses cells for other days and does not reset what decorate() may have
        // changed: give the click back to the cell's row (the picker's own handling), and restore
        // the day look.
        cell.setOnClickListener((View.OnClickListener) cell.getParent());
        cell.setBackgroundResource(com.squareup.timessquare.R.drawable.calendar_bg_selector);
        cell.setAlpha(1);
        decorate(new CalendarCellView(cell), date);
    }
}
