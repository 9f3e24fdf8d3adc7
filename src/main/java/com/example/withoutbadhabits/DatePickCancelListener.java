/*
 * Negative-button handler of the date picker dialog: it only cancels that dialog, so the date
 * field keeps its text.
 */
package com.example.withoutbadhabits;

import android.content.DialogInterface;

class DatePickCancelListener implements DialogInterface.OnClickListener {
    final DatePickListener parent;
    DatePickCancelListener(DatePickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
