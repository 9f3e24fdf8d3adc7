/*
 * Supplies one row per HabitRecord in the backing list and shows each record's name in the custom
 * font. Items can be appended at the end or inserted at the top. The delete button of a row is
 * hidden for three names read from string resources and shown for all others. Pressing it starts
 * ReasonsFragment.removeAnimation on the row, stores the row index in
 * ReasonsFragment.removePosition, and deletes the reason by name for the habit currently held in
 * StatsMyHabit.habit.
 */
package com.example.withoutbadhabits;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import app.fragments.ReasonsFragment;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter{
    Context context;
    ArrayList items;
    LayoutInflater inflater;
    Typeface typeface;
    public HistoryAdapter(Context context, ArrayList items){
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public void addItem(HabitRecord rec) {
        items.add(rec);
    }
    public void addItemFirst(HabitRecord rec) {
        // Every existing item shifts down one position, and nothing here tells the list view to
        // redraw.
        items.add(0, rec);
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if(view==null){
            view = inflater.inflate(R.layout.K,parent,false);
        }
        typeface = Typeface.createFromAsset(view.getContext().getAssets(), "font/myFont.ttf");
        final HabitRecord record = (HabitRecord) getItem(position);
        final TextView reasonTextView = (TextView) view.findViewById(R.id.a3);
        final ImageButton deleteButton = (ImageButton) view.findViewById(R.id.Q);
        // Rows are recycled, so visibility is set in both branches; otherwise a button hidden for
        // a protected name would stay hidden on a reused row.
        if(record.name.equals(view.getContext().getString(R.string.O))||record.name.equals(view.getContext().getString(R.string.S0))||record.name.equals(view.getContext().getString(R.string.P)))
            deleteButton.setVisibility(View.INVISIBLE);
        else deleteButton.setVisibility(View.VISIBLE);
        // The anonymous listener needs this final copy so it can capture the row view.
        final View resultView = view;
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultView.startAnimation(ReasonsFragment.removeAnimation);
                // getItemId returns the position unchanged, so the stored value is the row index.
                ReasonsFragment.removePosition = (int) getItemId(position);
                HabitsDatabase habitsDatabase = new HabitsDatabase(resultView.getContext());
                // The habit id is looked up from StatsMyHabit.habit at click time rather than when
                // the row was bound.
                habitsDatabase.deleteReason(record.name, habitsDatabase.getHabitId(StatsMyHabit.habit.getName()));
            }
        });
        reasonTextView.setText(record.name);
        reasonTextView.setTypeface(typeface);
        return view;
    }
}
