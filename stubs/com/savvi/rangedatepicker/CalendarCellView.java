// Stand-in for com.savvi.rangedatepicker.CalendarCellView (the library is not served here): the day
// cell a CalendarCellDecorator gets, forwarding to the cell of the served times-square picker it wraps.
// Only the members the app calls.
package com.savvi.rangedatepicker;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Unlike the library's cell, which is itself a view, this is a plain wrapper that forwards a few
 * calls to a times-square cell.
 */
public class CalendarCellView {
    private final com.squareup.timessquare.CalendarCellView cell;

    CalendarCellView(com.squareup.timessquare.CalendarCellView cell) {
        this.cell = cell;
    }

    public void setSelectable(boolean selectable) {
        cell.setSelectable(selectable);
    }

    /** A deactivated day cannot be selected and is shown faded. */
    public void setDeactivated(boolean deactivated) {
        cell.setSelectable(!deactivated);
        cell.setAlpha(deactivated ? 0.4f : 1);
    }

    public void setClickable(boolean clickable) {
        cell.setClickable(clickable);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        cell.setOnClickListener(listener);
    }

    public void setBackground(Drawable background) {
        cell.setBackground(background);
    }
}
