/*
 * Shows the rewards stored for the current habit and lets the user add new ones through a dialog.
 * The habit comes from StatsMyHabit.habit, with the same redirect to MainActivity as when none is
 * loaded. The "reward_filter_old" preference chooses oldest-first or newest-first order, both for
 * loading and for where a new reward is placed. Its record names decide which cost fields the add
 * dialog shows. The static adapter, slideAnimation and removedIndex let other code refresh the
 * list or animate a row out. When the animation ends, the reward at removedIndex is removed.
 */
package app.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.withoutbadhabits.Habit;
import com.example.withoutbadhabits.HabitGoal;
import com.example.withoutbadhabits.RewardListAdapter;
import com.example.withoutbadhabits.HabitRecord;
import com.example.withoutbadhabits.HabitsDatabase;
import com.example.withoutbadhabits.MainActivity;
import com.example.withoutbadhabits.R;
import com.example.withoutbadhabits.StatsMyHabit;

import java.util.ArrayList;

import app.ui.NumberParser;

public class RewardsFragment extends Fragment {

    ListView listView;
    /**
     * Static, and replaced after each added reward, so refreshAdapter always notifies the adapter
     * currently attached to the list.
     */
    public static RewardListAdapter adapter;
    ArrayList rewards;
    HabitsDatabase habitDb;
    Typeface typeface;

    private Habit habit;

    public static Animation slideAnimation;
    /**
     * Must be set to the row's position in rewards before slideAnimation runs, because the
     * animation end removes that element.
     */
    public static int removedIndex;

    boolean hasPrimaryType = false;
    boolean hasSecondaryType = false;

    public static void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On the redirect path the empty layout is returned before any field is set, so no list,
        // adapter or animation is created.
        if (habit == null) {
            if (StatsMyHabit.habit == null) {
                Toast.makeText(getContext(), getString(R.string.habit_not_loaded), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                return inflater.inflate(R.layout.fragment_rewards, container, false);
            } else {
                habit = StatsMyHabit.habit;
            }
        }
        // A record named like the primary type enables the credits field. A record named like the
        // secondary type enables the money field. The names are compared with localized string
        // resources.
        for (int i = 0; i < habit.getRecords().size(); i++) {
            if (((HabitRecord) habit.getRecords().get(i)).getName().equals(getString(R.string.record_type_primary))) {
                hasPrimaryType = true;
            } else if (((HabitRecord) habit.getRecords().get(i)).getName().equals(getString(R.string.record_type_secondary))) {
                hasSecondaryType = true;
            }
        }

        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_rewards, container, false);

        TextView btnDone = (TextView) view.findViewById(R.id.btn_done);
        typeface = Typeface.createFromAsset(getContext().getAssets(), "font/myFont.ttf");
        btnDone.setTypeface(typeface);

        habitDb = new HabitsDatabase(view.getContext());
        habitDb.getHabits();

        // Oldest first keeps the stored order, otherwise the list is reversed.
        if (StatsMyHabit.prefs.getBoolean("reward_filter_old", true)) {
            rewards = habitDb.getRewards(habit.getName().toString());
        } else {
            ArrayList tempR = habitDb.getRewards(habit.getName().toString());
            rewards = new ArrayList<HabitGoal>();
            for (int i = tempR.size() - 1; i >= 0; i--) {
                rewards.add((HabitGoal) tempR.get(i));
            }
        }

        // The adapter wraps the rewards list itself, so removing from or adding to that list shows
        // up after a notify.
        adapter = new RewardListAdapter(view.getContext(), rewards);

        listView = (ListView) view.findViewById(R.id.rewards_list);

        listView.setDivider(null);
        listView.setAdapter(adapter);

        // The listener removes the reward only once the slide-out has finished, so the row stays
        // visible while it animates.
        slideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out);
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rewards.remove(removedIndex);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View clickedView) {
                AlertDialog.Builder alert = new AlertDialog.Builder(clickedView.getContext());
                final LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_add_reward, null);

                final EditText moneyButton = (EditText) layout.findViewById(R.id.money_input);
                final EditText creditsButton = (EditText) layout.findViewById(R.id.credits_input);

                // Each cost field and its label are removed when the habit has no matching record
                // type, leaving only the name field in that case.
                if (!hasSecondaryType) {
                    layout.removeView((TextView) layout.findViewById(R.id.money_label));
                    layout.removeView(moneyButton);
                }
                if (!hasPrimaryType) {
                    layout.removeView((TextView) layout.findViewById(R.id.credits_label));
                    layout.removeView(creditsButton);
                }
                Button ok = (Button) layout.findViewById(R.id.ok_button);
                Button no = (Button) layout.findViewById(R.id.cancel_button);
                final EditText editText = (EditText) layout.findViewById(R.id.reward_name_input);

                ok.setText(R.string.dialog_confirm);
                no.setText(R.string.dialog_cancel);

                alert.setView(layout);

                final AlertDialog dialog = alert.create();
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View button) {
                        String name = editText.getText().toString();

                        double requiredMoney = 0;
                        // Empty or whitespace-only input keeps a cost of 0. The type flags also
                        // keep removed fields from being read.
                        if (hasSecondaryType && moneyButton.getText().toString().trim().length() > 0) {
                            requiredMoney = NumberParser.parseDecimal(moneyButton.getText().toString());
                        }
                        double requiredCredits = 0;
                        if (hasPrimaryType && creditsButton.getText().toString().trim().length() > 0) {
                            requiredCredits = NumberParser.parseDecimal(creditsButton.getText().toString());
                        }
                        // New rewards go where the current order expects them: at the end for
                        // oldest-first, at index 0 for newest-first.
                        if (StatsMyHabit.prefs.getBoolean("reward_filter_old", true)) {
                            rewards.add(new HabitGoal(name, requiredMoney, requiredCredits, false));
                        } else {
                            rewards.add(0, new HabitGoal(name, requiredMoney, requiredCredits, false));
                        }

                        // The reward is kept in memory and also written to the database under the
                        // habit's name.
                        habitDb.insertReward(name, requiredMoney, requiredCredits, habit.getName());

                        // A fresh adapter over the same list replaces the static one, so
                        // refreshAdapter targets the adapter the list now shows.
                        adapter = new RewardListAdapter(view.getContext(), rewards);
                        listView.setDivider(null);
                        listView.setAdapter(adapter);

                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        });

        return view;
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }
}
