/*
 * Opens a confirmation dialog when the delete button of a habit row is tapped. Each instance holds
 * the adapter, row position, row view and habit captured when the row was bound.
 * ConfirmDeleteListener reads these fields through its reference to this listener, while
 * CancelDeleteListener only closes the dialog. The layout, title, message and button texts come
 * from resources, and nothing is deleted until the "yes" button is pressed.
 */
package com.example.withoutbadhabits;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class DeleteClickListener implements View.OnClickListener {
    final int position;
    final Habit habit;
    final HabitAdapter adapter;
    final View row;

    DeleteClickListener(final HabitAdapter adapter, final int position, View row, Habit habit) {
        this.adapter = adapter;
        this.position = position;
        this.row = row;
        this.habit = habit;
    }

    public void onClick(final View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        LayoutInflater inflater1 = LayoutInflater.from(view.getContext());
        // The view is inflated with a null parent because it is handed to the dialog builder
        // rather than attached to an existing layout.
        final View dialogView = inflater1.inflate(R.layout.q,null);
        TextView title = (TextView) dialogView.findViewById(R.id.b0);
        Button noButton = (Button) dialogView.findViewById(R.id.Z);
        Button yesButton = (Button) dialogView.findViewById(R.id.Y);
        TextView message = (TextView) dialogView.findViewById(R.id.a0);
        title.setText(adapter.context.getString(R.string.S));
        yesButton.setText(adapter.context.getString(R.string.Z2));
        noButton.setText(adapter.context.getString(R.string.t2));
        message.setText(adapter.context.getString(R.string.v2));
        builder.setView(dialogView);
        // The dialog has to exist before the two button listeners are built, because each of them
        // needs it in order to close it.
        final AlertDialog alertDialog = builder.create();
        yesButton.setOnClickListener(new ConfirmDeleteListener(this, view, alertDialog));
        noButton.setOnClickListener(new CancelDeleteListener(this, alertDialog));
        alertDialog.show();
    }
}
