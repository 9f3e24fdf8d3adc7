/*
 * Activity that edits one habit passed in through the intent extras and writes the result to
 * HabitsDatabase. onCreate fills the fields from one of two sources. If the database reports a
 * stored first date, that date is shown and the date and time fields are locked. Otherwise the
 * habit's own fields are used. The date and time dialogs overwrite the shared year, month, day,
 * hour and minute fields, and OnEditHabit reads those fields to build the replacement Habit. Both
 * outcomes of the update set MainActivity.habitsChanged before the screen closes.
 */
package com.example.withoutbadhabits;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.ui.DateCellDimens;

import java.util.Date;

public class EditHabit extends AppCompatActivity {
    /**
     * Rebuilt from string resources in every onCreate. Entry i pairs with habitIcons[i], and both
     * arrays hold 11 entries, so the last icon also serves as the fallback for a name that matches
     * nothing.
     */
    public static String[] habitNames;
    public static int[] habitIcons = new int[]{R.drawable.v, R.drawable.n, R.drawable.q, R.drawable.s,
            R.drawable.t, R.drawable.o, R.drawable.r, R.drawable.u, R.drawable.w, R.drawable.p,
            R.drawable.k0};
    /**
     * Record being edited, read from the extras in onCreate. It is passed to updateHabit as the
     * old record, and its name is carried unchanged into the new one.
     */
    Habit habit;
    EditText nameEdit;
    EditText dateEdit;
    EditText timeEdit;
    EditText countEdit;
    Typeface typeface;
    ImageView ico1;
    ImageView ico2;
    /**
     * month is the 1-based month; hour and minute come from the time dialog.
     */
    int year, month, day, hour, minute;

    /**
     * Shows a DatePicker dialog. OK copies the picked date into the shared fields and the date
     * field, and the cancel button changes nothing. Nothing is zero-padded, so a single-digit day
     * or month appears as one digit in the text.
     */
    public void OnEditDate(View view) {
        // Pixel size from a dimension resource, applied to both dialog buttons so they match.
        int aDefault = (int)getResources().getDimension(DateCellDimens.secondaryTextSize);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DatePicker datePicker = new DatePicker(this);
        datePicker.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Caps the picker at the current moment, so no future date can be chosen.
        datePicker.setMaxDate(new Date().getTime());
        builder.setView(datePicker);
        builder.setPositiveButton(getString(R.string.H2), (dialog, which) -> {
            year = datePicker.getYear();
            // DatePicker months run from 0, so adding 1 keeps the field 1-based, as the field
            // comment states; the first month becomes 1.
            month = datePicker.getMonth() + 1;
            day = datePicker.getDayOfMonth();

            dateEdit.setText(day + "." + month + "." + year);
        });

        builder.setNegativeButton(getString(R.string.F), (dialog, which) -> dialog.cancel());

        AlertDialog alertDialog = builder.create();
        // The buttons are styled after show() because AlertDialog creates its buttons only when
        // the dialog is shown.
        alertDialog.show();

        // A separate local font is loaded here rather than reusing the typeface field set in
        // onCreate.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/myFont.ttf");

        Button btn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btn.setTextColor(ContextCompat.getColor(this, R.color.b));
        btn.setTypeface(typeface);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, aDefault);

        Button btn2 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btn2.setTextColor(ContextCompat.getColor(this, R.color.c));
        btn2.setTypeface(typeface);
        btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, aDefault);
    }

    /**
     * A blank count field only shows a toast and keeps the screen open. Otherwise the habit record
     * is replaced. On success and on failure, habitsChanged is set and the screen closes; a failure
     * also shows a toast.
     */
    public void OnEditHabit(View view) {
        // Only an empty string counts as blank; text made of spaces passes this check and goes to
        // Integer.parseInt.
        if (!countEdit.getText().toString().equals("")) {
            // The argument order is name, day, month, year, minute, hour, then the count parsed
            // from the count field. The date and time values come from the shared fields, which
            // hold either the values seeded in onCreate or those last picked in a dialog.
            Habit habit1 = new Habit(this.habit.name, day, month, year, minute, hour, Integer.parseInt(countEdit.getText().toString()));

            HabitsDatabase db = new HabitsDatabase(this);
            // The old record and its replacement go to the database together; updateFirstDate runs
            // only when this update reports success.
            boolean result = db.updateHabit(this.habit, habit1);
            if (result) {
                db.updateFirstDate(habit1);
                MainActivity.habitsChanged = true;
                finish();
            } else {
                MainActivity.habitsChanged = true;
                Toast.makeText(this, getString(R.string.Z0), Toast.LENGTH_LONG).show();
                finish();
            }
        } else {
            Toast.makeText(this, getString(R.string.z0), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a 24-hour TimePicker dialog. OK stores the hour and minute and writes them without
     * padding, so 9 and 5 become "9:5". Cancel leaves the fields unchanged.
     */
    public void OnEditTime(View view) {
        int aDefault = (int)getResources().getDimension(DateCellDimens.secondaryTextSize);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TimePicker timePicker = new TimePicker(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        timePicker.setIs24HourView(true);
        timePicker.setLayoutParams(layoutParams);
        builder.setView(timePicker);
        builder.setPositiveButton(R.string.H2, (dialog, which) -> {
            hour = timePicker.getCurrentHour();
            minute = timePicker.getCurrentMinute();
            timeEdit.setText(hour + ":" + minute);
        });
        builder.setNegativeButton(getString(R.string.F), (dialog, which) -> dialog.cancel());

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/myFont.ttf");

        Button btn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btn.setTextColor(ContextCompat.getColor(this, R.color.b));
        btn.setTypeface(typeface);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, aDefault);
        Button btn2 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btn2.setTextColor(ContextCompat.getColor(this, R.color.c));
        btn2.setTypeface(typeface);
        btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, aDefault);
    }

    /**
     * Closes the screen without saving anything.
     */
    public void onBackEdit(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the theme is applied before any views are inflated.
        MainActivity.applyTheme(this, null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d);
        //фиксируем ориентацию экрана
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Built from resources on each creation, so the habit name is matched against strings in
        // the current language.
        habitNames = new String[]{getString(R.string.Q0), getString(R.string.H0),
                getString(R.string.K0), getString(R.string.M0), getString(R.string.O0),
                getString(R.string.I0), getString(R.string.L0), getString(R.string.P0),
                getString(R.string.R0), getString(R.string.J0),
                getString(R.string.N0)};

        typeface = Typeface.createFromAsset(getAssets(), "font/myFont.ttf");

        // Both decorative icons are tinted with the colour the current theme gives for attribute
        // a.
        int resolveThemeColor = MainActivity.resolveThemeColor(this, R.attr.a);
        ico1 = findViewById(R.id.d0);
        ico1.setColorFilter(resolveThemeColor);
        ico2 = findViewById(R.id.e0);
        ico2.setColorFilter(resolveThemeColor);
        // One-time hint. It appears while the "hint_edit" preference is true or missing, and it is
        // skipped when prefs has not been set.
        if (MainActivity.prefs != null && MainActivity.prefs.getBoolean("hint_edit", true)) {
            Dialog dialog = new Dialog(this, android.R.style.Theme_Light);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LayoutInflater inflater = getLayoutInflater();
            View dialoglayout = inflater.inflate(R.layout.A, null);
            RelativeLayout rlAnim = dialoglayout.findViewById(R.id.o0);

            // One-element array so the anonymous listener can change the counter. The first tap
            // reveals the x0 text and the second tap closes the dialog.
            final int[] touchCount = {0};

            rlAnim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (touchCount[0]) {
                        case 0:
                            ((TextView) dialoglayout.findViewById(R.id.x0)).setVisibility(View.VISIBLE);
                            touchCount[0] += 1;
                            break;
                        case 1:
                            dialog.cancel();
                    }

                }
            });

            dialog.setContentView(dialoglayout);
            dialog.getWindow().setBackgroundDrawableResource(R.color.d);
            dialog.show();

            // Cleared right after showing, so the hint does not come back on later visits.
            // commit() writes synchronously.
            MainActivity.prefs.edit().putBoolean("hint_edit", false).commit();

        }

        Bundle arguments = getIntent().getExtras();

        // The extras must hold a serialized Habit stored under the simple name of the Habit class.
        habit = (Habit) arguments.getSerializable(Habit.class.getSimpleName());

        ImageView ico = findViewById(R.id.j0);

        // A match sets its icon and stops the loop. If the last index is reached without a match,
        // the final icon is used, so an unknown name gets habitIcons[10].
        for (int i = 0; i < habitNames.length; i++) {
            if (habitNames[i].equals(habit.name)) {
                ico.setImageResource(habitIcons[i]);
                break;
            }
            if (i == habitNames.length - 1) ico.setImageResource(habitIcons[habitIcons.length - 1]);
        }

        HabitsDatabase db = new HabitsDatabase(this);
        // The answer chooses between the two ways of filling the form below.
        boolean startDate = db.hasFirstDate(habit.name);
        this.nameEdit = findViewById(R.id.P2);
        this.dateEdit = findViewById(R.id.O2);
        this.timeEdit = findViewById(R.id.R2);
        this.countEdit = findViewById(R.id.Q2);

        int disableColor = ContextCompat.getColor(this, R.color.c);

        // A stored first date wins. Date and time are shown from the snapshot, then disabled and
        // tinted grey so they cannot be changed.
        if (startDate) {
            ProgressSnapshot firstDateForHabit = db.getFirstDateForHabit(habit.name);

            this.nameEdit.setText(habit.name);
            // Date text is built from day, month and year, and time text from hour and minute,
            // matching the assignments below.
            this.dateEdit.setText(String.format("%s.%s.%s", firstDateForHabit.day, firstDateForHabit.month, firstDateForHabit.year));
            this.timeEdit.setText(String.format("%s:%s", firstDateForHabit.hour, firstDateForHabit.minute));
            this.countEdit.setText(String.valueOf(habit.iconRes));

            dateEdit.setEnabled(false);
            dateEdit.setTextColor(disableColor);
            DrawableCompat.setTint(dateEdit.getBackground(), disableColor);

            timeEdit.setEnabled(false);
            timeEdit.setTextColor(disableColor);
            DrawableCompat.setTint(timeEdit.getBackground(), disableColor);

            // Seeding the shared fields means a save leaves the date and time exactly as stored.
            year = firstDateForHabit.year;
            month = firstDateForHabit.month;
            day = firstDateForHabit.day;
            hour = firstDateForHabit.hour;
            minute = firstDateForHabit.minute;
        } else {
            // With no first date stored, date and time stay enabled and are shown from the habit's
            // dayCount, hourCount, moneyAmount, resetCount and rewardCount fields.
            dateEdit.setEnabled(true);
            timeEdit.setEnabled(true);

            nameEdit.setText(habit.name);
            dateEdit.setText(habit.dayCount + "." + habit.hourCount + "." + habit.moneyAmount);
            timeEdit.setText(habit.resetCount + ":" + habit.rewardCount);
            countEdit.setText(String.valueOf(habit.iconRes));

            // Input type 0 keeps the keyboard from editing these fields, so only the picker
            // dialogs can set their values.
            dateEdit.setInputType(0);
            timeEdit.setInputType(0);

            // The same habit fields seed the shared values, so saving without opening a dialog
            // keeps what was displayed.
            year = habit.moneyAmount;
            month = habit.hourCount;
            day = habit.dayCount;
            hour = habit.resetCount;
            minute = habit.rewardCount;
        }

        // The name is never editable in either branch.
        nameEdit.setEnabled(false);
        nameEdit.setTextColor(disableColor);
        DrawableCompat.setTint(nameEdit.getBackground(), disableColor);

        nameEdit.setTypeface(typeface);
        dateEdit.setTypeface(typeface);
        timeEdit.setTypeface(typeface);
        countEdit.setTypeface(typeface);

        TextView incl1 = findViewById(R.id.l2);
        TextView incl2 = findViewById(R.id.k2);
        TextView incl3 = findViewById(R.id.n2);
        TextView incl4 = findViewById(R.id.m2);

        incl1.setTypeface(typeface);
        incl2.setTypeface(typeface);
        incl3.setTypeface(typeface);
        incl4.setTypeface(typeface);
    }
}
