package com.example.withoutbadhabits;

import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;

/**
 * Deletes a time entry. The list removal must come before updateRecordDate so an
 * emptied group is detected.
 */
class DeleteSecondListener implements View.OnClickListener {
    final ChildItemClickListener outer;
    final AlertDialog dialog;

    DeleteSecondListener(ChildItemClickListener outer, AlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        //Удаление записи экземпляра траты из базы
        outer.adapter.db.deleteLoss(outer.item);
        ((ArrayList)outer.adapter.items.get(outer.groupIndex)).remove(outer.childIndex);
        outer.adapter.notifyDataSetChanged();

        //Обновим дату начала, если это необходимо
        outer.adapter.updateRecordDate(
                (ArrayList)outer.adapter.items.get(outer.groupIndex),
                (String)outer.adapter.groupTitles.get(outer.groupIndex)
        );

        dialog.cancel();
    }
}
