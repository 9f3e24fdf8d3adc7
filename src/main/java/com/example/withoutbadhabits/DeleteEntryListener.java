/*
 * Removes a date-only entry from the database and its group, then redraws the list.
 * updateRecordDate then either moves the habit start to the latest remaining entry or, for a group
 * left empty, restores it from the stored first date.
 */
package com.example.withoutbadhabits;

import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;

class DeleteEntryListener implements View.OnClickListener {
    final ChildItemClickListener outer;
    final AlertDialog dialog;

    DeleteEntryListener(ChildItemClickListener outer, AlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        outer.adapter.db.deleteLoss(outer.item);
        ((ArrayList)outer.adapter.items.get(outer.groupIndex)).remove(outer.childIndex);
        outer.adapter.notifyDataSetChanged();

        //Обновление даты записи
        outer.adapter.updateRecordDate(
                (ArrayList)outer.adapter.items.get(outer.groupIndex),
                (String)outer.adapter.groupTitles.get(outer.groupIndex)
        );

        dialog.cancel();
    }
}
