/*
 * Option page for a text value, switched by a checkbox stored in OptionsHabits.habitChecked[2].
 * The checkbox shows or hides the value field with its title and layout. Other code reads the
 * entered text through the static valueInput.
 */
package app.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.withoutbadhabits.OptionsHabits;
import com.example.withoutbadhabits.R;

public class TextOptionFragment extends Fragment {

    /**
     * Static, so it refers to the field of the view inflated last.
     */
    public static EditText valueInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_text_option, container, false);
        TextView mainText = (TextView) v.findViewById(R.id.text_main_text);
        TextView fieldTitle = (TextView) v.findViewById(R.id.text_field_title);
        valueInput = (EditText) v.findViewById(R.id.text_value_input);
        final LinearLayout experiment = (LinearLayout) v.findViewById(R.id.text_experiment_layout);
        TextView itsFine = (TextView) v.findViewById(R.id.text_secondary_text);

        Typeface typeface = Typeface.createFromAsset(mainText.getContext().getAssets(), "font/myFont.ttf");
        mainText.setTypeface(typeface);
        itsFine.setTypeface(typeface);
        fieldTitle.setTypeface(typeface);
        valueInput.setTypeface(typeface);

        final CheckBox enabledBox = (CheckBox) v.findViewById(R.id.text_checkbox);
        // The stored flag sets both the box and the initial visibility. INVISIBLE keeps the hidden
        // views' space, so the page layout does not jump.
        enabledBox.setChecked(OptionsHabits.habitChecked[2]);

        if (OptionsHabits.habitChecked[2]) {
            experiment.setVisibility(View.VISIBLE);
            fieldTitle.setVisibility(View.VISIBLE);
            valueInput.setVisibility(View.VISIBLE);
        } else {
            experiment.setVisibility(View.INVISIBLE);
            fieldTitle.setVisibility(View.INVISIBLE);
            valueInput.setVisibility(View.INVISIBLE);
        }
        // Shows or hides the three widgets together and records the state in habitChecked[2].
        // Calling setChecked with the same value does not fire the listener again.
        enabledBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    experiment.setVisibility(View.VISIBLE);
                    fieldTitle.setVisibility(View.VISIBLE);
                    valueInput.setVisibility(View.VISIBLE);
                    enabledBox.setChecked(true);
                    OptionsHabits.habitChecked[2] = true;
                } else {
                    experiment.setVisibility(View.INVISIBLE);
                    fieldTitle.setVisibility(View.INVISIBLE);
                    valueInput.setVisibility(View.INVISIBLE);
                    enabledBox.setChecked(false);
                    OptionsHabits.habitChecked[2] = false;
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
    }
}
