/*
 * Cancels the currency-entry edit dialog when its close icon is tapped, leaving the entry and the
 * database as they were.
 */
package com.example.withoutbadhabits;

import android.app.AlertDialog;
import android.view.View;

class CloseEditDialogListener implements View.OnClickListener {
    final ChildItemClickListener outer;
    final AlertDialog dialog;

    CloseEditDialogListener(ChildItemClickListener outer, AlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
