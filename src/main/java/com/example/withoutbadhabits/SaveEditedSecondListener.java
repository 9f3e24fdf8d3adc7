/*
 * Saves edits to an entry of the second kind, whose amount is labelled with the time unit. It
 * writes the new amount and date to the database and copies them onto the entry at groupIndex and
 * childIndex in the adapter. It then redraws the list and recomputes the habit start date before
 * closing the dialog.
 */
package com.example.withoutbadhabits;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import app.ui.NumberParser;

/**
 * Saves amount and date for a time entry. The amount is parsed twice: once for the
 * database and once for the listed entry.
 */
class SaveEditedSecondListener implements View.OnClickListener {
    final ChildItemClickListener outer;
    /**
     * Amount field of the dialog; its text is handed to NumberParser.parseDecimal unchanged.
     */
    final EditText editText;
    /**
     * Date field; parseDatePart splits it on dots, so text such as 3.11.2022 yields day 3, month
     * 11 and year 2022.
     */
    final TextView textView;
    final AlertDialog dialog;

    SaveEditedSecondListener(ChildItemClickListener outer, EditText editText, TextView textView, AlertDialog dialog) {
        this.outer = outer;
        this.editText = editText;
        this.textView = textView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        //Внесение записи в базу данных
        outer.adapter.db.updateLoss(
                outer.item,
                NumberParser.parseDecimal(editText.getText().toString()),
                outer.adapter.parseDatePart(textView.getText().toString(), "day"),
                outer.adapter.parseDatePart(textView.getText().toString(), "month"),
                outer.adapter.parseDatePart(textView.getText().toString(), "year")
        );

        ((Loss)((ArrayList)outer.adapter.items.get(outer.groupIndex)).get(outer.childIndex)).amount =
                NumberParser.parseDecimal(editText.getText().toString());
        ((Loss)((ArrayList)outer.adapter.items.get(outer.groupIndex)).get(outer.childIndex)).day =
                outer.adapter.parseDatePart(textView.getText().toString(), "day");
        ((Loss)((ArrayList)outer.adapter.items.get(outer.groupIndex)).get(outer.childIndex)).month =
                outer.adapter.parseDatePart(textView.getText().toString(), "month");
        ((Loss)((ArrayList)outer.adapter.items.get(outer.groupIndex)).get(outer.childIndex)).year =
                outer.adapter.parseDatePart(textView.getText().toString(), "year");
        // The list is redrawn after the fields are set so that the row text built in getChildView
        // reflects the edit.
        outer.adapter.notifyDataSetChanged();

        //Обновим дату начала, если это необходимо
        outer.adapter.updateRecordDate(
                (ArrayList)outer.adapter.items.get(outer.groupIndex),
                (String)outer.adapter.groupTitles.get(outer.groupIndex)
        );

        // The edit dialog closes only after the list and the habit record have been updated.
        dialog.cancel();
    }
}
