package com.example.withoutbadhabits;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the time entry dialog. Anything typed in it is dropped.
 */
class CloseSecondDialogListener implements View.OnClickListener {
    final ChildItemClickListener outer;
    final AlertDialog dialog;

    CloseSecondDialogListener(ChildItemClickListener outer, AlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
