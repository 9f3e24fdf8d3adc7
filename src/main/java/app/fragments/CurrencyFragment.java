/*
 * Option page for tracking money: a checkbox stored in OptionsHabits.habitChecked[1] shows or
 * hides an amount field and a currency picker row. The picker opens a dialog listing every
 * currency code with its flag. Choosing a different code updates this fragment,
 * MainActivity.currency and the "currency" preference. The amount field is exposed through the
 * static amountInput. When OptionsHabits.earlyChosenDamageMoney is set, the currency row stays
 * hidden even with the box checked.
 */
package app.fragments;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.IconTextAdapter;

import com.example.withoutbadhabits.MainActivity;
import com.example.withoutbadhabits.OptionsHabits;
import com.example.withoutbadhabits.R;

public class CurrencyFragment extends Fragment {

    /**
     * Parallel to flagResIds: index i of each array describes the same currency, so an entry must
     * be added to both at the same position. Both arrays are also passed together to
     * IconTextAdapter.
     */
    String[] currencyCodes = {"USD", "RUB", "KZT", "UAH", "BYN", "EUR", "UZS", "BRL", "TRY", "GBP", "INR", "TJS", "AMD", "PLN", "KGS", "AZN", "CAD", "MDL"};
    int[] flagResIds = {R.drawable.flag_usd, R.drawable.flag_rub, R.drawable.flag_kzt, R.drawable.flag_uah, R.drawable.flag_byn, R.drawable.flag_eur, R.drawable.flag_uzs, R.drawable.flag_brl, R.drawable.flag_try, R.drawable.flag_gbp, R.drawable.flag_inr, R.drawable.flag_tjs, R.drawable.flag_amd, R.drawable.flag_pln, R.drawable.flag_kgs, R.drawable.flag_azn, R.drawable.flag_cad, R.drawable.flag_mdl};

    CheckBox enabledBox;
    TextView currencyValue;
    RelativeLayout currencyRow;
    TextView currencyCode;
    ImageView flagIcon;

    /**
     * Static, so it points at the field of whichever view of this fragment was inflated last.
     */
    public static EditText amountInput;
    String currency;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/myFont.ttf");

        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_currency_option, container, false);
        TextView mainText = (TextView) v.findViewById(R.id.currency_main_text);
        TextView fieldTitle = (TextView) v.findViewById(R.id.currency_field_title);
        amountInput = (EditText) v.findViewById(R.id.currency_amount_input);
        currencyValue = (TextView) v.findViewById(R.id.currency_value_text);
        currencyValue.setTypeface(typeface);
        final LinearLayout experiment = (LinearLayout) v.findViewById(R.id.currency_experiment_layout);
        TextView itsFine = (TextView) v.findViewById(R.id.currency_secondary_text);
        currencyCode = (TextView) v.findViewById(R.id.currency_code_text);
        flagIcon = (ImageView) v.findViewById(R.id.currency_flag_icon);
        currencyRow = (RelativeLayout) v.findViewById(R.id.currency_row);
        // Finds the position of the saved code to show its flag. An unknown or null code matches
        // nothing and leaves index 0, so "USD" is shown. For example, "EUR" gives index 5 and
        // flag_eur.
        currency = OptionsHabits.currency;
        int selectedIdx = 0;
        for (int i = 0; i < currencyCodes.length; i++) {
            if (currencyCodes[i].equals(currency)) {
                selectedIdx = i;
                break;
            }
        }
        currencyCode.setText(currencyCodes[selectedIdx]);
        flagIcon.setImageResource(flagResIds[selectedIdx]);
        currencyRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // A new dialog and adapter are built on every click, so the list always starts
                // from the full code array.
                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                View currencyLayout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_currency, null);

                // The index is taken from the code currently displayed in the row, not from the
                // currency field.
                String code = currencyCode.getText().toString();
                int idx = 0;
                for (int i = 0; i < currencyCodes.length; i++) {
                    if (currencyCodes[i].equals(code)) {
                        idx = i;
                        break;
                    }
                }

                final TextView textView = (TextView) currencyLayout.findViewById(R.id.dialog_currency_code);
                final ImageView img = (ImageView) currencyLayout.findViewById(R.id.dialog_currency_flag);
                ImageView closeButton = (ImageView) currencyLayout.findViewById(R.id.dialog_close_button);
                ListView listView = (ListView) currencyLayout.findViewById(R.id.currency_list);
                final IconTextAdapter adapter = new IconTextAdapter(view.getContext(), currencyCodes, flagResIds);
                listView.setAdapter(adapter);
                textView.setText(code);
                img.setImageResource(flagResIds[idx]);

                builder.setView(currencyLayout);

                final AlertDialog dialog = builder.create();
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The item's text is split on the separator, and its first part is
                        // compared with the code shown in the dialog header. Picking the code
                        // already in use only closes the dialog.
                        String[] pp = adapter.getItem(i).toString().split("/sep&arator&/");
                        if (!textView.getText().toString().equals(pp[0])) {
                            // Chained assignment sets both this fragment's field and
                            // MainActivity.currency. commit writes the preference synchronously
                            // before the UI is updated.
                            currency = MainActivity.currency = currencyCodes[i];
                            OptionsHabits.prefs.edit().putString("currency", currencyCodes[i]).commit();
                            // For example, choosing GBP makes the hint the amount_hint string
                            // followed by " GBP".
                            amountInput.setHint(getString(R.string.amount_hint) + " " + currency);
                            currencyCode.setText(currencyCodes[i]);
                            flagIcon.setImageResource(flagResIds[i]);
                            dialog.cancel();
                        } else {
                            dialog.cancel();
                        }
                    }
                });
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        });
        mainText.setTypeface(typeface);
        itsFine.setTypeface(typeface);
        fieldTitle.setTypeface(typeface);
        amountInput.setTypeface(typeface);
        amountInput.setHint(getString(R.string.amount_hint) + " " + currency);


        enabledBox = (CheckBox) v.findViewById(R.id.currency_checkbox);
        enabledBox.setChecked(OptionsHabits.habitChecked[1]);

        // Initial visibility follows the stored flag. INVISIBLE keeps the hidden views' space in
        // the layout, so nothing shifts when they reappear.
        if (OptionsHabits.habitChecked[1]) {
            experiment.setVisibility(View.VISIBLE);
            fieldTitle.setVisibility(View.VISIBLE);
            amountInput.setVisibility(View.VISIBLE);

            currencyRow.setVisibility(View.VISIBLE);
            currencyValue.setVisibility(View.VISIBLE);
        } else {
            experiment.setVisibility(View.INVISIBLE);
            fieldTitle.setVisibility(View.INVISIBLE);
            amountInput.setVisibility(View.INVISIBLE);

            currencyRow.setVisibility(View.INVISIBLE);
            currencyValue.setVisibility(View.INVISIBLE);

        }

        // Checking reveals the amount widgets, and reveals the currency row only when no currency
        // was chosen earlier. Unchecking hides everything. Each branch writes the new state to
        // habitChecked[1].
        enabledBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    experiment.setVisibility(View.VISIBLE);
                    fieldTitle.setVisibility(View.VISIBLE);
                    amountInput.setVisibility(View.VISIBLE);

                    if (!OptionsHabits.earlyChosenDamageMoney) {
                        currencyRow.setVisibility(View.VISIBLE);
                        currencyValue.setVisibility(View.VISIBLE);

                    } else {
                        currencyRow.setVisibility(View.INVISIBLE);
                        currencyValue.setVisibility(View.INVISIBLE);
                    }
                    // Setting the same state again does not fire this listener a second time,
                    // because CompoundButton notifies only on a change.
                    enabledBox.setChecked(true);
                    OptionsHabits.habitChecked[1] = true;
                } else {
                    experiment.setVisibility(View.INVISIBLE);
                    fieldTitle.setVisibility(View.INVISIBLE);
                    amountInput.setVisibility(View.INVISIBLE);

                    currencyRow.setVisibility(View.INVISIBLE);
                    currencyValue.setVisibility(View.INVISIBLE);

                    enabledBox.setChecked(false);
                    OptionsHabits.habitChecked[1] = false;
                }
            }
        });
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses enabledBox, so it relies on onCreateView having run. The currency row is hidden
        // again when the box is on and a currency was already chosen earlier.
        if (enabledBox.isChecked() && OptionsHabits.earlyChosenDamageMoney) {
            currencyRow.setVisibility(View.INVISIBLE);
            currencyValue.setVisibility(View.INVISIBLE);
        }
    }

}
