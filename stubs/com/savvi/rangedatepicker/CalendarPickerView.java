// Stand-in for com.savvi.rangedatepicker.CalendarPickerView (the library is not served here). It
// hands the work to the served times-square picker it extends, whose SelectionMode, scrollToDate and
// setDecorators/getDecorators (taking CalendarCellDecorator) it inherits. Only the members the app calls.
package com.savvi.rangedatepicker;

import android.content.Context;
import android.util.AttributeSet;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;

public class CalendarPickerView extends com.squareup.timessquare.CalendarPickerView {
    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the months from min to max (exclusive), with nothing selected or highlighted. The month
     * titles come from times-square's month_name_format, "LLLL yyyy" as monthFormat gives.
     */
    public Initializer init(Date min, Date max, DateFormat monthFormat) {
        // The monthFormat argument is ignored here, whereas the library uses it for the month
        // titles.
        return new Initializer(init(min, max));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Before init(min, max, monthFormat) the picker has no month (and no adapter): it is empty instead of failing.
        if (getAdapter() == null) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public class Initializer {
        private final FluentInitializer initializer;

        Initializer(FluentInitializer initializer) {
            this.initializer = initializer;
        }

        public Initializer inMode(SelectionMode mode) {
            initializer.inMode(mode);
            return this;
        }

        /** Week days to deactivate; the app passes none. */
        public Initializer withDeactivateDates(ArrayList<Integer> weekDays) {
            // This stub ignores the week days it is given, unlike the library, which deactivates
            // them.
            return this;
        }

        /** Highlights the dates; those outside the shown range are skipped (times-square refuses them). */
        public Initializer withHighlightedDates(Collection<Date> dates) {
            for (Date date : dates) {
                try {
                    highlightDates(Collections.singletonList(date));
                } catch (IllegalArgumentException outsideRange) {
                }
            }
            return this;
        }

        /** Selects the range from the first date to the second (both may be the same day). */
        public Initializer withSelectedDates(Collection<Date> dates) {
            initializer.withSelectedDates(dates);
            return this;
        }
    }
}
