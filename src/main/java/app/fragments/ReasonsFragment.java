/*
 * Shows the reasons saved for the current habit in a list and lets the user add new ones through a
 * dialog. onCreateView takes the habit from StatsMyHabit.habit or, if there is none, sends the
 * user to MainActivity. Otherwise it loads the reasons by habit id and orders them by the
 * "reasons_filter_old" preference. The static removeAnimation and removePosition are shared with
 * other code: when that animation ends, the entry at removePosition leaves the list. New reasons
 * are written to HabitsDatabase first and reach the adapter only if the insert reports success.
 */
package app.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.withoutbadhabits.Habit;
import com.example.withoutbadhabits.HabitsDatabase;
import com.example.withoutbadhabits.HistoryAdapter;
import com.example.withoutbadhabits.MainActivity;
import com.example.withoutbadhabits.R;
import com.example.withoutbadhabits.HabitRecord;
import com.example.withoutbadhabits.StatsMyHabit;

import java.util.ArrayList;

public class ReasonsFragment extends Fragment{

    ViewGroup rootView;

    ListView listView;

    Typeface typeface;

    /**
     * Starts null here and is filled from StatsMyHabit.habit on the first onCreateView, so later
     * view creations of the same instance keep that habit.
     */
    private Habit habit;
    HabitsDatabase store;
    /**
     * Either the very list object the database returned or a reversed copy of it, depending on the
     * preference read in onCreateView.
     */
    ArrayList reasons;
    HistoryAdapter adapter;



    /**
     * Static and reassigned on every onCreateView, so its listener always acts on the reasons and
     * adapter of the fragment that created it most recently.
     */
    public static Animation removeAnimation;
    /**
     * Index read only when removeAnimation ends; it must still be inside reasons then, or remove
     * throws IndexOutOfBoundsException. With reversed order, 0 is the newest stored reason.
     */
    public static int removePosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = (ViewGroup) inflater.inflate(R.layout.T, container, false);

        //Without a habit the user is sent back to the main screen
        if(habit == null){
            //Try to get global habit
            habit = StatsMyHabit.habit;
            // With no habit, a toast is shown and MainActivity starts with NEW_TASK and
            // CLEAR_TASK, which replaces the task's back stack. The bare view is returned, so
            // store, adapter and the animation stay unset.
            if(habit == null){
                //If have no habit
                Toast.makeText(getContext(),getString(R.string.u0),Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getContext(),MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                return rootView;
            }
        }


        /*
         * The add button uses the custom font*/
        final TextView textView = (TextView) rootView.findViewById(R.id.H1);
        typeface = Typeface.createFromAsset(getContext().getAssets(),"font/myFont.ttf");
        textView.setTypeface(typeface);

        /*
         * Load the reasons of the current habit from the database*/
        store = new HabitsDatabase(rootView.getContext());

        // Reasons are looked up through the id found for the habit's name, so they follow
        // whichever record has that name.
        int mHabitId = store.getHabitId(habit.getName());
        ArrayList sourceReasons = store.getReasonsForHabit(mHabitId);


        //Keep the stored order or reverse it, depending on the filter setting
        boolean order = StatsMyHabit.prefs.getBoolean("reasons_filter_old",true);
        // The default true applies when the preference is absent and keeps the stored order
        // without copying.
        if(order) reasons = sourceReasons;
        else{
            reasons = new ArrayList();
            // Copies the list backwards, e.g. [a, b, c] becomes [c, b, a]. Elements that are not
            // HabitRecord throw on the cast.
            for(int i = sourceReasons.size()-1;i >= 0;i--){
                reasons.add((HabitRecord) sourceReasons.get(i));
            }
        }

        adapter = new HistoryAdapter(rootView.getContext(), reasons);

        listView = (ListView) rootView.findViewById(R.id.l1);
        // A null divider draws no separator between rows.
        listView.setDivider(null);
        listView.setAdapter(adapter);


        //Init animation
        removeAnimation = AnimationUtils.loadAnimation(getContext(),R.anim.a);
        removeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // Removal waits for the end of the animation, so the row stays visible while it plays.
            // notifyDataSetChanged then redraws the list without it.
            @Override
            public void onAnimationEnd(Animation animation) {
                //Removing reason when animation end
                reasons.remove(removePosition);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        //Enabling add button
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                final LayoutInflater inflater = LayoutInflater.from(view.getContext());

                // A null parent is passed because the AlertDialog supplies the container for this
                // view.
                final View convertView = (View) inflater.inflate(R.layout.n, null);
                final TextView title = (TextView) convertView.findViewById(R.id.V);
                final Button cancel = (Button) convertView.findViewById(R.id.S);
                final Button save = (Button) convertView.findViewById(R.id.R);

                final TextView descriptionDialog = (TextView) convertView.findViewById(R.id.T);
                final EditText inputDialog = (EditText) convertView.findViewById(R.id.U);
                inputDialog.setInputType(InputType.TYPE_CLASS_TEXT);

                title.setText(getString(R.string.X0));


                save.setText(getString(R.string.z));

                cancel.setText(getString(R.string.F));

                descriptionDialog.setText(R.string.A);
                builder.setView(convertView);
                final AlertDialog dialog = builder.create();

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only empty input is rejected here; input made only of spaces passes.
                        if(inputDialog.length() > 0){
                            // Exact, case-sensitive match against the two strings O and P. A match
                            // shows a toast quoting the input, and nothing is saved.
                            if(inputDialog.getText().toString().equals(getResources().getString(R.string.O)) || inputDialog.getText().toString().equals(getResources().getString(R.string.P))){
                               Toast.makeText(getContext(),
                                       getString(R.string.B)+" \""+inputDialog.getText().toString()+"\" "+getString(R.string.Y2),
                                       Toast.LENGTH_LONG)
                                       .show();
                            }
                            else {
                                // The habit id is looked up again at save time. A false result
                                // shows toast Z0 and leaves the list unchanged.
                                if(store.insertReason(inputDialog.getText().toString(), "", store.getHabitId(habit.getName()))){
                                    // The preference is read again so the new item sits where the
                                    // current order expects it. For example, reversed [c, b, a]
                                    // plus d gives [d, c, b, a].
                                    boolean order = StatsMyHabit.prefs.getBoolean("reasons_filter_old",true);
                                    if(order) adapter.addItem(new HabitRecord(inputDialog.getText().toString()));
                                    else adapter.addItemFirst(new HabitRecord(inputDialog.getText().toString()));
                                    adapter.notifyDataSetChanged();
                                }else{
                                    Toast.makeText(rootView.getContext(),getString(R.string.Z0),Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        else{
                            Toast.makeText(getContext(), getString(R.string.q2),Toast.LENGTH_LONG).show();
                        }
                        // The dialog closes after every save click, rejected input included, so
                        // retrying means opening it again.
                        dialog.cancel();
                    }
                });

                dialog.show();
            }
        });
        return rootView;
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }
}
