/*
 * Option page for a free-text note, switched on and off by a checkbox stored in
 * OptionsHabits.habitChecked[3]. The checkbox shows or hides the note field together with its
 * title and layout. When the fragment is destroyed with the option on, the typed text is copied
 * into OptionsHabits.defaultText.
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

public class NoteOptionFragment extends Fragment {

    /**
     * Static, so onDestroy and other code see the note field inflated last.
     */
    public static EditText noteInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_note_option, container, false);
        TextView mainText = (TextView) v.findViewById(R.id.note_main_text);
        TextView fieldTitle = (TextView) v.findViewById(R.id.note_field_title);
        noteInput = (EditText) v.findViewById(R.id.note_input);
        final LinearLayout experiment = (LinearLayout) v.findViewById(R.id.note_experiment_layout);
        TextView itsFine = (TextView) v.findViewById(R.id.note_secondary_text);

        Typeface typeface = Typeface.createFromAsset(mainText.getContext().getAssets(), "font/myFont.ttf");
        mainText.setTypeface(typeface);
        itsFine.setTypeface(typeface);
        fieldTitle.setTypeface(typeface);
        noteInput.setTypeface(typeface);

        final CheckBox enabledBox = (CheckBox) v.findViewById(R.id.note_checkbox);
        // The stored flag sets both the box and the initial visibility. INVISIBLE keeps the hidden
        // views' layout space.
        enabledBox.setChecked(OptionsHabits.habitChecked[3]);

        if (OptionsHabits.habitChecked[3]) {
            experiment.setVisibility(View.VISIBLE);
            fieldTitle.setVisibility(View.VISIBLE);
            noteInput.setVisibility(View.VISIBLE);
        } else {
            experiment.setVisibility(View.INVISIBLE);
            fieldTitle.setVisibility(View.INVISIBLE);
            noteInput.setVisibility(View.INVISIBLE);
        }
        // Toggles the three note widgets together and writes the new state to habitChecked[3]. The
        // repeated setChecked does not fire the listener again.
        enabledBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    experiment.setVisibility(View.VISIBLE);
                    fieldTitle.setVisibility(View.VISIBLE);
                    noteInput.setVisibility(View.VISIBLE);
                    enabledBox.setChecked(true);
                    OptionsHabits.habitChecked[3] = true;
                } else {
                    experiment.setVisibility(View.INVISIBLE);
                    fieldTitle.setVisibility(View.INVISIBLE);
                    noteInput.setVisibility(View.INVISIBLE);
                    enabledBox.setChecked(false);
                    OptionsHabits.habitChecked[3] = false;
                }
            }
        });
        return v;
    }

    /**
     * Saves the note only while the option is enabled. A disabled option leaves
     * OptionsHabits.defaultText unchanged, and the text is read through the static noteInput.
     */
    @Override
    public void onDestroy() {
        if (OptionsHabits.habitChecked[3]) {
            OptionsHabits.defaultText = noteInput.getText().toString();
        }
        super.onDestroy();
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
