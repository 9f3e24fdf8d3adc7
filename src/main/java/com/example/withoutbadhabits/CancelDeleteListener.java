/*
 * Closes the delete-confirmation dialog when its "no" button is pressed, leaving the habit and its
 * row unchanged.
 */
package com.example.withoutbadhabits;

import android.app.AlertDialog;
import android.view.View;

class CancelDeleteListener implements View.OnClickListener{
    final AlertDialog dialog;
    final DeleteClickListener listener;

   CancelDeleteListener(DeleteClickListener listener, AlertDialog dialog){this.listener=listener; this.dialog = dialog;}
    public void onClick(View v) {
        dialog.cancel();
    }
}
