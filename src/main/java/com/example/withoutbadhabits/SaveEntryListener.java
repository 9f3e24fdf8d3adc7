/*
 * Saves a new date for an "other" entry, which has no amount. The database gets 0.0 as the amount
 * together with the parsed day, month and year, and only the date fields of the in-memory entry
 * change. The list is then redrawn and the habit start date is recomputed.
 */
package com.example.withoutbadhabits;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

class SaveEntryListener implements View.OnClickListener {
    final ChildItemClickListener outer;
    final TextView textView;
    final AlertDialog dialog;

    SaveEntryListener(ChildItemClickListener outer, TextView textView, AlertDialog dialog) {
        this.outer = outer;
        this.textView = textView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 0.0 is passed because this dialog hides the amount field.
        outer.adapter.db.updateLoss(
                outer.item,
                0.0,
                outer.adapter.parseDatePart(textView.getText().toString(), "day"),
                outer.adapter.parseDatePart(textView.getText().toString(), "month"),
                outer.adapter.parseDatePart(textView.getText().toString(), "year")
        );

        ((Loss)((ArrayList)outer.adapter.items.get(outer.groupIndex)).get(outer.childIndex)).day =
                outer.adapter.parseDatePart(textView.getText().toString(), "day");
        ((Loss)((ArrayList)outer.adapter.items.get(outer.groupIndex)).get(outer.childIndex)).month =
                outer.adapter.parseDatePart(textView.getText().toString(), "month");
        ((Loss)((ArrayList)outer.adapter.items.get(outer.groupIndex)).get(outer.childIndex)).year =
                outer.adapter.parseDatePart(textView.getText().toString(), "year");
        // The dates are written to the list before this refresh and before updateRecordDate, which
        // picks the latest date from that list.
        outer.adapter.notifyDataSetChanged();

        //Обновим дату начала, если это необходимо
        outer.adapter.updateRecordDate(
                (ArrayList)outer.adapter.items.get(outer.groupIndex),
                (String)outer.adapter.groupTitles.get(outer.groupIndex)
        );

        dialog.cancel();
    }
}
