/*
 * Deletes the tapped currency entry from the database and from the adapter's group list, then
 * refreshes the list. It then recomputes the habit's start date from the remaining entries before
 * closing the dialog.
 */
package com.example.withoutbadhabits;

import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;

class DeleteEditedEntryListener implements View.OnClickListener {
    final ChildItemClickListener outer;
    final AlertDialog dialog;

    DeleteEditedEntryListener(ChildItemClickListener outer, AlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        //Удаление записи экземпляра траты из базы
        outer.adapter.db.deleteLoss(outer.item);
        ((ArrayList)outer.adapter.items.get(outer.groupIndex)).remove(outer.childIndex);
        // Runs after the removal so the list redraws without the entry, and updateRecordDate below
        // then sees the shortened list.
        outer.adapter.notifyDataSetChanged();

        //Обновим дату начала, если это необходимо
        outer.adapter.updateRecordDate(
                (ArrayList)outer.adapter.items.get(outer.groupIndex),
                (String)outer.adapter.groupTitles.get(outer.groupIndex)
        );

        //Закрытие диалога ввода записи траты денег
        dialog.cancel();
    }
}
