/*
 * Shows a grid of built-in bad habits, lets the user tick several, and starts OptionsHabits with
 * the ticked ones. The ticked habits are kept in the static selectedHabits, which ChooseLastDate
 * shortens by one after saving each habit and then signals by setting the static navigationState
 * to 0; onPostResume then sends the remaining habits back to OptionsHabits, or finishes once the
 * list is empty. Every resume rebuilds the grid from defaultHabits minus any name already stored
 * in HabitsDatabase. In reorderMode the button first asks for a custom habit name and checks it
 * against stored and built-in names.
 */
package com.example.withoutbadhabits;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;

public class ChooseYourBadHabits extends Activity {
    HabitListAdapter adapter;
    /**
     * Backing list handed to HabitListAdapter in onCreate; onPostResume clears and refills this
     * same object, so the adapter shows the new rows after notifyDataSetChanged.
     */
    ArrayList habitList =new ArrayList();
    /**
     * Read from the "firstChoose" extra; when true, onCreate lists every built-in habit without
     * consulting the database.
     */
    boolean isFirstChoose;

    /**
     * When true, buttonClick asks for a custom name before going on; reset to false in onCreate
     * and again once a valid name is accepted.
     */
    public static boolean reorderMode;

    /**
     * 0 means ChooseLastDate has just saved a habit and onPostResume must continue or end the
     * sequence; 1 is set whenever a sequence starts from this screen.
     */
    public static int navigationState=1;

    /**
     * Built from string resources in onCreate; index i pairs with habitIcons[i], and the names are
     * also used to refuse custom names that match a built-in one.
     */
    public static String[] defaultHabits;



    /**
     * Shared with ChooseLastDate, which replaces it with the habits still to be set up.
     */
    public static ArrayList selectedHabits=new ArrayList();

    public static int[] habitIcons={
            R.drawable.sigar, R.drawable.beer, R.drawable.white_powder, R.drawable.cigar,
            R.drawable.bang, R.drawable.boterbrod, R.drawable.songhand, R.drawable.fox,
            R.drawable.snake, R.drawable.cards, R.drawable.pill, R.drawable.whiskey, R.drawable.syringe,
            R.drawable.hookah, R.drawable.vodka, R.drawable.mail, R.drawable.keyboard,
            R.drawable.official_documents, R.drawable.missed_clock
    };

    public static TextView counterView;

    HabitsDatabase db;

    /**
     * Must run after onCreate has filled defaultHabits; every entry starts unticked.
     */
    public void loadDefaultHabits(){
        for(int i=0; i< defaultHabits.length; i++) {
            habitList.add(new HabitAndIco(defaultHabits[i], habitIcons[i], false));
        }
    }

    /**
     * Rebuilds selectedHabits from scratch on each press, keeping only entries the adapter reports
     * with done set. An empty selection opens a dialog whose second button closes this screen and
     * whose first only closes the dialog.
     */
    @SuppressLint("ResourceAsColor")
    public void buttonClick(View v) {
        selectedHabits.clear();
        ArrayList<HabitAndIco> list = adapter.getCheckedHabits();
        for (HabitAndIco i : list) {
            if (i.done)
                selectedHabits.add(i);
        }

        if (selectedHabits.size() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.q, null);
            TextView textInfo = (TextView) dialogView.findViewById(R.id.b0);
            Button textBttn1 = (Button) dialogView.findViewById(R.id.Z);
            Button textBttn2 = (Button) dialogView.findViewById(R.id.Y);
            TextView additionalCustomInfo = (TextView) dialogView.findViewById(R.id.a0);
            // Установите текст и другие параметры в вашу кастомную View
            textInfo.setText(getString(R.string.F2));
            textBttn2.setText(getString(R.string.G0));
            textBttn1.setText(getString(R.string.I2));
            additionalCustomInfo.setText(getString(R.string.v2));
            // Задайте кастомную View для AlertDialog.Builder
            builder.setView(dialogView);
            // Создайте AlertDialog
            AlertDialog dialog = builder.create();

            textBttn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            textBttn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChooseYourBadHabits.this.finish();
                    dialog.cancel();

                }
            });
            dialog.show();

            } else {
            // Resetting navigationState to 1 means onPostResume only continues the sequence after
            // ChooseLastDate sets it to 0 again.
            if (!reorderMode) {
                navigationState = 1;
                Intent intent = new Intent(this, OptionsHabits.class);
                MainActivity.putArrayListExtra(selectedHabits, intent, "CMH_OH", "myHabits");
                startActivity(intent);
            } else {
                // Rotates the selection so its last entry comes first, e.g. [A, B, C] becomes [C,
                // A, B], so OptionsHabits receives that habit first. The rotated list stays in
                // selectedHabits even if the name dialog is cancelled, but the next press rebuilds
                // it.
                Deque<HabitAndIco> mySList = new LinkedList<>(selectedHabits);

                HabitAndIco lastElement = mySList.getLast();

                mySList.removeLast();

                // Вставляем последний элемент в начало стека

                mySList.addFirst(lastElement);

                selectedHabits = new ArrayList<>(mySList);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = LayoutInflater.from(this);
                View dialogView = inflater.inflate(R.layout.n, null);
                TextView nameExplanation = (TextView) dialogView.findViewById(R.id.V);
                Button textBttn1 = (Button) dialogView.findViewById(R.id.S);
                Button textBttn2 = (Button) dialogView.findViewById(R.id.R);
                TextView additionalCustomInfo = (TextView) dialogView.findViewById(R.id.T);
                EditText habitName = (EditText) dialogView.findViewById(R.id.U);
                habitName.setInputType(InputType.TYPE_CLASS_TEXT);
                // Установите текст и другие параметры в вашу кастомную View
                nameExplanation.setText(getString(R.string.o2));
                textBttn2.setText(getString(R.string.I));
                textBttn1.setText(getString(R.string.C));
                additionalCustomInfo.setText(R.string.r2);
                // Задайте кастомную View для AlertDialog.Builder
                builder.setView(dialogView);
                // Создайте AlertDialog
                AlertDialog dialog = builder.create();


                textBttn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                textBttn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // matches("") is true only for an empty string, so a name made of spaces
                        // passes this check.
                        if (!(habitName.getText().toString().matches(""))) {

                            //запобіганням дубляжу імен при вводі
                            ArrayList habits = db.getHabits();
                            // A name equal to any stored habit's name is refused with a toast, and
                            // the dialog closes without starting OptionsHabits.
                            for (int i = 0; i < habits.size(); i++) {
                                //message
                                if (habitName.getText().toString().equals(((Habit) (habits.get(i))).name)) {
                                    Toast.makeText(ChooseYourBadHabits.this, getString(R.string.A2), Toast.LENGTH_LONG).show();
                                    dialog.cancel();
                                    return;
                                }

                            }


                            // Built-in names are refused as well, since they already have their
                            // own grid entries.
                            for(int i=0; i<defaultHabits.length; i++){
                                if(habitName.getText().toString().equals(defaultHabits[i])){
                                    Toast.makeText(ChooseYourBadHabits.this, getString(R.string.B2), Toast.LENGTH_LONG).show();
                                    dialog.cancel();
                                    return;
                                }
                            }


                            // The accepted name goes both into MainActivity.customHabitName and
                            // into the "otherHabit" extra, the key ChooseLastDate reads for its
                            // title.
                            reorderMode = false;

                            MainActivity.customHabitName = habitName.getText().toString();
                            navigationState = 1;
                            Intent intent = new Intent(ChooseYourBadHabits.this, OptionsHabits.class);
                            MainActivity.putArrayListExtra(selectedHabits, intent, "CMH_OH", "myHabits");
                            intent.putExtra("otherHabit", MainActivity.customHabitName);
                            ChooseYourBadHabits.this.startActivity(intent);
                        } else {
                            Toast.makeText(ChooseYourBadHabits.this, getString(R.string.Y0), Toast.LENGTH_LONG).show();

                        }
                        // Reached after starting OptionsHabits or after the empty-name toast; both
                        // paths close the dialog.
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        }

    }


    /**
     * Does not call super, so Back never closes the screen directly; only the dialog's second
     * button finishes the activity, and the first dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.q, null);
        TextView textInfo = (TextView) dialogView.findViewById(R.id.b0);
        Button textBttn1 = (Button) dialogView.findViewById(R.id.Z);
        Button textBttn2 = (Button) dialogView.findViewById(R.id.Y);
        TextView additionalCustomInfo = (TextView) dialogView.findViewById(R.id.a0);
        // Установите текст и другие параметры в вашу кастомную View
        textInfo.setText(getString(R.string.F0));
        textBttn2.setText(getString(R.string.Z2));
        textBttn1.setText(getString(R.string.t2));
        additionalCustomInfo.setText(getString(R.string.v2));
        // Задайте кастомную View для AlertDialog.Builder
        builder.setView(dialogView);
        // Создайте AlertDialog
        AlertDialog dialog = builder.create();

        textBttn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        textBttn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseYourBadHabits.this.finish();
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MainActivity.applyTheme(this, null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Intent intent = getIntent();
        // Callers must pass "firstChoose" as a Boolean; the value is unboxed here.
        isFirstChoose = (Boolean) intent.getExtras().get("firstChoose");
        reorderMode = false;
        counterView = (TextView) findViewById(R.id.H);
        counterView.setText(getString(R.string.J) + " 0");


        defaultHabits = new String[] {
                getString(R.string.Q0), getString(R.string.H0),
                getString(R.string.K0), getString(R.string.M0),
                getString(R.string.O0), getString(R.string.I0),
                getString(R.string.L0), getString(R.string.P0),
                getString(R.string.R0), getString(R.string.J0),
                getString(R.string.s0), getString(R.string.C0),
                getString(R.string.U2),getString(R.string.D),
                getString(R.string.x2), getString(R.string.N),
                getString(R.string.w0), getString(R.string.M),
                getString(R.string.N0)//custom
        };

        db=new HabitsDatabase(this);


        Typeface roboto = Typeface.createFromAsset(getAssets(),
                "font/myFont.ttf");
        counterView.setTypeface(roboto);
        Button btn = (Button) findViewById(R.id.u);
        btn.setTypeface(roboto);

        // On later visits a built-in habit is listed only if no stored habit has exactly its name;
        // e.g. if the database holds the first two built-in names, the grid starts at the third.
        // The first onPostResume applies this same filter in both branches anyway.
        if(isFirstChoose){
            loadDefaultHabits();

        }
        else{
            ArrayList remainList = new ArrayList();
            ArrayList dbhabits=db.getHabits();
            boolean contain;
            for (int i=0; i<defaultHabits.length; i++){
                contain=false;
                for (int j=0; j<dbhabits.size(); j++){

                   if ((((Habit)(dbhabits.get(j))).name).equals(defaultHabits[i])){
                        contain=true;
                    }

                }

                if(!contain) habitList.add(new HabitAndIco(defaultHabits[i], habitIcons[i], false));


            }



        }
        adapter = new HabitListAdapter(this, habitList);
        GridView gridView = (GridView) findViewById(R.id.n0);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void onPostResume() {
        // After ChooseLastDate saved a habit: with habits left, OptionsHabits is started for them
        // and navigationState stays 0, so the next return repeats this check; with none left,
        // habitsChanged is set for MainActivity, the flag goes back to 1 and the screen finishes.
        // The grid refresh below still runs in both cases.
        if(ChooseYourBadHabits.navigationState== 0){

            if(ChooseYourBadHabits.selectedHabits.size()>0){
                Intent intent = new Intent(this, OptionsHabits.class);
                MainActivity.putArrayListExtra(ChooseYourBadHabits.selectedHabits, intent, "CMH_OH", "myHabits");
                this.startActivity(intent);
            }
            else{
                MainActivity.habitsChanged=true;
                ChooseYourBadHabits.navigationState=1;
                super.finish();
            }
        }



        // Rebuilt on every resume, including the first, so habits saved during the sequence drop
        // out of the grid and every tick is reset to false.
        habitList.clear();
        ArrayList remainList = new ArrayList();
        ArrayList dbhabits=db.getHabits();
        boolean contain;
        for (int i=0; i<defaultHabits.length; i++){
            contain=false;
            for (int j=0; j<dbhabits.size(); j++){

                if ((((Habit)(dbhabits.get(j))).name).equals(defaultHabits[i])){
                    contain=true;
                }

            }

            if(!contain) habitList.add(new HabitAndIco(defaultHabits[i], habitIcons[i], false));


        }

        adapter.notifyDataSetChanged();

        super.onPostResume();
    }
}
