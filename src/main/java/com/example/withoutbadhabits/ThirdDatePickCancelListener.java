/*
 * Cancels the date picker of the date-only dialog; the date field keeps its previous text.
 */
package com.example.withoutbadhabits;

import android.content.DialogInterface;

class ThirdDatePickCancelListener implements DialogInterface.OnClickListener {
    final ThirdDatePickListener parent;
    ThirdDatePickCancelListener(ThirdDatePickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
