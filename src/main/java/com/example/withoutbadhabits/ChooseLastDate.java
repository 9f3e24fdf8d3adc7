/*
 * Lets the user set the moment they last gave in to the habit at the front of a queue of selected
 * habits, then stores that habit and its reasons in HabitsDatabase. onCreate reads the habit name,
 * reasons and remaining habit list from the Intent, shows the first habit's title and icon, and
 * fills the year, month, day, hour and minute fields with the current moment. chooseDateTime
 * chains a date dialog into a time dialog, and those dialogs overwrite the same fields.
 * bttnNextLastClick saves the habit, drops it from the queue and hands the rest back through
 * ChooseYourBadHabits' static selectedHabits and navigationState before finishing.
 */
package com.example.withoutbadhabits;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.ui.DateCellDimens;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ChooseLastDate extends AppCompatActivity {
    private String habitName;
    /**
     * Reasons read from the Intent extra; each element is cast to HabitRecord when the habit is
     * saved.
     */
    private ArrayList reasons;
    /**
     * Habits still to be configured; index 0 is the one this screen shows and saves. A null list
     * means the extra could not be read, which onCreate handles before any view is built.
     */
    private ArrayList habits;
    HabitsDatabase db;
    /**
     * Last-occurrence moment with a 1-based month, preset to now in onCreate and replaced through
     * the dialogs in chooseDateTime.
     */
    int year, month, day, hour, minute;

    /**
     * Name typed for a habit whose title equals the R.string.N0 entry; the title shows it in place
     * of that entry.
     */
    String otherHabit;

    /**
     * Built in onCreate from string resources, so index i names the habit whose icon is
     * habitIcons[i]; both arrays hold 19 entries.
     */
    public static String[] habitNames;
    public static int[] habitIcons = {
            R.drawable.sigar, R.drawable.beer, R.drawable.white_powder, R.drawable.cigar,
            R.drawable.bang, R.drawable.boterbrod, R.drawable.songhand, R.drawable.fox,
            R.drawable.snake, R.drawable.cards, R.drawable.pill, R.drawable.whiskey, R.drawable.syringe,
            R.drawable.hookah, R.drawable.vodka, R.drawable.mail, R.drawable.keyboard,
            R.drawable.official_documents, R.drawable.missed_clock
    };


    /**
     * Works whether or not a date was chosen, because onCreate already filled the fields with the
     * current moment. With an empty queue nothing is saved, but navigationState is still set to 0,
     * so ChooseYourBadHabits.onPostResume on its next resume either opens OptionsHabits for the
     * first remaining habit or finishes when none remain.
     */
    public void bttnNextLastClick(View view){
        // коли на цьому етапі тиснемо кнопку "Завершити", або коли переходимо далі, поточна пересвчка закладається і видаляється з масиву,
        //  бо переглянута

        if(habits.size()>0){
            Habit habit=new Habit(habitName, reasons, day, month, year, minute, hour, 100);

            // The insert must run before getHabitId, because the new row's id is found by looking
            // its name up again; the reasons below are stored against that id.
            db.insertHabit(habit.name, habit.dayCount, habit.hourCount, habit.moneyAmount, habit.resetCount, habit.rewardCount, habit.iconRes);
            int habitID=db.getHabitId(habit.name);
            for(int i=0; i<habit.records.size(); i++){
                db.insertReason(((HabitRecord) habit.records.get(i)).name, ((HabitRecord) habit.records.get(i)).damage, habitID);
            }

            // Removing the saved habit makes the next one index 0; the copy published to
            // selectedHabits is what ChooseYourBadHabits sends on to OptionsHabits.
            habits.remove(0);

            ChooseYourBadHabits.selectedHabits=new ArrayList<>(habits);


        }

        ChooseYourBadHabits.navigationState=0;
        finish();



    }

    /**
     * Opens a DatePicker limited to today or earlier; its OK button stores year, month and day at
     * once and then opens a 24-hour TimePicker. Only the time dialog's OK updates the label, so
     * cancelling the time step leaves the new date in the fields with the previous hour and
     * minute, and the label unchanged.
     */
    public void chooseDateTime(View view){

        TextView date=(TextView) this.findViewById(R.id.M2);

        //change date
        AlertDialog.Builder builderDate  = new AlertDialog.Builder(ChooseLastDate.this);
        DatePicker datePicker = new DatePicker(ChooseLastDate.this);
        final LinearLayout.LayoutParams datePickerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT); //LinearLayout.LayoutParams(width, height)
        datePicker.setLayoutParams(datePickerParams);
        // setMaxDate takes milliseconds, so passing the current time blocks every future day.
        datePicker.setMaxDate(new Date().getTime());

        builderDate.setView(datePicker);
        builderDate.setPositiveButton(getString(R.string.I), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int year=datePicker.getYear();
                int month=datePicker.getMonth()+1; //+1 because count from zero
                int day=datePicker.getDayOfMonth();

                ChooseLastDate.this.year=year;
                ChooseLastDate.this.month=month;
                ChooseLastDate.this.day=day;

                //change time
                AlertDialog.Builder builderTime = new AlertDialog.Builder(ChooseLastDate.this);
                TimePicker timePicker = new TimePicker(ChooseLastDate.this);
                final LinearLayout.LayoutParams timePickerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT); //LinearLayout.LayoutParams(width, height)
                timePicker.setIs24HourView(Boolean.TRUE);
                timePicker.setLayoutParams(timePickerParams);

                builderTime.setView(timePicker);
                builderTime.setPositiveButton(getString(R.string.I), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int hour = timePicker.getCurrentHour();
                        int minute=timePicker.getCurrentMinute();

                        ChooseLastDate.this.hour=hour;
                        ChooseLastDate.this.minute=minute;

                        date.setText(ChooseLastDate.this.day+"."+ChooseLastDate.this.month+"."+ChooseLastDate.this.year+", "+ChooseLastDate.this.hour+":"+ChooseLastDate.this.minute);

                    }
                });

                builderTime.setNegativeButton(getString(R.string.F), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                AlertDialog timeDialog = builderTime.create();
                timeDialog.show();
                // Styling runs after show() because getButton returns the dialog's buttons only
                // once it has been shown; the date dialog below is styled the same way.
                Typeface roboto = Typeface.createFromAsset(getAssets(),
                        "font/myFont.ttf");
                TextView btnPositive = (TextView) timeDialog.getButton(AlertDialog.BUTTON_POSITIVE);

                //get size of font in px
                int pxs = (int) getResources().getDimension(DateCellDimens.secondaryTextSize);
                // getDimension already converts the dimension to pixels, which is why
                // COMPLEX_UNIT_PX is passed here rather than a scaled unit.
                btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxs);
                btnPositive.setTextColor(ContextCompat.getColor(view.getContext(), R.color.b));
                btnPositive.setTypeface(roboto);
                TextView btnNegative = (TextView) timeDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                btnNegative.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxs);
                btnNegative.setTextColor(ContextCompat.getColor(view.getContext(), R.color.c));
                btnNegative.setTypeface(roboto);
            }
        });

        builderDate.setNegativeButton(getString(R.string.F), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog dialogDate = builderDate.create();
        dialogDate.show();
        Typeface roboto = Typeface.createFromAsset(getAssets(),
                "font/myFont.ttf");

        TextView btnPositive = (TextView) dialogDate.getButton(AlertDialog.BUTTON_POSITIVE);

        //get size of font in px
        int pxs = (int) getResources().getDimension(DateCellDimens.secondaryTextSize);
        btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxs);
        btnPositive.setTextColor(ContextCompat.getColor(view.getContext(), R.color.b));
        btnPositive.setTypeface(roboto);
        TextView btnNegative = (TextView) dialogDate.getButton(AlertDialog.BUTTON_NEGATIVE);
        btnNegative.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxs);
        btnNegative.setTextColor(ContextCompat.getColor(view.getContext(), R.color.c));
        btnNegative.setTypeface(roboto);
    }

    /**
     * Splits a "dd.MM.yyyy" string on dots (escaped because split takes a regex) and parses piece
     * 0 for "day", piece 1 for "month" and piece 2 for any other part name; a leading zero such as
     * "07" parses to 7. A non-numeric piece makes parseInt throw NumberFormatException.
     */
    public int parseDatePart(String date, String part){
        if(part.equals("day"))
            return Integer.parseInt(date.split("\\.")[0]);
        else if(part.equals("month"))
            return Integer.parseInt(date.split("\\.")[1]);
        else
            return Integer.parseInt(date.split("\\.")[2]);
    }

    /**
     * Splits "HH:mm" on the colon: "hour" returns piece 0, "min" returns piece 1, and any other
     * part name returns 0 without parsing.
     */
    public int parseTimePart(String time, String part){
        if(part.equals("hour"))
            return Integer.parseInt(time.split(":")[0]);
        else if(part.equals("min"))
            return Integer.parseInt(time.split(":")[1]);
        else
            return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // The theme is applied before super.onCreate and before the layout is inflated, so the
        // views are created with it.
        MainActivity.applyTheme(this, null);
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Typeface roboto = Typeface.createFromAsset(getAssets(), "font/myFont.ttf");
        //get habit
        Intent intent=getIntent();
        reasons= MainActivity.readArrayListExtra(intent, "OH_CLD1", "myReasons");
        habitName=(String) intent.getExtras().get("name");
        otherHabit= (String) intent.getExtras().get("otherHabit");

        //тут частину з інтенту, а частину з бази
        habits=MainActivity.readArrayListExtra(intent, "OH_CLD2", "myHabits");

        db=new HabitsDatabase(this);

        // Without a habit list there is nothing to show: the user is sent to MainActivity in a
        // fresh task, since CLEAR_TASK drops this and the earlier screens, and onCreate returns
        // before setContentView, so no view lookups run.
        if(habits==null){
            Toast.makeText(this, getString(R.string.u0), Toast.LENGTH_LONG).show();
            Intent intent1=new Intent(this, MainActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent1);
            finish();
            return;
        }

        //create window
        setContentView(R.layout.b);

        //font
        Button bttnNext=(Button) this.findViewById(R.id.s);
        bttnNext.setTypeface(roboto);
        TextView text=(TextView) this.findViewById(R.id.d1);

        // Built here because getString needs the activity's resources; the order must stay aligned
        // with habitIcons.
        habitNames = new String[] {
                getString(R.string.Q0), getString(R.string.H0),
                getString(R.string.K0), getString(R.string.M0),
                getString(R.string.O0), getString(R.string.I0),
                getString(R.string.L0), getString(R.string.P0),
                getString(R.string.R0), getString(R.string.J0),
                getString(R.string.s0), getString(R.string.C0),
                getString(R.string.U2),getString(R.string.D),
                getString(R.string.x2), getString(R.string.N),
                getString(R.string.w0), getString(R.string.M),
                getString(R.string.N0)
        };

        text.setTypeface(roboto);

        // The title shows the first habit's own name unless it equals the R.string.N0 entry, in
        // which case the name passed in otherHabit is shown.
        if(!(((HabitAndIco) habits.get(0)).name).equals(getString(R.string.N0))) {
            text.setText(getString(R.string.X2) + " \"" + ((HabitAndIco) habits.get(0)).name + "\"");
        }
        else{
            text.setText(getString(R.string.X2) + " \"" + otherHabit + "\"");
        }

        ImageView avatar=(ImageView) findViewById(R.id.V0) ;

        // A matching name sets the icon with the same index; with no match the ImageView keeps the
        // image from the layout.
        for(int i=0; i<habitNames.length; i++){
            if(((HabitAndIco) habits.get(0)).name.equals(habitNames[i])){
                avatar.setImageResource(habitIcons[i]);
            }
        }


        //show last date
        TextView date=(TextView) this.findViewById(R.id.M2);
        Date currentTime = new Date();
        // format date вивід сьогоднішньої дати на вікні
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        String dateText = dateFormat.format(currentTime);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String timeText=timeFormat.format(currentTime);
        date.setText(dateText+", "+timeText);
        date.setTypeface(roboto);

        // The formatted strings are parsed back into the fields so that pressing Next without
        // opening the dialogs saves the moment the screen opened; "MM" is already 1-based,
        // matching the month the DatePicker path stores.
        year=parseDatePart(dateText, "year");
        day=parseDatePart(dateText, "day");
        month=parseDatePart(dateText, "month");
        hour=parseTimePart(timeText, "hour");
        minute=parseTimePart(timeText, "min");


    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
