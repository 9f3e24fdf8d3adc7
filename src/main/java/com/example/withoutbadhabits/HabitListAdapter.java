/*
 * Backs a checkbox list of HabitAndIco items in which each row's checkbox writes its item's done
 * flag and refreshes a shared counter label. Checking the item named by R.string.N0 also switches
 * ChooseYourBadHabits.reorderMode, and getCheckedHabits returns the items currently marked done.
 */
package com.example.withoutbadhabits;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class HabitListAdapter extends BaseAdapter{
    Context context;
    /**
     * Elements are cast to HabitAndIco wherever they are read, so the list must hold only that
     * type.
     */
    ArrayList habits;

    /**
     * The row most recently returned by getView; the listener uses it only to reach resources.
     */
    View currentView;
    LayoutInflater inflater;

    public HabitListAdapter(Context context, ArrayList habits){
        this.context = context;
        this.habits = habits;

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        return position;
    }

    private void updateCounter(){
        int count = 0;

        ArrayList<HabitAndIco> habits = getCheckedHabits();
        for(HabitAndIco habit : habits)
            if(habit.done) count++;

        // counterView is a static field of ChooseYourBadHabits, so that screen must have set it
        // before any checkbox changes state.
        ChooseYourBadHabits.counterView.setText(context.getString(R.string.J) + " " + count);
    }

    ArrayList getCheckedHabits(){
        ArrayList<HabitAndIco> result = new ArrayList<>();
        for(HabitAndIco habit : (ArrayList<HabitAndIco>)habits){
            if(habit.done) result.add(habit);
        }

        return result;
    }

    /**
     * One listener is shared by all rows. It finds its item through the position stored as the
     * checkbox tag.
     */
    CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ((HabitAndIco)getItem((Integer)buttonView.getTag())).done =
            isChecked;

            // reorderMode follows the checked state of this single item only.
            if(((HabitAndIco)getItem((Integer)buttonView.getTag())).name.equals(currentView.getResources().getString(R.string.N0))){
                if(isChecked)
                    ChooseYourBadHabits.reorderMode = true;
                else
                    ChooseYourBadHabits.reorderMode = false;
            }


            updateCounter();
        }
    };

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){

        currentView = convertView;
        if (currentView == null) {
            // Если представление не было создано ранее, создаем его новым, используя inflater
            currentView = inflater.inflate(R.layout.G, parent, false);
        }

        HabitAndIco habit = (HabitAndIco)getItem(position);

        // находим TextView
        TextView view = (TextView)currentView.findViewById(R.id.z1);
        view.setText(habit.name);

        TextView textView = (TextView)currentView.findViewById(R.id.z1);
        Typeface tf = Typeface.createFromAsset(textView.getContext().getAssets(),"font/myFont.ttf");
        textView.setTypeface(tf);

        ImageView icon = (ImageView)currentView.findViewById(R.id.F0);
        icon.setImageResource(habit.iconRes);


        final CheckBox checkBox = (CheckBox)currentView.findViewById(R.id.z);
        checkBox.setOnCheckedChangeListener(checkedListener);

        RelativeLayout box = (RelativeLayout)currentView.findViewById(R.id.J1);
        habits.size();
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _v) {

                // Tapping anywhere in the row toggles the checkbox, which in turn runs
                // checkedListener.
                if(checkBox.isChecked()) checkBox.setChecked(false); else checkBox.setChecked(true);
            }
        });

        // The tag is set before setChecked because setChecked fires the listener. Otherwise a
        // recycled row's old tag would write this habit's done flag into a different item.
        checkBox.setTag(Integer.valueOf(position));
        checkBox.setChecked(habit.done);

        return currentView;
    }




}
