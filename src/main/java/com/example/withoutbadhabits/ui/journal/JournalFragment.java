/*
 * Shows a journal screen that lists each stored habit as an expandable group holding that habit's
 * losses. Habits are read from the database, and a preference flag picks stored or reversed order.
 * For each habit, the code builds a name-to-position map, the reverse position-to-name map and a
 * losses list indexed by the same position, then hands all three to the adapter.
 */
package com.example.withoutbadhabits.ui.journal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.example.withoutbadhabits.MainActivity;
import com.example.withoutbadhabits.R;
import com.example.withoutbadhabits.HabitsDatabase;
import com.example.withoutbadhabits.Habit;
import com.example.withoutbadhabits.TransactionListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class JournalFragment extends Fragment {
    HabitsDatabase habitDatabase;
    ExpandableListView journalList;
    SharedPreferences preferences;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_journal, container, false);
        habitDatabase = new HabitsDatabase(getContext());
        // Inverse maps keyed by group position; if two habits share a name, habitIDs keeps only
        // the later position.
        HashMap<String, Integer> habitIDs = new HashMap<>();
        HashMap<Integer, String> habitNames = new HashMap<>();
        ArrayList losses;
        ArrayList<Habit> habitList = habitDatabase.getHabits();
        journalList = root.findViewById(R.id.journal_list);
        losses = new ArrayList<>();
        // Falls back to the app's private preferences file when MainActivity has not set its
        // shared instance.
        if(MainActivity.prefs == null)
            preferences = getContext().getSharedPreferences("com.example.withoutbadhabits", Context.MODE_PRIVATE);
        else
            preferences = MainActivity.prefs;
        // A missing key counts as true, so the stored order is the default.
        if(preferences.getBoolean("habits_filter_old", true)) {
            for (int i = 0; i < habitList.size(); i++) {
                habitIDs.put(habitList.get(i).getName(), i);
                habitNames.put(i, habitList.get(i).getName());
                // Appending in loop order keeps losses.get(k) matched to habitNames.get(k).
                losses.add(habitDatabase.getLossesForHabitFull(habitList.get(i).getName()));
            }
            TransactionListAdapter adapter = new TransactionListAdapter(getContext(), habitIDs, habitNames, losses);
            journalList.setAdapter(adapter);
        } else {
            // Habits in reverse order, group positions still counted from zero
            int reverse_i = 0;
            // For habits A, B, C this gives C at position 0, B at 1 and A at 2.
            for (int i = habitList.size() - 1; i >=0 ; i--) {
                habitIDs.put(habitList.get(i).getName(), reverse_i);
                habitNames.put(reverse_i, habitList.get(i).getName());
                losses.add(habitDatabase.getLossesForHabitFull(habitList.get(i).getName()));
                reverse_i++;
            }
            TransactionListAdapter adapter = new TransactionListAdapter(getContext(), habitIDs, habitNames, losses);
            journalList.setAdapter(adapter);
        }
        // Null removes the dividers drawn between rows.
        journalList.setDivider(null);
        return root;
    }
}
