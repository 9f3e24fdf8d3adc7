/*
 * Shows one habit's history as a range calendar, running from the date returned by
 * getHabitDateString to today, next to a panel of statistics. It lets the user record a reset,
 * either for now through the add button or for an earlier day by tapping a calendar cell and
 * picking a time. Every reset path runs the same sequence: updateHabit with the new start, a
 * first-date snapshot when the habit has none, one or two insertLoss rows, copying the date and
 * time into the in-memory habit, updateStats, showCalendar, and setting the static change flags.
 * hasTypeOne and hasTypeTwo are set in onCreateView from the habit's records, and they decide how
 * many amount dialogs come before that sequence. The nested listener classes keep references up
 * the chain decorator, day click, time picker, so each one reaches the fragment's habit, database
 * and flags when a button is pressed.
 */
package app.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.ui.DateCellDimens;
import app.ui.NumberParser;

import com.example.withoutbadhabits.Habit;
import com.example.withoutbadhabits.HabitGoal;
import com.example.withoutbadhabits.HabitRecord;
import com.example.withoutbadhabits.HabitsDatabase;
import com.example.withoutbadhabits.MainActivity;
import com.example.withoutbadhabits.ProgressSnapshot;
import com.example.withoutbadhabits.R;
import com.example.withoutbadhabits.StatsMyHabit;
import com.savvi.rangedatepicker.CalendarCellView;
import com.savvi.rangedatepicker.CalendarPickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The state lives in package-private fields so the nested listener classes can read it through the
 * decorator's fragment reference. They read it when a dialog button is pressed, not when the
 * listener is built.
 */
public class HabitCalendarFragment extends Fragment {


    /**
     * habit stays null here unless set from outside before the view is created; onCreateView then
     * falls back to StatsMyHabit.habit.
     */
    public HabitCalendarFragment() {
        // Required empty public constructor
    }

    /**
     * Holds today's date as dd.MM.yyyy and the time as HH:mm, written by onCreateView, updateStats
     * (the date) and the add button.
     */
    String currentDate, currentDateHMS;
    /**
     * Root of the inflated layout. Every findViewById in updateStats, setupCalendar and the add
     * button goes through it, so onCreateView must set it before any of them runs.
     */
    ViewGroup rootView;
    /**
     * Habit shown on this screen. Besides its name and icon, its date fields hold a timestamp.
     * getMoneyAmount holds the year, getHourCount the month counted from 1 and getDayCount the
     * day. getResetCount holds the hour and getRewardCount the minute, which is how updateStats
     * reads them back into a calendar.
     */
    Habit habit;
    /**
     * Created for each view in onCreateView from the root view's context, and shared by every
     * listener through the fragment reference.
     */
    HabitsDatabase database;
    /**
     * Parsed with NumberParser from the habit's records in onCreateView. When several records
     * share a name, the last one scanned gives the value.
     */
    double typeTwoValue, typeOneValue;
    /**
     * hasTypeOne is true when a record's name equals the string R.string.P, and hasTypeTwo when
     * one equals R.string.O. Together they choose which amount dialogs a reset shows, which loss
     * labels are written, whether the loss count is halved, and which stat rows stay visible.
     */
    boolean hasTypeOne, hasTypeTwo;
    /**
     * Looked up again on every showCalendar call, because setupCalendar finds the view and calls
     * init afresh each time.
     */
    CalendarPickerView calendarView;
    /**
     * Backgrounds the decorator sets. selectedDayDrawable marks a loss on the start day or on
     * today. endDayDrawable marks the start day when it lies before the habit date.
     */
    Drawable selectedDayDrawable, endDayDrawable;

    /**
     * Loaded in onCreateView after showCalendar has run. The day-click dialog reads it only when a
     * cell is tapped, so it is set by then.
     */
    Typeface typeface;
    /**
     * Theme colour resolved from R.attr.a, applied as a colour filter to every icon and to the add
     * button.
     */
    int accentColor;


    /**
     * Per-cell rules for the picker. Only dates from startDate through endDate are touched. Those
     * after habitCal get a DayClickListener and earlier ones are deactivated. The start day and
     * today get a background when they hold a loss.
     */
    class CalendarDayDecorator implements com.savvi.rangedatepicker.CalendarCellDecorator {
        /**
         * Today, as passed by showCalendar; the last date the decorator handles.
         */
        final Date endDate;
        /**
         * startBeforeCal is the day before startDate. habitCal is the habit date already moved
         * back one day by setupCalendar, so a strict later-than test against it still accepts the
         * habit date's own cell.
         */
        final Calendar startBeforeCal, habitCal;
        final Date startDate;
        /**
         * Days that hold a loss, from database.getLossDates. contains uses Date equality, so a
         * cell matches only when its Date equals a stored one exactly.
         */
        final Set lossDates;
        /**
         * Same instant as endDate, kept as a Calendar because compareDays takes calendars.
         */
        final Calendar endCal;
        /**
         * Reference every nested listener walks through to reach the fragment's fields and its
         * getString, getContext and getResources.
         */
        final HabitCalendarFragment fragment;

        CalendarDayDecorator(HabitCalendarFragment fragment, Date endDate, Calendar startBeforeCal, Calendar habitCal, Date startDate, Set lossDates, Calendar endCal) {
            this.fragment = fragment;
            this.endDate = endDate;
            this.startBeforeCal = startBeforeCal;
            this.habitCal = habitCal;
            this.startDate = startDate;
            this.lossDates = lossDates;
            this.endCal = endCal;
        }

        /**
         * Called with each cell view and that cell's date. A cell that fails the outer test keeps
         * whatever state the picker gave it.
         */
        @Override
        public void decorate(CalendarCellView calendarCellView, Date date) {
            // A date passes when compareDates against endDate gives -1 or 0 and against
            // startBeforeCal gives 1. That is the window from startDate through endDate.
            if ((StatsMyHabit.compareDates(date, endDate) == -1 || StatsMyHabit.compareDates(date, endDate) == 0) && StatsMyHabit.compareDates(date, startBeforeCal.getTime()) == 1) {
                // Days after habitCal can be tapped to record a reset. Because habitCal is one day
                // before the habit date, the habit date's own cell is included.
                if (StatsMyHabit.compareDates(date, habitCal.getTime()) == 1) {
                    calendarCellView.setSelectable(true);
                    calendarCellView.setClickable(true);
                    calendarCellView.setOnClickListener(new DayClickListener(this, date));
                }
                else {

                    // Days before the habit date are shown deactivated, and their listener does
                    // nothing, so a tap starts no dialog.
                    calendarCellView.setDeactivated(true);

                    calendarCellView.setOnClickListener(new NoOpClickListener(this));
                }
                // Exact Date equality with startDate, which showCalendar builds at midnight from
                // the stored date string.
                if (date.equals(startDate)) {
                    // endDayDrawable marks the start day when the habit date is later. A loss on
                    // that day then replaces it with selectedDayDrawable, because that check runs
                    // second.
                    if (StatsMyHabit.compareDates(date, habitCal.getTime()) == -1) {
                        calendarCellView.setBackground(fragment.endDayDrawable);
                    }
                    if (lossDates.contains(date)) {
                        calendarCellView.setBackground(fragment.selectedDayDrawable);
                    }

                }


                // endCal carries the time of day of new Date(), so today's cell is checked through
                // compareDays rather than Date.equals as startDate was.
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(date);
                if (StatsMyHabit.compareDays(endCal, calendar1) == 0 && lossDates.contains(date)) {
                    calendarCellView.setBackground(fragment.selectedDayDrawable);
                }
            }
        }

        /**
         * Opens a 24-hour TimePicker for the tapped day. Its positive button passes the day's
         * calendar and the picker on to TimePickerSetListener, which finishes the reset.
         */
        class DayClickListener implements View.OnClickListener {
            final CalendarDayDecorator decorator;
            final Date selectedDate;

            DayClickListener(CalendarDayDecorator decorator, Date date) {
                this.decorator = decorator;
                selectedDate = date;
            }

            public void onClick(View view) {
                // Calendar of the tapped date. The save paths read day, month and year from it and
                // add 1 to Calendar.MONTH, since that field counts from 0.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectedDate);
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                final TimePicker timePicker = new TimePicker(decorator.fragment.getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                timePicker.setIs24HourView(Boolean.valueOf(true));
                timePicker.setLayoutParams(layoutParams);
                builder.setView(timePicker);
                // R.string.I and R.string.F label the save and cancel buttons in every dialog in
                // this file.
                builder.setPositiveButton(decorator.fragment.getString(R.string.I), new TimePickerSetListener(this, view, calendar, timePicker));
                builder.setNegativeButton(decorator.fragment.getString(R.string.F), new DialogCancelListener(this));
                AlertDialog alertDialog = builder.create();
                // AlertDialog creates its buttons when first shown, and getButton returns null
                // before that. The styling of both buttons therefore comes after show.
                alertDialog.show();

                // The dimension is truncated to whole pixels before use
                final int secondaryTextSize = (int) decorator.fragment.getResources().getDimension(DateCellDimens.secondaryTextSize);

                // Positive button in colour R.color.b, negative in R.color.c. Both use the
                // fragment's typeface and the truncated pixel size, with COMPLEX_UNIT_PX so the
                // value is not scaled again.
                final TextView positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                positiveButton.setTextColor(ContextCompat.getColor(view.getContext(), R.color.b));
                positiveButton.setTypeface(decorator.fragment.typeface);
                positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondaryTextSize);
                final TextView negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeButton.setTextColor(ContextCompat.getColor(decorator.fragment.getContext(), R.color.c));
                negativeButton.setTypeface(decorator.fragment.typeface);
                negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondaryTextSize);



            }

            /**
             * Closes the time picker without writing anything.
             */
            class DialogCancelListener implements DialogInterface.OnClickListener {
                final DayClickListener dayListener;

                DialogCancelListener(DayClickListener listener) {
                    dayListener = listener;
                }

                /**
                 * cancel dismisses the picker dialog. selectedCal and the picker object are
                 * dropped with this listener chain.
                 */
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            }

            /**
             * Runs when the time is confirmed, and picks the path. hasTypeTwo opens the
             * R.string.V0 amount dialog. Otherwise hasTypeOne opens the R.string.W0 amount dialog.
             * With neither flag the reset is written at once. hasTypeTwo is tested first, so a
             * habit with both flags goes through ValueEntryListener, which then asks for the
             * second amount.
             */
            class TimePickerSetListener implements DialogInterface.OnClickListener {
                final DayClickListener dayListener;
                /**
                 * anchorView is the tapped cell and supplies the context for the follow-up
                 * dialogs.
                 */
                final View anchorView;
                /**
                 * selectedCal and timePicker are read only when a save happens, after the picker
                 * dialog has closed. The objects still hold the chosen day and time.
                 */
                final Calendar selectedCal;
                final TimePicker timePicker;

                TimePickerSetListener(DayClickListener listener, View view, Calendar calendar, TimePicker picker) {
                    this.dayListener = listener;
                    this.anchorView = view;
                    this.selectedCal = calendar;
                    this.timePicker = picker;
                }

                public void onClick(DialogInterface dialog, int which) {
                    if (dayListener.decorator.fragment.hasTypeTwo) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(anchorView.getContext());
                        // Layout n serves every amount dialog. V is the title, S the cancel
                        // button, R the save button, T the info text and U the number field.
                        View dialogView = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.n, null);
                        TextView titleText = dialogView.findViewById(R.id.V);
                        Button cancelBtn = dialogView.findViewById(R.id.S);
                        Button saveBtn = dialogView.findViewById(R.id.R);
                        TextView infoText = dialogView.findViewById(R.id.T);
                        EditText valueField = dialogView.findViewById(R.id.U);

                        // Numeric keyboard with a decimal point. The text is still checked for
                        // emptiness on save and parsed by NumberParser.
                        valueField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        titleText.setText(dayListener.decorator.fragment.getString(R.string.V0) + " " + dayListener.decorator.fragment.habit.getName());
                        saveBtn.setText(dayListener.decorator.fragment.getString(R.string.I));
                        cancelBtn.setText(dayListener.decorator.fragment.getString(R.string.F));
                        infoText.setText(R.string.E2);
                        builder.setView(dialogView);
                        // The builder's own buttons are not used. The layout's buttons carry the
                        // listeners, and each listener closes this dialog itself.
                        final AlertDialog innerDialog = builder.create();
                        saveBtn.setOnClickListener(new ValueEntryListener(this, valueField, innerDialog));

                        cancelBtn.setOnClickListener(new TimePickerCancelListener(this, innerDialog));
                        innerDialog.show();
                        // Returns so nothing below runs now; the save listener records the reset
                        // once the amount is entered.
                        return;

                    }
                    // Reached only when hasTypeTwo is false. The single amount dialog here is
                    // titled with R.string.W0.
                    if(dayListener.decorator.fragment.hasTypeOne){
                        AlertDialog.Builder builder = new AlertDialog.Builder(anchorView.getContext());
                        View dialogView = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.n, null);
                        TextView titleText = dialogView.findViewById(R.id.V);
                        Button cancelBtn = dialogView.findViewById(R.id.S);
                        Button saveBtn = dialogView.findViewById(R.id.R);
                        TextView infoText = dialogView.findViewById(R.id.T);
                        EditText valueField = dialogView.findViewById(R.id.U);

                        valueField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        titleText.setText(dayListener.decorator.fragment.getString(R.string.W0) + " " + dayListener.decorator.fragment.habit.getName());
                        saveBtn.setText(dayListener.decorator.fragment.getString(R.string.I));
                        cancelBtn.setText(dayListener.decorator.fragment.getString(R.string.F));
                        infoText.setText(R.string.E2);
                        builder.setView(dialogView);
                        final AlertDialog innerDialog = builder.create();
                        saveBtn.setOnClickListener(new NoteEntrySaveListener(this, valueField, innerDialog));
                        cancelBtn.setOnClickListener(new NoteEntryCancelListener(this, innerDialog));
                        innerDialog.show();
                        return;
                    }
                    // New stored start: the tapped day with the picked time. The argument order is
                    // name, day, month counted from 1, year, minute, hour and icon, the same in
                    // every Habit built in this file.
                    Habit habitUpdate = new Habit(dayListener.decorator.fragment.habit.getName(), selectedCal.get(Calendar.DAY_OF_MONTH), selectedCal.get(Calendar.MONTH) + 1, selectedCal.get(Calendar.YEAR), timePicker.getCurrentMinute(), timePicker.getCurrentHour(), dayListener.decorator.fragment.habit.getIconRes());
                    // updateHabit receives the unchanged habit object, which at this point still
                    // holds the old date and time, together with the replacement.
                    dayListener.decorator.fragment.database.updateHabit(dayListener.decorator.fragment.habit, habitUpdate);
                    // Linear search of the stored first-date snapshots for this habit's id. An
                    // empty list or no match inserts one snapshot; a match inserts nothing.
                    // getHabitId is queried again on each pass.
                    ArrayList progressList = dayListener.decorator.fragment.database.getFirstDates();
                    int index = 0;
                    // Store the first date only if this habit has none yet
                    while (true) {
                        if (index >= progressList.size()) {
                            // The setters below run after this call, so the snapshot is taken from
                            // the habit object's fields as they stand here. The order here is day,
                            // month, year, minute, hour, name.
                            dayListener.decorator.fragment.database.insertFirstDate(dayListener.decorator.fragment.habit.getDayCount(), dayListener.decorator.fragment.habit.getHourCount(), dayListener.decorator.fragment.habit.getMoneyAmount(), dayListener.decorator.fragment.habit.getRewardCount(), dayListener.decorator.fragment.habit.getResetCount(), dayListener.decorator.fragment.habit.getName());
                            break;
                        } else if (((ProgressSnapshot) progressList.get(index)).getHabitId() == dayListener.decorator.fragment.database.getHabitId(dayListener.decorator.fragment.habit.getName())) {
                            break;
                        } else {
                            index++;
                        }
                    }
                    // One loss row for the tapped day with label "other", 0 and amount 0.0, used
                    // when neither flag is set.
                    dayListener.decorator.fragment.database.insertLoss(selectedCal.get(Calendar.DAY_OF_MONTH), selectedCal.get(Calendar.MONTH) + 1, selectedCal.get(Calendar.YEAR), "other", 0, 0.0d, dayListener.decorator.fragment.habit.getName());
                    // The in-memory habit receives the same date and time as habitUpdate.
                    // updateStats then measures hours from the new start without reloading the
                    // habit.
                    dayListener.decorator.fragment.habit.setMoneyAmount(selectedCal.get(Calendar.YEAR));
                    dayListener.decorator.fragment.habit.setHourCount(selectedCal.get(Calendar.MONTH) + 1);
                    dayListener.decorator.fragment.habit.setDayCount(selectedCal.get(Calendar.DAY_OF_MONTH));
                    dayListener.decorator.fragment.habit.setResetCount(timePicker.getCurrentHour());
                    dayListener.decorator.fragment.habit.setRewardCount(timePicker.getCurrentMinute());
                    // Rereads goal and loss counts from the database and recomputes the hours from
                    // the fields just set.
                    dayListener.decorator.fragment.updateStats();

                    // Rebuilds the calendar and scrolls back to the tapped day instead of today.
                    dayListener.decorator.fragment.showCalendar(dayListener.selectedDate);
                    // Static flags on StatsMyHabit mark the time and money totals as stale for the
                    // kinds this habit tracks. MainActivity.habitsChanged marks the habit list as
                    // changed.
                    if (dayListener.decorator.fragment.hasTypeOne) {
                        StatsMyHabit.totalTimeStale = true;
                    }
                    if (dayListener.decorator.fragment.hasTypeTwo) {
                        StatsMyHabit.totalMoneyStale = true;
                    }
                    MainActivity.habitsChanged = true;

                }

                /**
                 * Save for the R.string.W0 dialog when only hasTypeOne is set. A non-empty amount
                 * records the reset with one R.string.P loss carrying that amount. An empty field
                 * shows the R.string.z0 toast and writes nothing. The dialog is cancelled in both
                 * cases.
                 */
                class NoteEntrySaveListener implements View.OnClickListener {
                    final TimePickerSetListener setListener;
                    final EditText input;
                    final AlertDialog dialog;

                    NoteEntrySaveListener(TimePickerSetListener listener, EditText editText, AlertDialog alertDialog) {
                        this.setListener = listener;
                        this.input = editText;
                        this.dialog = alertDialog;
                    }

                    public void onClick(View view) {
                        // matches("") is true only for an empty string. A field holding spaces
                        // passes this test and goes on to NumberParser.
                        if (!input.getText().toString().matches("")) {
                            Habit habitUpdate = new Habit(setListener.dayListener.decorator.fragment.habit.getName(),
                                    setListener.selectedCal.get(Calendar.DAY_OF_MONTH), setListener.selectedCal.get(Calendar.MONTH) + 1,
                                    setListener.selectedCal.get(Calendar.YEAR), setListener.timePicker.getCurrentMinute(),
                                    setListener.timePicker.getCurrentHour(),
                                    setListener.dayListener.decorator.fragment.habit.getIconRes());
                            setListener.dayListener.decorator.fragment.database.updateHabit(setListener.dayListener.decorator.fragment.habit, habitUpdate);
                            ArrayList progressList = setListener.dayListener.decorator.fragment.database.getFirstDates();
                            int index = 0;
                            while (true) {
                                if (index >= progressList.size()) {
                                    setListener.dayListener.decorator.fragment.database.insertFirstDate(setListener.dayListener.decorator.fragment.habit.getDayCount(), setListener.dayListener.decorator.fragment.habit.getHourCount(), setListener.dayListener.decorator.fragment.habit.getMoneyAmount(), setListener.dayListener.decorator.fragment.habit.getRewardCount(), setListener.dayListener.decorator.fragment.habit.getResetCount(), setListener.dayListener.decorator.fragment.habit.getName());
                                    break;
                                } else if (((ProgressSnapshot) progressList.get(index)).getHabitId() == setListener.dayListener.decorator.fragment.database.getHabitId(setListener.dayListener.decorator.fragment.habit.getName())) {
                                    break;
                                } else {
                                    index++;
                                }
                            }
                            // The amount typed here, parsed by NumberParser.parseDecimal, is
                            // stored with the R.string.P label on the tapped day.
                            setListener.dayListener.decorator.fragment.database.insertLoss(setListener.selectedCal.get(Calendar.DAY_OF_MONTH), setListener.selectedCal.get(Calendar.MONTH) + 1, setListener.selectedCal.get(Calendar.YEAR), setListener.dayListener.decorator.fragment.getString(R.string.P), 0, NumberParser.parseDecimal(input.getText().toString()), setListener.dayListener.decorator.fragment.habit.getName());
                            setListener.dayListener.decorator.fragment.habit.setMoneyAmount(setListener.selectedCal.get(Calendar.YEAR));
                            setListener.dayListener.decorator.fragment.habit.setHourCount(setListener.selectedCal.get(Calendar.MONTH) + 1);
                            setListener.dayListener.decorator.fragment.habit.setDayCount(setListener.selectedCal.get(Calendar.DAY_OF_MONTH));
                            setListener.dayListener.decorator.fragment.habit.setResetCount(setListener.timePicker.getCurrentHour());
                            setListener.dayListener.decorator.fragment.habit.setRewardCount(setListener.timePicker.getCurrentMinute());
                            setListener.dayListener.decorator.fragment.updateStats();

                            // Scrolls back to the tapped day, as in the direct path.
                            setListener.dayListener.decorator.fragment.showCalendar(setListener.dayListener.selectedDate);
                            if (setListener.dayListener.decorator.fragment.hasTypeOne) {
                                StatsMyHabit.totalTimeStale = true;
                            }
                            if (setListener.dayListener.decorator.fragment.hasTypeTwo) {
                                StatsMyHabit.totalMoneyStale = true;
                            }
                            MainActivity.habitsChanged = true;
                        } else {
                            Toast.makeText(setListener.dayListener.decorator.fragment.getContext(), setListener.dayListener.decorator.fragment.getString(R.string.z0), Toast.LENGTH_LONG).show();
                        }
                        // Runs after the save or the toast, so the dialog closes whether or not
                        // anything was written.
                        dialog.cancel();
                    }
                }


                /**
                 * Closes the R.string.V0 amount dialog; no reset is recorded.
                 */
                class TimePickerCancelListener implements View.OnClickListener {
                    final TimePickerSetListener setListener;
                    final AlertDialog dialog;

                    TimePickerCancelListener(TimePickerSetListener listener, AlertDialog alertDialog) {
                        this.setListener = listener;
                        this.dialog = alertDialog;
                    }

                    public void onClick(View view) {
                        dialog.cancel();
                    }
                }

                /**
                 * Save for the R.string.V0 dialog. With hasTypeOne false it records the reset with
                 * one R.string.O loss. With hasTypeOne true it opens the R.string.W0 dialog and
                 * leaves recording to ValueEntrySaveListener, which reads this dialog's amount
                 * through its entryListener reference.
                 */
                class ValueEntryListener implements View.OnClickListener {
                    final TimePickerSetListener setListener;
                    final EditText input;
                    final AlertDialog dialog;

                    ValueEntryListener(TimePickerSetListener listener, EditText editText, AlertDialog alertDialog) {
                        this.setListener = listener;
                        this.input = editText;
                        this.dialog = alertDialog;
                    }

                    public void onClick(View view) {
                        // An empty first amount stops here with the toast, so the second dialog
                        // opens only after a non-empty first amount.
                        if (!input.getText().toString().matches("")) {
                            if (!setListener.dayListener.decorator.fragment.hasTypeOne) {
                                Habit habitUpdate = new Habit(setListener.dayListener.decorator.fragment.habit.getName(), setListener.selectedCal.get(Calendar.DAY_OF_MONTH),
                                        setListener.selectedCal.get(Calendar.MONTH) + 1, setListener.selectedCal.get(Calendar.YEAR), setListener.timePicker.getCurrentMinute(),
                                        setListener.timePicker.getCurrentHour(),
                                        setListener.dayListener.decorator.fragment.habit.getIconRes());
                                setListener.dayListener.decorator.fragment.database.updateHabit(setListener.dayListener.decorator.fragment.habit, habitUpdate);
                                ArrayList progressList = setListener.dayListener.decorator.fragment.database.getFirstDates();
                                int index = 0;
                                while (true) {
                                    if (index >= progressList.size()) {
                                        setListener.dayListener.decorator.fragment.database.insertFirstDate(setListener.dayListener.decorator.fragment.habit.getDayCount(),
                                                setListener.dayListener.decorator.fragment.habit.getHourCount(), setListener.dayListener.decorator.fragment.habit.getMoneyAmount(),
                                                setListener.dayListener.decorator.fragment.habit.getRewardCount(), setListener.dayListener.decorator.fragment.habit.getResetCount(),
                                                setListener.dayListener.decorator.fragment.habit.getName());
                                        break;
                                    } else if (((ProgressSnapshot) progressList.get(index)).getHabitId() == setListener.dayListener.decorator.fragment.database.getHabitId(setListener.dayListener.decorator.fragment.habit.getName())) {
                                        break;
                                    } else {
                                        index++;
                                    }
                                }
                                // The amount goes in with the R.string.O label; it is the single
                                // loss row on this path.
                                setListener.dayListener.decorator.fragment.database.insertLoss(setListener.selectedCal.get(Calendar.DAY_OF_MONTH), setListener.selectedCal.get(Calendar.MONTH) + 1,
                                        setListener.selectedCal.get(Calendar.YEAR), setListener.dayListener.decorator.fragment.getString(R.string.O), 0, NumberParser.parseDecimal(input.getText().toString()),
                                        setListener.dayListener.decorator.fragment.habit.getName());
                                setListener.dayListener.decorator.fragment.habit.setMoneyAmount(setListener.selectedCal.get(Calendar.YEAR));
                                setListener.dayListener.decorator.fragment.habit.setHourCount(setListener.selectedCal.get(Calendar.MONTH) + 1);
                                setListener.dayListener.decorator.fragment.habit.setDayCount(setListener.selectedCal.get(Calendar.DAY_OF_MONTH));
                                setListener.dayListener.decorator.fragment.habit.setResetCount(setListener.timePicker.getCurrentHour());
                                setListener.dayListener.decorator.fragment.habit.setRewardCount(setListener.timePicker.getCurrentMinute());
                                setListener.dayListener.decorator.fragment.updateStats();
                                setListener.dayListener.decorator.fragment.showCalendar(setListener.dayListener.selectedDate);
                                if (setListener.dayListener.decorator.fragment.hasTypeOne) {
                                    StatsMyHabit.totalTimeStale = true;
                                }
                                if (setListener.dayListener.decorator.fragment.hasTypeTwo) {
                                    StatsMyHabit.totalMoneyStale = true;
                                }
                                MainActivity.habitsChanged = true;
                            } else {
                                // Second amount dialog for habits with both flags, built from the
                                // same layout n and titled with R.string.W0.
                                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                                View dialogView = LayoutInflater.from(view.getContext()).inflate(R.layout.n, null);
                                TextView titleText = dialogView.findViewById(R.id.V);
                                Button cancelBtn = dialogView.findViewById(R.id.S);
                                Button saveBtn = dialogView.findViewById(R.id.R);
                                TextView infoText = dialogView.findViewById(R.id.T);
                                EditText valueField = dialogView.findViewById(R.id.U);

                                valueField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                titleText.setText(setListener.dayListener.decorator.fragment.getString(R.string.W0) + " " + setListener.dayListener.decorator.fragment.habit.getName());
                                saveBtn.setText(setListener.dayListener.decorator.fragment.getString(R.string.I));
                                cancelBtn.setText(setListener.dayListener.decorator.fragment.getString(R.string.F));
                                infoText.setText(R.string.E2);
                                builder.setView(dialogView);
                                final AlertDialog innerDialog = builder.create();
                                // Passing this listener lets the final save read the first
                                // dialog's field as entryListener.input.
                                saveBtn.setOnClickListener(new ValueEntrySaveListener(this, valueField, innerDialog));
                                cancelBtn.setOnClickListener(new ValueEntryCancelListener(this, innerDialog));
                                innerDialog.show();
                            }
                        } else {
                            Toast.makeText(setListener.dayListener.decorator.fragment.getContext(), setListener.dayListener.decorator.fragment.getString(R.string.z0), Toast.LENGTH_LONG).show();
                        }
                        // Closes this dialog even after opening the next one. The new dialog is
                        // separate and stays up, and this dialog's EditText object keeps its text
                        // for ValueEntrySaveListener.
                        dialog.cancel();
                    }

                    /**
                     * Final save when both flags are set. Only this dialog's field is checked,
                     * since the first was checked before this dialog opened. Then two loss rows
                     * are inserted for the tapped day: one labelled R.string.O with the first
                     * dialog's amount and one labelled R.string.P with this dialog's amount.
                     */
                    class ValueEntrySaveListener implements View.OnClickListener {
                        final ValueEntryListener entryListener;
                        final EditText input;
                        final AlertDialog dialog;

                        ValueEntrySaveListener(ValueEntryListener listener, EditText editText, AlertDialog alertDialog) {
                            this.entryListener = listener;
                            this.input = editText;
                            this.dialog = alertDialog;
                        }

                        public void onClick(View view) {
                            if (!input.getText().toString().matches("")) {
                                Habit habitUpdate = new Habit(entryListener.setListener.dayListener.decorator.fragment.habit.getName(),
                                        entryListener.setListener.selectedCal.get(Calendar.DAY_OF_MONTH), entryListener.setListener.selectedCal.get(Calendar.MONTH) + 1,
                                        entryListener.setListener.selectedCal.get(Calendar.YEAR), entryListener.setListener.timePicker.getCurrentMinute(),
                                        entryListener.setListener.timePicker.getCurrentHour(),
                                        entryListener.setListener.dayListener.decorator.fragment.habit.getIconRes());
                                entryListener.setListener.dayListener.decorator.fragment.database.updateHabit(entryListener.setListener.dayListener.decorator.fragment.habit, habitUpdate);
                                ArrayList progressList = entryListener.setListener.dayListener.decorator.fragment.database.getFirstDates();
                                int index = 0;
                                while (true) {
                                    if (index >= progressList.size()) {
                                        entryListener.setListener.dayListener.decorator.fragment.database.insertFirstDate(entryListener.setListener.dayListener.decorator.fragment.habit.getDayCount(),
                                                entryListener.setListener.dayListener.decorator.fragment.habit.getHourCount(), entryListener.setListener.dayListener.decorator.fragment.habit.getMoneyAmount(),
                                                entryListener.setListener.dayListener.decorator.fragment.habit.getRewardCount(), entryListener.setListener.dayListener.decorator.fragment.habit.getResetCount(),
                                                entryListener.setListener.dayListener.decorator.fragment.habit.getName());
                                        break;
                                    } else if (((ProgressSnapshot) progressList.get(index)).getHabitId() == entryListener.setListener.dayListener.decorator.fragment.database.getHabitId(entryListener.setListener.dayListener.decorator.fragment.habit.getName())) {
                                        break;
                                    } else {
                                        index++;
                                    }
                                }
                                // entryListener.input is the R.string.V0 dialog's field. The bare
                                // input in the next call is this dialog's own field.
                                entryListener.setListener.dayListener.decorator.fragment.database.insertLoss(entryListener.setListener.selectedCal.get(Calendar.DAY_OF_MONTH), entryListener.setListener.selectedCal.get(Calendar.MONTH) + 1,
                                        entryListener.setListener.selectedCal.get(Calendar.YEAR), entryListener.setListener.dayListener.decorator.fragment.getString(R.string.O), 0,
                                        NumberParser.parseDecimal(entryListener.input.getText().toString()), entryListener.setListener.dayListener.decorator.fragment.habit.getName());
                                entryListener.setListener.dayListener.decorator.fragment.database.insertLoss(entryListener.setListener.selectedCal.get(Calendar.DAY_OF_MONTH), entryListener.setListener.selectedCal.get(Calendar.MONTH) + 1, entryListener.setListener.selectedCal.get(Calendar.YEAR),
                                        entryListener.setListener.dayListener.decorator.fragment.getString(R.string.P), 0, NumberParser.parseDecimal(input.getText().toString()),
                                        entryListener.setListener.dayListener.decorator.fragment.habit.getName());
                                // The setters run once, after both losses, so both rows and the
                                // snapshot check share the same tapped day.
                                entryListener.setListener.dayListener.decorator.fragment.habit.setMoneyAmount(entryListener.setListener.selectedCal.get(Calendar.YEAR));
                                entryListener.setListener.dayListener.decorator.fragment.habit.setHourCount(entryListener.setListener.selectedCal.get(Calendar.MONTH) + 1);
                                entryListener.setListener.dayListener.decorator.fragment.habit.setDayCount(entryListener.setListener.selectedCal.get(Calendar.DAY_OF_MONTH));
                                entryListener.setListener.dayListener.decorator.fragment.habit.setResetCount(entryListener.setListener.timePicker.getCurrentHour());
                                entryListener.setListener.dayListener.decorator.fragment.habit.setRewardCount(entryListener.setListener.timePicker.getCurrentMinute());
                                entryListener.setListener.dayListener.decorator.fragment.updateStats();
                                // Scrolls the rebuilt calendar back to the tapped day.
                                entryListener.setListener.dayListener.decorator.fragment.showCalendar(entryListener.setListener.dayListener.selectedDate);
                                if (entryListener.setListener.dayListener.decorator.fragment.hasTypeOne) {
                                    StatsMyHabit.totalTimeStale = true;
                                }
                                if (entryListener.setListener.dayListener.decorator.fragment.hasTypeTwo) {
                                    StatsMyHabit.totalMoneyStale = true;
                                }
                                MainActivity.habitsChanged = true;
                            } else {
                                Toast.makeText(entryListener.setListener.dayListener.decorator.fragment.getContext(), entryListener.setListener.dayListener.decorator.fragment.getString(R.string.z0), Toast.LENGTH_LONG).show();
                            }
                            // Only the second dialog needs closing here; the first was cancelled
                            // when this one opened.
                            dialog.cancel();
                        }
                    }

                    /**
                     * Closes the second amount dialog. The first is already closed, so no reset is
                     * recorded.
                     */
                    class ValueEntryCancelListener implements View.OnClickListener {
                        final ValueEntryListener entryListener;
                        final AlertDialog dialog;

                        ValueEntryCancelListener(ValueEntryListener listener, AlertDialog alertDialog) {
                            this.entryListener = listener;
                            this.dialog = alertDialog;
                        }

                        public void onClick(View view) {
                            dialog.cancel();
                        }
                    }
                }

                /**
                 * Closes the R.string.W0 dialog opened for habits with only hasTypeOne; nothing is
                 * written.
                 */
                class NoteEntryCancelListener implements View.OnClickListener {
                    final TimePickerSetListener setListener;
                    final AlertDialog dialog;

                    NoteEntryCancelListener(TimePickerSetListener listener, AlertDialog alertDialog) {
                        this.setListener = listener;
                        this.dialog = alertDialog;
                    }

                    public void onClick(View view) {
                        dialog.cancel();
                    }
                }
            }
        }

        /**
         * Installed on deactivated cells so a tap on a day before the habit date has no effect.
         */
        class NoOpClickListener implements View.OnClickListener {
            final CalendarDayDecorator decorator;

            NoOpClickListener(CalendarDayDecorator decorator) {
                this.decorator = decorator;
            }

            public void onClick(View view) {
            }
        }
    }

    /**
     * Builds the picker for startDate through endDate in RANGE mode with both ends selected and
     * lossDates highlighted. It then swaps in a single CalendarDayDecorator. habitStartCal is
     * changed in place, so the caller's Calendar ends up one day earlier.
     */
    private void setupCalendar(Date startDate, Date endDate, Set lossDates, ArrayList deactivatedWeekDays, Calendar habitStartCal, Date selectedDate) {
        // Calendar.HOUR is the hour within the AM or PM half. After these two sets a morning time
        // reads 00:00 and an afternoon time 12:00 on the same day, and seconds and milliseconds
        // are left as they were.
        habitStartCal.set(Calendar.HOUR, 0);
        habitStartCal.set(Calendar.MINUTE, 0);
        // Moved back one day so the decorator's strict later-than test against it accepts the
        // habit date's own cell.
        habitStartCal.add(Calendar.DAY_OF_MONTH, -1);
        // init receives the day after endDate as its upper bound, so the range it builds reaches
        // through endDate itself.
        Calendar pickerEndCal = Calendar.getInstance();
        pickerEndCal.setTime(endDate);
        pickerEndCal.add(Calendar.DAY_OF_MONTH, 1);
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(endDate);
        Calendar startBeforeCal = Calendar.getInstance();
        startBeforeCal.setTime(startDate);
        // startBeforeCal is one day before startDate, so the decorator's strict "later than" test still
        // lets startDate itself through.
        startBeforeCal.add(Calendar.DAY_OF_MONTH, -1);
        calendarView = rootView.findViewById(R.id.v);
        calendarView.init(startDate,
                        pickerEndCal.getTime(),
                        new SimpleDateFormat("LLLL yyyy", Locale.getDefault()))
                .inMode(CalendarPickerView.SelectionMode.RANGE)
                .withDeactivateDates(deactivatedWeekDays)
                .withHighlightedDates(new ArrayList(lossDates))
                .withSelectedDates(Arrays.asList(startDate, endDate));
        // selectedDate is the day tapped before a reset. null, as passed from onCreateView and the
        // add button, scrolls to today.
        if (selectedDate == null) {
            calendarView.scrollToDate(endDate);
        } else {
            calendarView.scrollToDate(selectedDate);
        }
        // The picker's decorators are replaced here by a new list holding only the decorator
        // built below.
        calendarView.setDecorators(new ArrayList<>());
        // The decorator gets the same endDate, startDate and lossDates the picker was built with,
        // plus the two shifted calendars and endCal.
        calendarView.getDecorators().add(new CalendarDayDecorator(this, endDate, startBeforeCal, habitStartCal, startDate, lossDates, endCal));
    }

    /**
     * The argument is only the date to scroll to. The start is rebuilt from the stored date
     * string, split on dots into day, month and year. The month part is reduced by 1 because
     * GregorianCalendar counts months from 0, so a month part of 3 gives Calendar month 2. Today,
     * the loss dates, an empty list of deactivated dates and getHabitDate complete the call.
     */
    final void showCalendar(Date startDate) {
        String dateFromDb = database.getHabitDateString(habit.getName());
        // split takes a regular expression, hence the escaped dot. Fewer than three parts throw
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException from
        // parseInt.
        String[] dateParts = dateFromDb.split("\\.");
        setupCalendar(
                new GregorianCalendar(
                        Integer.parseInt(dateParts[2]),
                        Integer.parseInt(dateParts[1]) - 1,
                        Integer.parseInt(dateParts[0])
                ).getTime(),
                new Date(),
                database.getLossDates(habit.getName()),
                new ArrayList<>(),
                database.getHabitDate(habit.getName()),
                startDate);
    }


    /**
     * Refreshes the statistics panel after a reset: first-date text, done goals, loss count and
     * hours since the stored start. It also shows the time and money totals, or collapses their
     * rows according to hasTypeOne and hasTypeTwo. It overwrites currentDate with today. The steps
     * repeat those in onCreateView except for the currency label.
     */
    public void updateStats(){
        GregorianCalendar oldCalendar = new GregorianCalendar();
        oldCalendar.set(habit.getMoneyAmount(), habit.getHourCount() - 1, habit.getDayCount());
        int oldYear = MainActivity.getDatePart(currentDate,"year"), oldMonth = MainActivity.getDatePart(currentDate,"month"), oldDayOfMonth = MainActivity.getDatePart(currentDate,"day");


        //Initialize stats
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        TextView statHours = rootView.findViewById(R.id.s2);

        TextView hoursLabelTextView = rootView.findViewById(R.id.t2);
        hoursLabelTextView.setTypeface(typeface);

        TextView statTime = rootView.findViewById(R.id.q2);

        TextView statTimeLabel = rootView.findViewById(R.id.r2);
        statTimeLabel.setTypeface(typeface);

        TextView statResets = rootView.findViewById(R.id.p1);

        TextView statResetsLabel = rootView.findViewById(R.id.q1);
        statResetsLabel.setTypeface(typeface);



        statHours.setTypeface(typeface);

        statTime.setTypeface(typeface);

        statResets.setTypeface(typeface);


        TextView lastCheckInTextView = rootView.findViewById(R.id.K2);
        TextView lastCheckInLabel = rootView.findViewById(R.id.L2);
        lastCheckInLabel.setTypeface(typeface);
        lastCheckInTextView.setTypeface(typeface);


        // Once a first-date snapshot exists, the shown date is the snapshot's day.month.year.
        // Before that it comes from the habit's own date fields, which hold day, month and year.
        if (database.hasFirstDate(habit.getName())) {
            ProgressSnapshot firstSnapshot = database.getFirstDateForHabit(habit.getName());
            lastCheckInTextView.setText(firstSnapshot.getDay() + "." + firstSnapshot.getMonth() + "." + firstSnapshot.getYear());
        } else {
            lastCheckInTextView.setText(habit.getDayCount() + "." + habit.getHourCount() + "." + habit.getMoneyAmount());
        }

        TextView disciplineTextView = rootView.findViewById(R.id.F2);
        TextView disciplineLabel = rootView.findViewById(R.id.G2);
        disciplineLabel.setTypeface(typeface);

        disciplineTextView.setTypeface(typeface);


        TextView goalsTextView = rootView.findViewById(R.id.H2);
        TextView goalsLabel = rootView.findViewById(R.id.I2);
        goalsLabel.setTypeface(typeface);

        goalsTextView.setTypeface(typeface);


        // Counts the goals whose isDone is true; an empty list shows 0.
        ArrayList goalsList = database.getRewards(habit.getName());
        int completedGoals = 0;

        for (int i = 0; i < goalsList.size(); i++) {
            HabitGoal goal = (HabitGoal) goalsList.get(i);
            if (goal.isDone()) {
                completedGoals++;
            }
        }

        goalsTextView.setText(""+ completedGoals);


        // The loop only counts entries, so count ends equal to lossesList.size().
        ArrayList lossesList = database.getLossesForHabit(habit.getName());
        int count = 0;

        for (int j = 0; j < lossesList.size(); j++) {
            count++;
        }
        // With both values tracked, each reset is stored as two entries
        if (hasTypeTwo && hasTypeOne) {
            // Integer division drops a remainder; 7 rows show 3.
            disciplineTextView.setText(""+ count / 2);
        } else {
            disciplineTextView.setText("" + count);
        }

        GregorianCalendar habitDateCal = new GregorianCalendar();
        GregorianCalendar currentDateCal = new GregorianCalendar();

        // Stored start as a calendar. The year comes from getMoneyAmount, the month from
        // getHourCount minus 1 and the day from getDayCount. The hour comes from getResetCount and
        // the minute from getRewardCount.
        habitDateCal.set(habit.getMoneyAmount(), habit.getHourCount() - 1, habit.getDayCount(), habit.getResetCount(), habit.getRewardCount());
        Date currentDateTime = new Date();
        // Updates the currentDate field. The time goes into a local that shadows currentDateHMS,
        // so the field keeps the value set in onCreateView or by the add button.
        currentDate = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(currentDateTime);
        String currentDateHMS = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(currentDateTime);
        // Now to the minute, rebuilt from the two formatted strings. set with year, month, day,
        // hour and minute leaves the seconds and milliseconds each calendar had when created.
        currentDateCal.set(MainActivity.getDatePart(currentDate, "year"), MainActivity.getDatePart(currentDate, "month") - 1, MainActivity.getDatePart(currentDate, "day"), MainActivity.getTimePart(currentDateHMS, "hour"), MainActivity.getTimePart(currentDateHMS, "min"));
        MainActivity.daysBetween(habitDateCal.getTime(), currentDateCal.getTime());
        // Hours from the stored start to now, rounded to the nearest whole number; 50.6 hours
        // shows 51.
        statHours.setText("" + Math.round(MainActivity.hoursBetween(habitDateCal.getTime(), currentDateCal.getTime())));

        ImageView clockIcon = rootView.findViewById(R.id.a1);
        ImageView moneyIcon = rootView.findViewById(R.id.W0);
        // Icons are tinted on every refresh, even when their row is collapsed below.
        moneyIcon.setColorFilter(accentColor);
        clockIcon.setColorFilter(accentColor);


        if (hasTypeOne) {
            // Total from StatsMyHabit.calculateTotalTime, rounded and boxed as a Long for the %s
            // format.
            statTime.setText(String.format("%s", Long.valueOf(Math.round(StatsMyHabit.calculateTotalTime(habit, getContext(), database)))));
            statTimeLabel.setVisibility(View.VISIBLE);
            clockIcon.setVisibility(View.VISIBLE);
            statTime.setVisibility(View.VISIBLE);
        } else {

            // INVISIBLE still reserves layout space. The text is therefore also shrunk to 0.1 and
            // the icon's height set to 1 pixel, so the row takes almost no room.
            statTime.setVisibility(View.INVISIBLE);
            statTime.setTextSize(0.1F);

            statTimeLabel.setVisibility(View.INVISIBLE);
            statTimeLabel.setTextSize(0.1F);

            // The cast needs the icon's parent to be a LinearLayout; any other parent throws
            // ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) clockIcon.getLayoutParams();
            params.height = 1;
            clockIcon.setLayoutParams(params);

        }


        if (hasTypeTwo) {
            statResets.setVisibility(View.VISIBLE);

            // Total from StatsMyHabit.calculateTotalMoney, rounded the same way as the time total.
            statResets.setText(String.format("%s", Long.valueOf(Math.round(StatsMyHabit.calculateTotalMoney(habit, getContext(), database)))));
            statResetsLabel.setVisibility(View.VISIBLE);
            moneyIcon.setVisibility(View.VISIBLE);
        } else {
            // Same collapse as the time row, applied to the money value, its label and its icon.
            statResets.setVisibility(View.INVISIBLE);
            statResets.setTextSize(0.1F);
            statResetsLabel.setVisibility(View.INVISIBLE);
            statResetsLabel.setTextSize(0.1F);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) moneyIcon.getLayoutParams();
            params.height = 1;
            moneyIcon.setLayoutParams(params);

        }
    }

    /**
     * Builds the whole screen. It loads the habit, draws the calendar and reads the habit's
     * records into the flags. It then fills the statistics and wires the add button, which records
     * a reset stamped with the moment of the tap.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(
                R.layout.U, container, false);

        database = new HabitsDatabase(rootView.getContext());

        // DateCellDimens supplies the drawable ids for the decorator's two cell backgrounds.
        selectedDayDrawable = ContextCompat.getDrawable(rootView.getContext(), DateCellDimens.selectedDrawable);
        endDayDrawable = ContextCompat.getDrawable(rootView.getContext(), DateCellDimens.rangeDrawable);
        // Resolved once per view and shared by the icons here and in updateStats.
        accentColor = MainActivity.resolveThemeColor(rootView.getContext(), R.attr.a);

        // A habit set on the field before the view is built takes priority, then
        // StatsMyHabit.habit. With neither, MainActivity starts in a new, cleared task, and the
        // bare layout is returned without a calendar or stats.
        if (habit == null) {
            if (StatsMyHabit.habit == null) {
                Toast.makeText(getContext(), getString(R.string.u0), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                return rootView;
            }
            else {
                habit = StatsMyHabit.habit;
            }
        }

        // The calendar is drawn before the flags are computed. The decorator reads hasTypeOne and
        // hasTypeTwo only when a cell is tapped, so they are set by then.
        showCalendar(null);
        // Flags and values are cleared before the scan so a recreated view does not keep results
        // from a previous habit.
        hasTypeOne =false;
        hasTypeTwo = false;
        typeOneValue = 0;
        typeTwoValue = 0;



        ImageView typeOneImageView = rootView.findViewById(R.id.b1);
        ImageView typeTwoImageView = rootView.findViewById(R.id.R0);
        ImageView resetImageView = rootView.findViewById(R.id.K0);
        ImageView rewardImageView = rootView.findViewById(R.id.L0);
        typeOneImageView.setColorFilter(accentColor);
        typeTwoImageView.setColorFilter(accentColor);
        resetImageView.setColorFilter(accentColor);
        rewardImageView.setColorFilter(accentColor);


        // A record named R.string.P or R.string.O turns on its flag, and other names are ignored.
        // With both flags off, a reset writes a single "other" loss.
        List recordsList = habit.getRecords();

        for (int i = 0; i < recordsList.size(); i++) {
            HabitRecord habitRecord = (HabitRecord) recordsList.get(i);

            if (habitRecord.getName().equals(getString(R.string.P))) {
                hasTypeOne = true;
                typeOneValue = NumberParser.parseDecimal(habitRecord.getDamage());
            } else if (habitRecord.getName().equals(getString(R.string.O))) {
                hasTypeTwo = true;
                typeTwoValue = NumberParser.parseDecimal(habitRecord.getDamage());
            }
        }

        // Font asset loaded once per view. createFromAsset throws when the file cannot be found.
        typeface = Typeface.createFromAsset(getContext().getAssets(), "font/myFont.ttf");

        //Initialize stats
        TextView statHours = rootView.findViewById(R.id.s2);

        TextView hoursLabelTextView = rootView.findViewById(R.id.t2);
        hoursLabelTextView.setTypeface(typeface);

        TextView statTime = rootView.findViewById(R.id.q2);

        TextView statTimeLabel = rootView.findViewById(R.id.r2);
        statTimeLabel.setTypeface(typeface);

        TextView statResets = rootView.findViewById(R.id.p1);

        TextView statResetsLabel = rootView.findViewById(R.id.q1);
        statResetsLabel.setTypeface(typeface);

        // Label built from R.string.h1, StatsMyHabit.currency and a colon; updateStats does not
        // set it again.
        statResetsLabel.setText(getString(R.string.h1) + " " + StatsMyHabit.currency + ":");

        statHours.setTypeface(typeface);

        statTime.setTypeface(typeface);

        statResets.setTypeface(typeface);


        TextView lastCheckInTextView = rootView.findViewById(R.id.K2);
        TextView lastCheckInLabel = rootView.findViewById(R.id.L2);
        lastCheckInLabel.setTypeface(typeface);
        lastCheckInTextView.setTypeface(typeface);


        // Same first-date rule as in updateStats.
        if (database.hasFirstDate(habit.getName())) {
            ProgressSnapshot firstSnapshot = database.getFirstDateForHabit(habit.getName());
            lastCheckInTextView.setText(firstSnapshot.getDay() + "." + firstSnapshot.getMonth() + "." + firstSnapshot.getYear());
        } else {
            lastCheckInTextView.setText(habit.getDayCount() + "." + habit.getHourCount() + "." + habit.getMoneyAmount());
        }

        TextView disciplineTextView = rootView.findViewById(R.id.F2);
        TextView disciplineLabel = rootView.findViewById(R.id.G2);
        disciplineLabel.setTypeface(typeface);

        disciplineTextView.setTypeface(typeface);


        TextView goalsTextView = rootView.findViewById(R.id.H2);
        TextView goalsLabel = rootView.findViewById(R.id.I2);
        goalsLabel.setTypeface(typeface);

        goalsTextView.setTypeface(typeface);


        ArrayList goalsList = database.getRewards(habit.getName());
        int completedGoals = 0;

        for (int i = 0; i < goalsList.size(); i++) {
            HabitGoal goal = (HabitGoal) goalsList.get(i);
            if (goal.isDone()) {
                completedGoals++;
            }
        }

        goalsTextView.setText(""+ completedGoals);


        ArrayList lossesList = database.getLossesForHabit(habit.getName());
        int count = 0;

        for (int j = 0; j < lossesList.size(); j++) {
            count++;
        }
        // With both values tracked, each reset is stored as two entries
        if (hasTypeTwo && hasTypeOne) {
            // Both flags write two loss rows per reset, hence the halving; 6 rows show 3.
            disciplineTextView.setText(""+ count / 2);
        } else {
            disciplineTextView.setText("" + count );
        }

        GregorianCalendar habitDateCal = new GregorianCalendar();
        GregorianCalendar currentDateCal = new GregorianCalendar();

        // Same start calendar as in updateStats, from the habit's date and time fields.
        habitDateCal.set(habit.getMoneyAmount(), habit.getHourCount() - 1, habit.getDayCount(), habit.getResetCount(), habit.getRewardCount());
        Date currentDateTime = new Date();
        currentDate = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(currentDateTime);
        // The add button sets currentDate and currentDateHMS again when it is tapped, so a reset
        // takes the date and time of the tap.
        currentDateHMS = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(currentDateTime);
        currentDateCal.set(MainActivity.getDatePart(currentDate, "year"), MainActivity.getDatePart(currentDate, "month") - 1, MainActivity.getDatePart(currentDate, "day"), MainActivity.getTimePart(currentDateHMS, "hour"), MainActivity.getTimePart(currentDateHMS, "min"));
        // Hours since the stored start, rounded; it is recomputed only in updateStats after a
        // reset.
        statHours.setText("" + Math.round(MainActivity.hoursBetween(habitDateCal.getTime(), currentDateCal.getTime())));

        ImageView clockIcon = rootView.findViewById(R.id.a1);
        ImageView moneyIcon = rootView.findViewById(R.id.W0);
        clockIcon.setColorFilter(accentColor);
        moneyIcon.setColorFilter(accentColor);

        // Rows are shown or collapsed here the same way as in updateStats.
        if (hasTypeOne) {
            statTime.setText(String.format("%s", Long.valueOf(Math.round(StatsMyHabit.calculateTotalTime(this.habit, getContext(), database)))));
            statTimeLabel.setVisibility(View.VISIBLE);
            clockIcon.setVisibility(View.VISIBLE);
            statTime.setVisibility(View.VISIBLE);
        } else {

            statTime.setVisibility(View.INVISIBLE);
            statTime.setTextSize(0.1F);

            statTimeLabel.setVisibility(View.INVISIBLE);
            statTimeLabel.setTextSize(0.1F);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) clockIcon.getLayoutParams();
            params.height = 1;
            clockIcon.setLayoutParams(params);

        }


        if (hasTypeTwo) {
            statResets.setVisibility(View.VISIBLE);

            statResets.setText(String.format("%s", Long.valueOf(Math.round(StatsMyHabit.calculateTotalMoney(this.habit, getContext(), database)))));
            statResetsLabel.setVisibility(View.VISIBLE);
            moneyIcon.setVisibility(View.VISIBLE);
        } else {
            statResets.setVisibility(View.INVISIBLE);
            statResets.setTextSize(0.1F);
            statResetsLabel.setVisibility(View.INVISIBLE);
            statResetsLabel.setTextSize(0.1F);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) moneyIcon.getLayoutParams();
            params.height = 1;
            moneyIcon.setLayoutParams(params);

        }






        GregorianCalendar calendar3 = new GregorianCalendar();
        calendar3.set(habit.getMoneyAmount(), habit.getHourCount() - 1, habit.getDayCount());
        int year = MainActivity.getDatePart(currentDate, "year");
        int month = MainActivity.getDatePart(currentDate, "month");
        int day = MainActivity.getDatePart(currentDate, "day");

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        Resources res = getResources();
        float sizeSp = res.getDimension(DateCellDimens.secondaryTextSize);

        // The add button records a reset for now rather than for a calendar day.
        ImageButton addButton = rootView.findViewById(R.id.V1);
        addButton.setColorFilter(accentColor);

        addButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Date tapTime = new Date();
                currentDate = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(tapTime);
                currentDateHMS = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(tapTime);
                // Confirmation dialog from layout q, with R.string.D2 as title and R.string.v2 as
                // text. Only its save button leads on.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.q, null);
                TextView titleText = inflate.findViewById(R.id.b0);
                Button cancelBtn = inflate.findViewById(R.id.Z);
                Button saveBtn = inflate.findViewById(R.id.Y);
                TextView infoText = inflate.findViewById(R.id.a0);

                titleText.setText(getString(R.string.D2));
                saveBtn.setText(getString(R.string.I));
                cancelBtn.setText(getString(R.string.F));
                infoText.setText(getString(R.string.v2));

                builder.setView(inflate);
                final AlertDialog innerDialog = builder.create();
                // Cancelling the confirmation writes nothing.
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        innerDialog.cancel();
                    }
                });

                // Picks the path on save. hasTypeTwo opens the R.string.V0 amount dialog. No flag
                // at all records the reset at once with an "other" loss. hasTypeOne alone opens
                // the R.string.W0 amount dialog.
                saveBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view)
                    {
                        if(hasTypeTwo){
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.n, null);
                            TextView titleText = inflate.findViewById(R.id.V);
                            Button cancelBtn2 = inflate.findViewById(R.id.S);
                            Button saveBtn2 = inflate.findViewById(R.id.R);
                            TextView infoText = inflate.findViewById(R.id.T);
                            EditText valueField = inflate.findViewById(R.id.U);

                            valueField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                            // Titled with R.string.V0 and the habit name, like the day-click
                            // dialog for the same flag.
                            titleText.setText(getString(R.string.V0) + " " + habit.getName());
                            saveBtn2.setText(getString(R.string.I));
                            cancelBtn2.setText(getString(R.string.F));
                            infoText.setText(R.string.E2);

                            builder.setView(inflate);
                            final AlertDialog innerDialog2 = builder.create();

                            cancelBtn2.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    innerDialog2.cancel();
                                }
                            });

                            saveBtn2.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    if (!valueField.getText().toString().matches("")) {
                                        // With hasTypeOne false the R.string.V0 amount alone is
                                        // recorded; otherwise a further dialog asks for the
                                        // R.string.W0 amount.
                                        if (!hasTypeOne) {


                                            // Date and time come from currentDate and
                                            // currentDateHMS. getDatePart gives the month counted
                                            // from 1 and is used as it is, while the day-click
                                            // path adds 1 to Calendar.MONTH.
                                            Habit habitUpdate = new Habit(habit.getName(),
                                                    MainActivity.getDatePart(currentDate, "day"), MainActivity.getDatePart(currentDate, "month"),
                                                    MainActivity.getDatePart(currentDate, "year"), MainActivity.getTimePart(currentDateHMS, "min"),
                                                    MainActivity.getTimePart(currentDateHMS, "hour"),
                                                    habit.getIconRes());
                                            database.updateHabit(habit,
                                                    habitUpdate);

                                            // Same first-date search as in the day-click path; it
                                            // must run before the setters below replace the
                                            // habit's fields.
                                            ArrayList progressList = database.getFirstDates();
                                            int index = 0;
                                            while (true) {
                                                if (index >= progressList.size()) {
                                                    database.insertFirstDate(habit.getDayCount(),
                                                            habit.getHourCount(),
                                                            habit.getMoneyAmount(),
                                                            habit.getRewardCount(),
                                                            habit.getResetCount(),
                                                            habit.getName());
                                                    break;
                                                } else if (((ProgressSnapshot) progressList.get(index)).getHabitId() == database.getHabitId(habit.getName())) {
                                                    break;
                                                } else {
                                                    index++;
                                                }
                                            }
                                            // One R.string.O loss for today carrying the parsed
                                            // amount.
                                            database.insertLoss(MainActivity.getDatePart(currentDate, "day"), MainActivity.getDatePart(currentDate, "month"), MainActivity.getDatePart(currentDate, "year"),
                                                    getString(R.string.O), 0, NumberParser.parseDecimal(valueField.getText().toString()), habit.getName());
                                            habit.setMoneyAmount(MainActivity.getDatePart(currentDate, "year"));
                                            habit.setHourCount(MainActivity.getDatePart(currentDate, "month"));
                                            habit.setDayCount(MainActivity.getDatePart(currentDate, "day"));
                                            habit.setResetCount(MainActivity.getTimePart(currentDateHMS, "hour"));
                                            habit.setRewardCount(MainActivity.getTimePart(currentDateHMS, "min"));
                                            updateStats();
                                            // null scrolls the rebuilt calendar to today, where
                                            // the new loss appears.
                                            showCalendar(null);
                                            if (hasTypeOne) {
                                                StatsMyHabit.totalTimeStale = true;
                                            }
                                            if (hasTypeTwo) {
                                                StatsMyHabit.totalMoneyStale = true;
                                            }
                                            MainActivity.habitsChanged = true;

                                        } else {
                                            // Both flags set: a second dialog asks for the
                                            // R.string.W0 amount before anything is written.
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.n, null);
                                            TextView titleText = inflate.findViewById(R.id.V);
                                            Button cancelBtn3 = inflate.findViewById(R.id.S);
                                            Button saveBtn3 = inflate.findViewById(R.id.R);
                                            TextView infoText = inflate.findViewById(R.id.T);
                                            EditText noteField = inflate.findViewById(R.id.U);

                                            noteField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                                            titleText.setText(getString(R.string.W0) + " " + habit.getName());
                                            saveBtn3.setText(getString(R.string.I));
                                            cancelBtn3.setText(getString(R.string.F));
                                            infoText.setText(R.string.E2);

                                            builder.setView(inflate);
                                            final AlertDialog innerDialog3 = builder.create();

                                            cancelBtn3.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View view) {
                                                    innerDialog3.cancel();
                                                }
                                            });

                                            saveBtn3.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View view) {
                                                    // Only this dialog's field is checked here; the
                                                    // R.string.V0 field was checked before this dialog
                                                    // opened.
                                                    if (!noteField.getText().toString().matches("")) {

                                                        Habit habitUpdate = new Habit(habit.getName(),
                                                                MainActivity.getDatePart(currentDate, "day"), MainActivity.getDatePart(currentDate, "month"),
                                                                MainActivity.getDatePart(currentDate, "year"), MainActivity.getTimePart(currentDateHMS, "min"),
                                                                MainActivity.getTimePart(currentDateHMS, "hour"),
                                                                habit.getIconRes());
                                                        database.updateHabit(habit,
                                                                habitUpdate);

                                                        ArrayList progressList = database.getFirstDates();
                                                        int index = 0;
                                                        while (true) {
                                                            if (index >= progressList.size()) {
                                                                database.insertFirstDate(habit.getDayCount(),
                                                                        habit.getHourCount(),
                                                                        habit.getMoneyAmount(),
                                                                        habit.getRewardCount(),
                                                                        habit.getResetCount(),
                                                                        habit.getName());
                                                                break;
                                                            } else if (((ProgressSnapshot) progressList.get(index)).getHabitId() == database.getHabitId(habit.getName())) {
                                                                break;
                                                            } else {
                                                                index++;
                                                            }
                                                        }
                                                        // valueField belongs to the previous dialog, which
                                                        // is cancelled right after this one opens. Its
                                                        // EditText object still holds the typed text.
                                                        database.insertLoss(MainActivity.getDatePart(currentDate, "day"), MainActivity.getDatePart(currentDate, "month"), MainActivity.getDatePart(currentDate, "year"),
                                                                getString(R.string.O), 0, NumberParser.parseDecimal(valueField.getText().toString()), habit.getName());
                                                        // Second row for the same day, labelled R.string.P
                                                        // with this dialog's amount. It is one of the two
                                                        // rows per reset that the discipline count halves.
                                                        database.insertLoss(MainActivity.getDatePart(currentDate, "day"), MainActivity.getDatePart(currentDate, "month"), MainActivity.getDatePart(currentDate, "year"),
                                                                getString(R.string.P), 0, NumberParser.parseDecimal(noteField.getText().toString()), habit.getName());
                                                        habit.setMoneyAmount(MainActivity.getDatePart(currentDate, "year"));
                                                        habit.setHourCount(MainActivity.getDatePart(currentDate, "month"));
                                                        habit.setDayCount(MainActivity.getDatePart(currentDate, "day"));
                                                        habit.setResetCount(MainActivity.getTimePart(currentDateHMS, "hour"));
                                                        habit.setRewardCount(MainActivity.getTimePart(currentDateHMS, "min"));
                                                        updateStats();
                                                        showCalendar(null);
                                                        if (hasTypeOne) {
                                                            StatsMyHabit.totalTimeStale = true;
                                                        }
                                                        if (hasTypeTwo) {
                                                            StatsMyHabit.totalMoneyStale = true;
                                                        }
                                                        MainActivity.habitsChanged = true;
                                                    } else {
                                                        Toast.makeText(getContext(), getString(R.string.z0), Toast.LENGTH_LONG).show();
                                                    }
                                                    // Closes this dialog after the save or the toast.
                                                    innerDialog3.cancel();
                                                }
                                            });
                                            innerDialog3.show();

                                        }


                                    } else {
                                        Toast.makeText(getContext(), getString(R.string.z0), Toast.LENGTH_LONG).show();
                                    }

                                    // Runs in every case. When the R.string.W0 dialog was just
                                    // opened it stays on screen, because it is a separate dialog.
                                    innerDialog2.cancel();

                                }
                            });
                            innerDialog2.show();

                        } else if(!hasTypeOne){


                            // Neither flag set: the reset is written right after confirming, with
                            // no amount dialog.
                            Habit habitUpdate = new Habit(habit.getName(),
                                    MainActivity.getDatePart(currentDate, "day"), MainActivity.getDatePart(currentDate, "month"),
                                    MainActivity.getDatePart(currentDate, "year"), MainActivity.getTimePart(currentDateHMS, "min"),
                                    MainActivity.getTimePart(currentDateHMS, "hour"),
                                    habit.getIconRes());
                            database.updateHabit(habit,
                                    habitUpdate);

                            ArrayList progressList = database.getFirstDates();
                            int index = 0;
                            while (true) {
                                if (index >= progressList.size()) {
                                    database.insertFirstDate(habit.getDayCount(),
                                            habit.getHourCount(),
                                            habit.getMoneyAmount(),
                                            habit.getRewardCount(),
                                            habit.getResetCount(),
                                            habit.getName());
                                    break;
                                } else if (((ProgressSnapshot) progressList.get(index)).getHabitId() == database.getHabitId(habit.getName())) {
                                    break;
                                } else {
                                    index++;
                                }
                            }
                            // Label "other", 0 and amount 0.0, as in the day-click path.
                            database.insertLoss(MainActivity.getDatePart(currentDate, "day"), MainActivity.getDatePart(currentDate, "month"), MainActivity.getDatePart(currentDate, "year"),
                                    "other", 0, 0.0d, habit.getName());
                            habit.setMoneyAmount(MainActivity.getDatePart(currentDate, "year"));
                            habit.setHourCount(MainActivity.getDatePart(currentDate, "month"));
                            habit.setDayCount(MainActivity.getDatePart(currentDate, "day"));
                            habit.setResetCount(MainActivity.getTimePart(currentDateHMS, "hour"));
                            habit.setRewardCount(MainActivity.getTimePart(currentDateHMS, "min"));
                            updateStats();
                            showCalendar(null);
                            if (hasTypeOne) {
                                StatsMyHabit.totalTimeStale = true;
                            }
                            if (hasTypeTwo) {
                                StatsMyHabit.totalMoneyStale = true;
                            }
                            MainActivity.habitsChanged = true;
                        }
                        else {
                            // hasTypeOne only: one amount dialog, saved with the R.string.P label.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.n, null);
                            TextView titleText = inflate.findViewById(R.id.V);
                            Button cancelBtn2 = inflate.findViewById(R.id.S);
                            Button saveBtn2 = inflate.findViewById(R.id.R);
                            TextView infoText = inflate.findViewById(R.id.T);
                            EditText valueField = inflate.findViewById(R.id.U);

                            valueField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                            titleText.setText(getString(R.string.W0) + " " + habit.getName());
                            saveBtn2.setText(getString(R.string.I));
                            cancelBtn2.setText(getString(R.string.F));
                            infoText.setText(R.string.E2);

                            builder.setView(inflate);
                            final AlertDialog innerDialog2 = builder.create();

                            cancelBtn2.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    innerDialog2.cancel();
                                }
                            });

                            saveBtn2.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    if (!valueField.getText().toString().matches("")) {

                                        Habit habitUpdate = new Habit(habit.getName(),
                                                MainActivity.getDatePart(currentDate, "day"), MainActivity.getDatePart(currentDate, "month"),
                                                MainActivity.getDatePart(currentDate, "year"), MainActivity.getTimePart(currentDateHMS, "min"),
                                                MainActivity.getTimePart(currentDateHMS, "hour"),
                                                habit.getIconRes());
                                        database.updateHabit(habit,
                                                habitUpdate);

                                        ArrayList progressList = database.getFirstDates();
                                        int index = 0;
                                        while (true) {
                                            if (index >= progressList.size()) {
                                                database.insertFirstDate(habit.getDayCount(),
                                                        habit.getHourCount(),
                                                        habit.getMoneyAmount(),
                                                        habit.getRewardCount(),
                                                        habit.getResetCount(),
                                                        habit.getName());
                                                break;
                                            } else if (((ProgressSnapshot) progressList.get(index)).getHabitId() == database.getHabitId(habit.getName())) {
                                                break;
                                            } else {
                                                index++;
                                            }
                                        }
                                        // One R.string.P loss for today with the parsed amount.
                                        database.insertLoss(MainActivity.getDatePart(currentDate, "day"), MainActivity.getDatePart(currentDate, "month"), MainActivity.getDatePart(currentDate, "year"),
                                                getString(R.string.P), 0, NumberParser.parseDecimal(valueField.getText().toString()), habit.getName());
                                        habit.setMoneyAmount(MainActivity.getDatePart(currentDate, "year"));
                                        habit.setHourCount(MainActivity.getDatePart(currentDate, "month"));
                                        habit.setDayCount(MainActivity.getDatePart(currentDate, "day"));
                                        habit.setResetCount(MainActivity.getTimePart(currentDateHMS, "hour"));
                                        habit.setRewardCount(MainActivity.getTimePart(currentDateHMS, "min"));
                                        updateStats();
                                        showCalendar(null);
                                        if (hasTypeOne) {
                                            StatsMyHabit.totalTimeStale = true;
                                        }
                                        if (hasTypeTwo) {
                                            StatsMyHabit.totalMoneyStale = true;
                                        }
                                        MainActivity.habitsChanged = true;
                                    } else {
                                        Toast.makeText(getContext(), getString(R.string.z0), Toast.LENGTH_LONG).show();
                                    }

                                    innerDialog2.cancel();

                                }
                            });
                            innerDialog2.show();
                        }
                        // Closes the confirmation in all three branches, after any follow-up
                        // dialog has been shown.
                        innerDialog.cancel();

                    }
                });
                innerDialog.show();
            }
        });

        // Also returned after the setup above, with the add button's listener holding this
        // fragment until the view is dropped.
        return rootView;

    }

    /**
     * Nothing is refreshed on resume. The stats and calendar change only in onCreateView and after
     * a reset recorded on this screen.
     */
    @Override
    public void onResume(){
        super.onResume();

    }




}
