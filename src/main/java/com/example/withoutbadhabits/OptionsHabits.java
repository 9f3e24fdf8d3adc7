/*
 * Collects the options for one bad habit across four swipeable pages (a flag, a money amount, a
 * value text and a note), checks that every chosen option has its text, and passes the resulting
 * HabitRecord list to ChooseLastDate. The public static arrays habitChecked and habitValues hold
 * the per-option state by index 0 to 3, which matches the order the pages are added to the pager.
 * onCreate loads preferences, resolves the currency and builds the title from the first entry of
 * myHabits. onNextOptionsHabit reads each page's text from the fragments' static EditText fields,
 * or from habitValues when a field is null. onSaveInstanceState fills habitValues so a recreated
 * activity can restore both arrays.
 */
package com.example.withoutbadhabits;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.fragments.CurrencyFragment;
import app.fragments.FlagToggleFragment;
import app.fragments.NoteOptionFragment;
import app.fragments.TextOptionFragment;
import app.ui.FragmentListPagerAdapter;

public class OptionsHabits extends AppCompatActivity
{
    public static String defaultText = "";
    public static SharedPreferences prefs;
    /**
     * One flag per option, by page index: 0 flag reason, 1 money, 2 value text, 3 note; reset to
     * all false on a fresh start.
     */
    public static boolean[] habitChecked;
    /**
     * Text typed per option; only indices 1 to 3 are written, in onSaveInstanceState, and index 0
     * is never read.
     */
    public static String[] habitValues;
    public static String currency;
    /**
     * Mirrors the "early_chosen_damage_money" preference so it is written only the first time an
     * amount is accepted.
     */
    public static boolean earlyChosenDamageMoney;
    ArrayList myHabits;
    String otherHabit;
    ImageView arrowImage;
    ImageView iconImage;
    List fragments;
    private PagerAdapter pagerAdapter;
    private ViewPager pager;

    /**
     * Sets the same navigation state as onBackPressed, so the button and the system back key
     * behave alike.
     */
    public void onBackOptionsHabit(View view)
    {
        ChooseYourBadHabits.navigationState = 1;
        finish();
    }

    @Override
    public void onBackPressed()
    {
        ChooseYourBadHabits.navigationState = 1;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Preferences are loaded before applyTheme, and the theme is applied before super.onCreate
        // so views are inflated with it.
        prefs = getSharedPreferences("com.example.withoutbadhabits",
                Context.MODE_PRIVATE);
        MainActivity.applyTheme(this,prefs);
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (savedInstanceState == null)
        {
            habitChecked = new boolean[]{
                    false, false, false, false
            };
            habitValues = new String[]{
                    "", "", "", ""
            };
        }
        else
        {
            // Restores the arrays under the keys that onSaveInstanceState writes.
            habitChecked = savedInstanceState
                    .getBooleanArray("ACTUAL_STATE");
            habitValues = savedInstanceState
                    .getStringArray("VALUES_STATE");
        }
        setContentView(R.layout.activity_options_habits);
        arrowImage = findViewById(R.id.arrowImage);
        iconImage = findViewById(R.id.iconImage);
        // Page order fixes the indices used by habitChecked, habitValues and the page listener
        // below.
        fragments = new ArrayList();
        fragments.add(new FlagToggleFragment());
        fragments.add(new CurrencyFragment());
        fragments.add(new TextOptionFragment());
        fragments.add(new NoteOptionFragment());
        pager = findViewById(R.id.pager);
        pagerAdapter = new FragmentListPagerAdapter(
                getSupportFragmentManager(), fragments);

        // The first element is the habit being configured; an empty list ends the screen further
        // down.
        myHabits = MainActivity.readArrayListExtra(getIntent(), "CMH_OH",
                "myHabits");
        // Assumes the launching intent carries extras; getExtras() returning null would throw
        // here.
        otherHabit
                = (String) getIntent().getExtras().get("otherHabit");
        int iconColor = MainActivity.resolveThemeColor(this, R.attr.iconColor);
        arrowImage.setColorFilter(iconColor);
        iconImage.setColorFilter(iconColor);
        // The currency comes from MainActivity if set, then from the stored preference, then a
        // default that is written back.
        if (MainActivity.currency != null)
            currency = MainActivity.currency;
        else
        {
            currency
                    = prefs.getString("currency", "nothing");
            // "nothing" marks a missing preference; the stored default is RUB when the money
            // string equals the literal below, otherwise USD.
            if (currency.equals("nothing"))
            {
                if (getString(R.string.money).equals("Деньги"))
                {
                    prefs.edit().putString("currency", "RUB").commit();
                    currency = "RUB";
                }
                else
                {
                    prefs.edit().putString("currency", "USD").commit();
                    currency = "USD";
                }
            }
        }

        earlyChosenDamageMoney = prefs.getBoolean("early_chosen_damage_money", false);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener()
                {
                    @Override
                    public void onPageSelected(int postion)
                    {
                        // The arrow appears once the last page (index 3) is reached and is not
                        // hidden again here.
                        if (postion == 3)
                            arrowImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPageScrollStateChanged(int postion)
                    {

                    }

                    @Override
                    public void onPageScrolled(int postion, float positionOffset,
                                               int positionOffsetPixels)
                    {

                    }
                });
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.getPaddingBottom();
        tabLayout.setupWithViewPager(pager, true);
        TextView textTitleMyOptions = findViewById(R.id.textTitleMyOptions);
        textTitleMyOptions.setTypeface(
                Typeface.createFromAsset(getAssets(), "font/myFont.ttf"));
        // With no habit to configure, navigation state 0 is set and the activity closes, so the
        // title is never built.
        if (myHabits.size() > 0)
        {
            // The generic "other habit" entry is replaced in the title by the name the user typed,
            // passed as otherHabit.
            if (!((HabitAndIco) myHabits.get(0)).name.equals(getString(R.string.other_habit)))
                textTitleMyOptions
                        .setText(getString(R.string.options_title) + " \""
                                + ((HabitAndIco) myHabits.get(0)).name + "\"");
            else
                textTitleMyOptions
                        .setText(getString(R.string.options_title) + " \""
                                + otherHabit + "\"");
        }
        else
        {
            ChooseYourBadHabits.navigationState = 0;
            finish();
        }
    }

    public void onNextOptionsHabit(View view)
    {
        // Same naming rule as the title: the typed name replaces the generic "other habit" entry.
        String nameHabit
                = (!((HabitAndIco) myHabits.get(0)).name
                .equals(getString(R.string.other_habit))) ?
                ((HabitAndIco) myHabits.get(0)).name :
                otherHabit;
        ArrayList myReasons = new ArrayList();
        boolean existChosenOption = false;
        // Starts true and turns false only inside a chosen option whose text is empty.
        boolean entered = true;
        if (habitChecked[0])
        {
            // The flag option needs no text, so it never clears entered.
            existChosenOption = true;
            myReasons.add(
                    new HabitRecord(getString(R.string.flag_reason)));
        }

        // for money
        if (habitChecked[1])
        {
            existChosenOption = true;

            // The live field is preferred; when the fragment's static reference is null, the text
            // saved in habitValues is used.
            EditText e = CurrencyFragment.amountInput;
            String s;
            if (e == null)
                s = habitValues[1];
            else
                s = e.getText().toString();
            if (!s.equals(""))
            {
                myReasons.add(
                        new HabitRecord(getString(R.string.damage_money), s));
                // The first accepted amount sets the preference, MainActivity.earlyChosenDamage
                // and the local copy, so later runs skip this block.
                if (!earlyChosenDamageMoney)
                {
                    prefs.edit().putBoolean("early_chosen_damage_money",true).commit();
                    MainActivity.earlyChosenDamage = true;
                    earlyChosenDamageMoney = true;
                }
            }
            else
            {
                entered = false;
            }
        }

        if (habitChecked[2])
        {
            existChosenOption = true;
            EditText e = TextOptionFragment.valueInput;
            String s;
            if (e == null)
                s = habitValues[2];
            else
                s = e.getText().toString();
            if (!s.equals(""))
                myReasons.add(
                        new HabitRecord(getString(R.string.value_reason), s));
            else
                entered = false;
        }

        if (habitChecked[3])
        {
            existChosenOption = true;
            EditText e = NoteOptionFragment.noteInput;
            String s ;
            if (e == null)
                s = habitValues[3];
            else
                s = e.getText().toString();
            if (!s.equals(""))
            {
                myReasons.add(
                        new HabitRecord(s));
            }
            else
            {
                entered = false;
            }
        }

        // Example: habitChecked {true, true, false, false} with an empty amount gives
        // existChosenOption true and entered false, so the enter_values toast is shown instead of
        // moving on.
        if (existChosenOption && entered)
        {
            Intent chooseLastDate = new Intent(this, ChooseLastDate.class);
            MainActivity.putArrayListExtra(myReasons, chooseLastDate, "OH_CLD1",
                    "myReasons");
            chooseLastDate.putExtra("name", nameHabit);
            chooseLastDate.putExtra("otherHabit", otherHabit);
            MainActivity.putArrayListExtra(myHabits, chooseLastDate, "OH_CLD2",
                    "myHabits");
            startActivity(chooseLastDate);
            // Closing this screen keeps it out of the back stack behind ChooseLastDate.
            finish();
        }
        else
        {
            if (existChosenOption && !entered)
            {
                Toast.makeText(this,
                        getString(R.string.enter_values),
                        Toast.LENGTH_LONG).show();
            }
            else
            {
                // When nothing is chosen, entered is still true, so this branch shows the
                // choose_option toast; nothing else can reach it.
                if (!existChosenOption && entered)
                {
                    Toast.makeText(this,
                            getString(R.string.choose_option),
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        // A null field stores an empty string, which onNextOptionsHabit later treats as missing
        // text.
        EditText e = CurrencyFragment.amountInput;
        habitValues[1]
                = (e == null ? "" : e.getText().toString());
        e = TextOptionFragment.valueInput;
        habitValues[2]
                = (e == null ? "" : e.getText().toString());
        e = NoteOptionFragment.noteInput;
        habitValues[3]
                = (e == null ? "" : e.getText().toString());
        // Both arrays are saved together, so a restore in onCreate reads the pair that was written
        // here.
        savedInstanceState.putStringArray("VALUES_STATE",
                habitValues);
        savedInstanceState.putBooleanArray("ACTUAL_STATE",
                habitChecked);
    }
}
