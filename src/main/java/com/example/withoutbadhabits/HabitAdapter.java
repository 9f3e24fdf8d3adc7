/*
 * Supplies one list row per Habit in the backing list, and binds the name, icon, progress ring and
 * streak text for each row. Progress is the count from MainActivity.daysBetween between a start
 * date and today, divided by a target taken from habit.iconRes. The start date is built from
 * moneyAmount, hourCount and dayCount, used as year, month and day. The row's delete button gets a
 * DeleteClickListener that asks for confirmation. Its edit button stores the habit in
 * MainActivity.lastHabit and starts EditHabit with the habit as an extra.
 */
package com.example.withoutbadhabits;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.timqi.sectorprogressview.ColorfulRingProgressView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class HabitAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context context;
    ArrayList habits;
    double target;

    public HabitAdapter(Context context, ArrayList habits) {
        this.context = context;
        this.habits = habits;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // Extracts the day, month or year from a "dd.MM.yyyy" string.
    public int parseDatePart(String date, String part) {
        // Any part other than "day" or "month" falls through to the year. A string with fewer than
        // two dots throws ArrayIndexOutOfBoundsException, and a non-numeric piece throws
        // NumberFormatException.
        if (part.equals("day")) {
            return Integer.parseInt(date.split("\\.")[0]);
        }
        if (part.equals("month")) {
            return Integer.parseInt(date.split("\\.")[1]);
        }
        return Integer.parseInt(date.split("\\.")[2]);
    }

    /**
     * Only the backing list changes here; nothing in this method tells the list view to redraw.
     */
    public void removeItem(int position) {
        habits.remove(position);
    }

    @Override
    public int getCount() {
        return habits.size();
    }

    @Override
    public Object getItem(int position) {
        return habits.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, and ConfirmDeleteListener stores it as the index of the
        // row being removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        boolean flag = false;
        // A recycled row still holds the previous habit's views, so every field below is set again
        // on each call.
        if (view == null) {
            view = inflater.inflate(R.layout.J, parent, false);
        }
        ArrayList titles = new ArrayList();
        Habit habit = (Habit) getItem(position);
        // The two arrays are parallel, 19 entries each, so the name at index i selects the icon at
        // index i.
        String[] habit_names = {context.getString(R.string.Q0), context.getString(R.string.H0), context.getString(R.string.K0), context.getString(R.string.M0), context.getString(R.string.O0), context.getString(R.string.I0), context.getString(R.string.L0), context.getString(R.string.P0), context.getString(R.string.R0), context.getString(R.string.J0), context.getString(R.string.s0), context.getString(R.string.C0), context.getString(R.string.U2), context.getString(R.string.D), context.getString(R.string.x2), context.getString(R.string.N), context.getString(R.string.w0), context.getString(R.string.M), context.getString(R.string.N0)};
        int[] icon_names = {R.drawable.G, R.drawable.C, R.drawable.M, R.drawable.O, R.drawable.U, R.drawable.F, R.drawable.Y, R.drawable.X, R.drawable.Z, R.drawable.I, R.drawable.N, R.drawable.T, R.drawable.a0, R.drawable.Q, R.drawable.W, R.drawable.D, R.drawable.K, R.drawable.J, R.drawable.R};
        ImageButton deleteButton = (ImageButton) view.findViewById(R.id.J0);
        deleteButton.setFocusable(false);
        TextView name = (TextView) view.findViewById(R.id.t1);
        name.setText(habit.name);
        Typeface typeFace = Typeface.createFromAsset(view.getContext().getAssets(), "font/myFont.ttf");
        name.setTypeface(typeFace);
        // A name that matches none of the 19 leaves flag false, and the check below then falls
        // back to the last icon.
        for (int i = 0; i < 19; i++) {
            if (habit.name.equals(habit_names[i])) {
                ((ImageView) view.findViewById(R.id.s1)).setImageResource(icon_names[i]);
                flag = true;
            }
        }
        if (!flag) {
            ((ImageView) view.findViewById(R.id.s1)).setImageResource(icon_names[18]);
        }
        ColorfulRingProgressView pg = (ColorfulRingProgressView) view.findViewById(R.id.I);
        Calendar oldData = new GregorianCalendar();
        Calendar newCalendar = new GregorianCalendar();
        // Calendar months are zero-based, hence the minus one. Both calendars keep the current
        // time of day and set only the date fields, so they differ by date alone.
        oldData.set(habit.moneyAmount, habit.hourCount - 1, habit.dayCount);
        Date currentDate = new Date();
        String myFormat = "dd.MM.yyyy";
        String currentDay = new SimpleDateFormat(myFormat, Locale.getDefault()).format(currentDate);
        SimpleDateFormat currentTime1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
        currentTime1.format(currentDate);
        // Today's date is formatted as "dd.MM.yyyy" and split back into day, month and year to set
        // the second calendar.
        newCalendar.set(parseDatePart(currentDay, "year"), parseDatePart(currentDay, "month") - 1, parseDatePart(currentDay, "day"));
        double count = MainActivity.daysBetween(oldData.getTime(), newCalendar.getTime());
        target = (double) habit.iconRes;
        // For example, count 3 and target 30 give 10 percent. Because this is double arithmetic, a
        // target of 0 yields Infinity or NaN instead of throwing.
        pg.setPercent((float) ((count / target) * 100.0f));
        TextView streak = (TextView) view.findViewById(R.id.Q1);
        // Both values are truncated to int, so 3.0 and 30.0 appear as "3/30", followed by the unit
        // string.
        streak.setText(((int) count) + "/" + ((int) target) + " " + context.getString(R.string.R));
        streak.setTypeface(typeFace);
        // A new listener is created on every bind, so it captures this row's current position,
        // view and habit.
        deleteButton.setOnClickListener(new DeleteClickListener(this, position, view, habit));
        ImageButton editButton = (ImageButton) view.findViewById(R.id.t);
        editButton.setFocusable(false);
        editButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MainActivity.lastHabit = habit;
                Intent edit = new Intent(context, EditHabit.class);
                // Passing the habit as an extra requires Habit to be Serializable or Parcelable.
                edit.putExtra(Habit.class.getSimpleName(), habit);
                context.startActivity(edit);
            }
        });
        return view;
    }
}
