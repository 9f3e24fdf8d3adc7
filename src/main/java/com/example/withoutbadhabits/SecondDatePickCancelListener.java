/*
 * Closes the date picker opened from the second-kind edit dialog without touching that dialog's
 * date field.
 */
package com.example.withoutbadhabits;

import android.content.DialogInterface;

class SecondDatePickCancelListener implements DialogInterface.OnClickListener {
    final SecondDatePickListener parent;
    SecondDatePickCancelListener(SecondDatePickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
