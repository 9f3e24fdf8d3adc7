/*
 * Handles the "yes" button of the delete-confirmation dialog. It stores the row index in the
 * shared MainActivity.deletedPosition field, starts the fade animation on the row, deletes the
 * habit by name from the database and then closes the dialog.
 */
package com.example.withoutbadhabits;

import android.app.AlertDialog;
import android.view.View;

import com.example.withoutbadhabits.ui.home.HomeFragment;

class ConfirmDeleteListener implements View.OnClickListener{
    final AlertDialog dialog;
    final DeleteClickListener listener;
    final View clicked;

    ConfirmDeleteListener(DeleteClickListener listener, View v, AlertDialog dialog) {this.listener = listener; this.clicked = v; this.dialog = dialog;}

    public void onClick(View v) {
        // HabitAdapter.getItemId returns the position unchanged, so the value stored here is the
        // row index held by the owning DeleteClickListener.
        MainActivity.deletedPosition = (int) listener.adapter.getItemId(listener.position);
        listener.row.startAnimation(HomeFragment.fadeAnimation);
        new HabitsDatabase(clicked.getContext()).deleteHabit(listener.habit.name);
        dialog.cancel();
    }
}
