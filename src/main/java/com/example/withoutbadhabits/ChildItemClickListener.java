/*
 * Opens an edit dialog for one tapped transaction row and chooses one of three variants by the
 * entry's name. Two variants carry an amount field with a unit label, and the "other" variant
 * shows only the date. Each variant inflates the same layout, fills the date as day.month.year,
 * and wires its calendar, save, delete and close controls to a separate family of listeners. Those
 * listeners receive this object and read its adapter, item and indices. The save and delete
 * listeners use groupIndex and childIndex to reach the entry inside the adapter's nested lists.
 */
package com.example.withoutbadhabits;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

class ChildItemClickListener implements View.OnClickListener {
    /**
     * The entry shown in the dialog: its name picks the variant, and its day, month, year and
     * amount seed the fields.
     */
    final Loss item;
    /**
     * Positions of the entry in adapter.items and adapter.groupTitles when the row was bound.
     * getChildView makes a new listener on every bind, so these follow the list as of the last
     * refresh.
     */
    final int groupIndex, childIndex;
    final TransactionListAdapter adapter;

    ChildItemClickListener(TransactionListAdapter adapter, Loss item, int groupIndex, int childIndex) {
        this.adapter = adapter;
        this.item = item;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    @Override
    public void onClick(View v) {
        //Если трата в текущей валюте
        if (item.name.equals(v.getContext().getString(R.string.O))) {
            // The name is compared with resource strings, so it must equal the text of R.string.O
            // exactly for this branch. A name that matches none of the three cases opens no dialog
            // at all.
            View view = LayoutInflater.from(v.getContext()).inflate(R.layout.s, null);

            ImageView calendarButton = view.findViewById(R.id.Y0);
            TextView textView = view.findViewById(R.id.P);
            // The date is shown as day.month.year, for example 5.3.2021, which is the shape that
            // parseDatePart and the date pickers read back.
            textView.setText(
                    String.format("%s.%s.%s", item.day, item.month, item.year)
            );

            TextView partTitle = view.findViewById(R.id.y1);
            partTitle.setText(String.format("%s:", item.name));
            EditText editText = view.findViewById(R.id.O);
            editText.setText(String.format("%s", item.amount));
            TextView currencyUnit = view.findViewById(R.id.a);
            // This variant labels the amount with the currency that the adapter constructor read
            // from preferences.
            currencyUnit.setText(adapter.currencyUnit);
            Button saveButton = view.findViewById(R.id.r);


            // The picker writes its result into textView, and the save listener later parses that
            // same view, so both must share it.
            calendarButton.setOnClickListener(new DatePickListener(this, textView));
            Button deleteButton = view.findViewById(R.id.f);

            AlertDialog.Builder dialog = new AlertDialog.Builder(v.getContext());
            dialog.setView(view);
            // The dialog is created before the buttons are wired because each listener keeps it in
            // order to cancel it when done.
            final AlertDialog alertDialog = dialog.create();
            //Кнопка сохранения изменений в базе
            saveButton.setOnClickListener(new SaveEditedEntryListener(this, editText, textView, alertDialog));
            //Кнопка удаления транзакции
            deleteButton.setOnClickListener(new DeleteEditedEntryListener(this, alertDialog));

            ImageView imageView = view.findViewById(R.id.F);
            imageView.setOnClickListener(new CloseEditDialogListener(this, alertDialog));
            alertDialog.show();
        }
        //Если трата в запасной валюте
        else if (item.name.equals(v.getContext().getString(R.string.P))) {
            // Second variant: same layout and fields as the first, but every control is bound to
            // the Second listener family.
            View view = LayoutInflater.from(v.getContext()).inflate(R.layout.s, null);
            TextView textView = view.findViewById(R.id.P);
            textView.setText(
                    String.format("%s.%s.%s", item.day, item.month, item.year)
            );

            //Надпись описания поля ввода экземпляра записи
            TextView partTitle = view.findViewById(R.id.y1);
            partTitle.setText(
                    String.format("%s:", item.name)
            );
            //Поле для ввода записи
            EditText editText = view.findViewById(R.id.O);
            editText.setText(
                    String.format("%s", item.amount)
            );

            TextView currencyUnit = view.findViewById(R.id.a);

            ImageView calendarButton = view.findViewById(R.id.Y0);
            // SecondDatePickListener writes back into the same textView that
            // SaveEditedSecondListener parses on save.
            calendarButton.setOnClickListener(new SecondDatePickListener(this, textView));

            // This branch shows timeUnit as the unit instead of the currency.
            currencyUnit.setText(adapter.timeUnit);

            Button saveButton = view.findViewById(R.id.r);
            Button deleteButton = view.findViewById(R.id.f);

            AlertDialog.Builder dialog = new AlertDialog.Builder(v.getContext());
            dialog.setView(view);
            final AlertDialog alertDialog = dialog.create();
            //Кнопка сохранения изменений в базе
            saveButton.setOnClickListener(new SaveEditedSecondListener(this, editText, textView, alertDialog));
            //Кнопка удаления транзакции
            deleteButton.setOnClickListener(new DeleteSecondListener(this, alertDialog));

            ImageView imageView = view.findViewById(R.id.F);
            imageView.setOnClickListener(new CloseSecondDialogListener(this, alertDialog));
            alertDialog.show();
        }
        //Если транзакция не относится к трате валюты
        else if (item.name.equals("other")) {
            // Third variant, for entries named "other": only the date can be edited, so the title,
            // amount field and unit are hidden.
            View view = LayoutInflater.from(v.getContext()).inflate(R.layout.s, null);
            TextView textView = view.findViewById(R.id.P);
            textView.setText(
                    String.format("%s.%s.%s", item.day, item.month, item.year)
            );

            //Надпись описания поля ввода экземпляра записи
            TextView partTitle = view.findViewById(R.id.y1);
            // INVISIBLE keeps the space of the hidden views in the layout, unlike GONE, so the
            // dialog keeps the size it has in the other variants.
            partTitle.setVisibility(View.INVISIBLE);
            //Поле для ввода записи
            EditText editText = view.findViewById(R.id.O);
            editText.setVisibility(View.INVISIBLE);

            TextView currencyUnit = view.findViewById(R.id.a);
            currencyUnit.setVisibility(View.INVISIBLE);

            ImageView calendarButton = view.findViewById(R.id.Y0);
            calendarButton.setOnClickListener(new ThirdDatePickListener(this, textView));

            Button saveButton = view.findViewById(R.id.r);
            Button deleteButton = view.findViewById(R.id.f);

            AlertDialog.Builder dialog = new AlertDialog.Builder(v.getContext());
            dialog.setView(view);
            // SaveEntryListener is given no amount field and stores 0.0 as the amount.
            final AlertDialog alertDialog = dialog.create();
            //Кнопка сохранения изменений в базе
            saveButton.setOnClickListener(new SaveEntryListener(this, textView, alertDialog));
            //Кнопка удаления транзакции
            deleteButton.setOnClickListener(new DeleteEntryListener(this, alertDialog));

            ImageView imageView = view.findViewById(R.id.F);
            imageView.setOnClickListener(new CloseDialogListener(this, alertDialog));
            alertDialog.show();
        }
    }
}
