/*
 * Option page with a single checkbox whose state is read from and written to
 * OptionsHabits.habitChecked[0]. It shows no other widgets, and the two texts use the font loaded
 * from assets.
 */
package app.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.withoutbadhabits.OptionsHabits;
import com.example.withoutbadhabits.R;

public class FlagToggleFragment extends Fragment {

    CheckBox toggle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_flag_option, container, false);
        TextView mainText = (TextView) v.findViewById(R.id.flag_main_text);
        toggle = (CheckBox) v.findViewById(R.id.flag_checkbox);
        // The box starts from the stored flag, so the page reflects the choice made before it was
        // last destroyed.
        toggle.setChecked(OptionsHabits.habitChecked[0]);
        TextView itsFine = (TextView) v.findViewById(R.id.flag_secondary_text);

        Typeface typeface = Typeface.createFromAsset(mainText.getContext().getAssets(), "font/myFont.ttf");
        mainText.setTypeface(typeface);
        itsFine.setTypeface(typeface);

        // Only mirrors the new state into habitChecked[0]. The repeated setChecked does not fire
        // the listener again, because CompoundButton notifies only on a change.
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    toggle.setChecked(true);
                    OptionsHabits.habitChecked[0] = true;
                } else {
                    toggle.setChecked(false);
                    OptionsHabits.habitChecked[0] = false;
                }
            }
        });
        return v;
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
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
