/*
 * Dismisses the date-only edit dialog by cancelling it; no entry, list or database record is
 * changed.
 */
package com.example.withoutbadhabits;

import android.app.AlertDialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {
    final ChildItemClickListener outer;
    final AlertDialog dialog;

    CloseDialogListener(ChildItemClickListener outer, AlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
