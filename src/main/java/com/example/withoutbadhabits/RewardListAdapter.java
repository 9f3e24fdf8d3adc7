/*
 * Binds a list of HabitGoal rewards to rows and handles each row's claim and delete buttons.
 * getView compares each goal's value and limit thresholds with the static totals in StatsMyHabit.
 * It picks one of eight layouts from the done flag and the signs of the two thresholds. A claim
 * writes losses through HabitsDatabase, marks the goal done, lowers the shared totals, asks
 * RewardsFragment to refresh and may then show a rating prompt. A delete passes the row's index to
 * RewardsFragment through a static field. StatsMyHabit.onCreate must already have set habit, prefs
 * and the totals, because every bind and both handlers read them.
 */
package com.example.withoutbadhabits;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.fragments.RewardsFragment;

import com.skydoves.progressview.ProgressView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import com.skydoves.progressview.ProgressViewAnimation;

/**
 * Renders one HabitGoal per row with a money bar and a time bar. The action button claims the
 * reward: it takes the thresholds off the shared StatsMyHabit totals and records each as a loss
 * dated today.
 */
public class RewardListAdapter extends BaseAdapter {
    /**
     * The adapter's own context supplies the label and toast strings, the memory service and the
     * context the store intent starts from.
     */
    Context context;
    /**
     * The list is held by reference, so getCount and getItem read it live. getView casts each
     * element to HabitGoal, so any other element type throws ClassCastException.
     */
    ArrayList rewards;
    LayoutInflater inflater;
    Typeface typeface;
    LinearLayout itemLayout;

    public RewardListAdapter(Context context, ArrayList rewards) {
        this.context = context;
        this.rewards = rewards;
        // Fetched once here and reused for every row that has no recycled view.
        inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Zero for an empty list, in which case no row is bound.
        return rewards.size();
    }

    @Override
    public Object getItem(int position) {
        return rewards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it shifts when an earlier row is removed. The delete handler
        // relies on this to report the row's index.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // Rows are recycled, so a reused view may still show another habit's claimed state. Every
        // branch below must set visibility, paint flags, backgrounds, text and enabled state
        // again, or that state leaks into this row.
        if (view == null) view = inflater.inflate(R.layout.L, parent, false);

        // view is reassigned above, so it is not effectively final and the anonymous listeners
        // cannot capture it; row is the copy they capture.
        final View row = view;

        // Stored in the field and reused by the branches at the end of this same call.
        itemLayout = view.findViewById(R.id.i1);

        // The font is loaded again on every bind and shared by the title, the button and the bar
        // labels. The click handler reads the field, which holds the most recent load.
        typeface = Typeface.createFromAsset(view.getContext().getAssets(), "font/myFont.ttf");

        final HabitGoal habit = (HabitGoal)getItem(position);

        final TextView titleView = view.findViewById(R.id.b3);
        titleView.setText(habit.title);
        titleView.setTypeface(typeface);

        final ProgressView moneyProgress = view.findViewById(R.id.N1);

        final ProgressView timeProgress = view.findViewById(R.id.O1);

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Fills mi with total and available memory in bytes, the two values the next check turns
        // into a percentage.
        activityManager.getMemoryInfo(mi);

        // Bounce animation is turned on only while used memory is at most 80% of total. Example:
        // totalMem 4000 MB and availMem 600 MB gives 85% used, so no animation. A recycled bar
        // keeps whatever animation it had before.
        if(!((double)(mi.totalMem - mi.availMem) / (double)mi.totalMem * 100.0 > 80.0) ) {
            moneyProgress.setProgressAnimation(ProgressViewAnimation.BOUNCE);
            timeProgress.setProgressAnimation(ProgressViewAnimation.BOUNCE);
        }


        // One database helper per bind, captured by the action button's listener.
        final HabitsDatabase habitsDatabase = new HabitsDatabase(row.getContext());
        final Button actionButton = view.findViewById(R.id.k);

        // Accent styles a claimed row and primary a pending one. Both colours are resolved on
        // every bind and captured by the claim handler.
        int colorAccent = ContextCompat.getColor(row.getContext(), R.color.c);
        int colorPrimary = MainActivity.resolveThemeColor(row.getContext(), R.attr.a);

        actionButton.setTypeface(typeface);

        //Выбор действия
        actionButton.setOnClickListener(new View.OnClickListener() {
            // Each bind installs a new listener that replaces the one a recycled view had. So
            // habit and the views captured here always belong to this row's latest bind.
            @Override
            public void onClick(View v) {

                // The reward can be claimed only when both totals have reached their thresholds. A
                // threshold of 0 or less never blocks unless the total itself is below it.
                // Example: value 50 and totalMoney 40 shows the toast and changes nothing.
                if ((habit.value  > StatsMyHabit.totalMoney) || (habit.limit > StatsMyHabit.totalTime)) {
                    // Nothing is written on this path, so the button stays enabled and the claim
                    // can be tried again once the totals grow.
                    Toast toast = Toast.makeText(row.getContext(), context.getString(R.string.p2), Toast.LENGTH_LONG);
                    toast.show();

                }else{
                    //Задаем значения

                    titleView.setPaintFlags(titleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    // Looked up from row instead of read from itemLayout, because by click time a
                    // later bind of another row may have reassigned the field.
                    row.findViewById(R.id.i1).setBackgroundResource(R.drawable.h);

                    titleView.setTextColor(colorAccent);

                    actionButton.setBackgroundResource(R.color.e);
                    actionButton.setTextColor(colorAccent);


                    // A money threshold is charged in full. The bar is shown complete and the
                    // threshold is subtracted from the shared total. Example: value 50 and
                    // totalMoney 120 leaves 70 for every other row.
                    if (habit.value  > 0) {
                        // The double threshold is narrowed to float for ProgressView. The label
                        // concatenates the float, so a value of 50 prints as 50.0/50.0.
                        float maxProgress1 = (float) habit.value;
                        moneyProgress.setVisibility(View.VISIBLE);
                        // Size 13 undoes the 0.1 size that a hidden branch may have left on a
                        // recycled bar.
                        moneyProgress.setLabelSize(13);
                        moneyProgress.setMin(0);
                        moneyProgress.setMax(maxProgress1);
                        moneyProgress.setProgress(maxProgress1);
                        moneyProgress.setLabelText(context.getString(R.string.f1) + " " + maxProgress1 + "/" + maxProgress1);
                        moneyProgress.setLabelTypefaceObject(typeface);

                        // getDatePart reads day, month and year out of this string, so the pattern
                        // must stay dd.MM.yyyy.
                        String dateNowS = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());

                        // getDatePart is asked for each part by name, which splits today's date
                        // into the day, month and year columns that insertLoss takes.
                        int year = MainActivity.getDatePart(dateNowS,"year");
                        int monthNumeric = MainActivity.getDatePart(dateNowS,"month");
                        int day = MainActivity.getDatePart(dateNowS,"day");
                        // The loss is stored as type 1 under the money reason's name. In
                        // buildChartData this amount comes off today's money point, with no extra
                        // daily deduction because the type is not 0. StatsMyHabit.habit must be
                        // set, since its name ties the loss to the habit.
                        habitsDatabase.insertLoss(day, monthNumeric, year, context.getString(R.string.O), 1, maxProgress1, StatsMyHabit.habit.getName());

                        // The float is widened back to double. A threshold of 0.1 therefore
                        // subtracts about 0.10000000149 (0.1f widened), not exactly 0.1.
                        StatsMyHabit.totalMoney -= maxProgress1;
                    }else{
                        // INVISIBLE, not GONE, keeps the bar's space in the layout so rows keep
                        // the same height.
                        moneyProgress.setVisibility(View.INVISIBLE);
                        // The label text is left as it was, so the tiny size is what keeps it from
                        // showing.
                        moneyProgress.setLabelSize(0.1f);
                    }

                    // Same steps as the money bar, charged against totalTime.
                    if (habit.limit > 0) {
                        float maxProgress2 = (float) habit.limit;
                        timeProgress.setVisibility(View.VISIBLE);
                        timeProgress.setLabelSize(13);
                        timeProgress.setMin(0);
                        timeProgress.setMax(maxProgress2);
                        timeProgress.setProgress(maxProgress2);
                        timeProgress.setLabelText(context.getString(R.string.M2) + " " + maxProgress2 + "/" + maxProgress2);
                        timeProgress.setLabelTypefaceObject(typeface);

                        // This bar reads the clock again instead of reusing the money bar's date,
                        // so each loss carries the date taken at its own step.
                        Date dateNow = new Date();
                        String dateNowS = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(dateNow);

                        int year = MainActivity.getDatePart(dateNowS,"year");
                        int monthNumeric = MainActivity.getDatePart(dateNowS,"month");
                        int day = MainActivity.getDatePart(dateNowS,"day");
                        // R.string.P is the name of the time reason, the one buildChartData and
                        // calculateTotalTime use for time.
                        habitsDatabase.insertLoss(day, monthNumeric, year, context.getString(R.string.P), 1, maxProgress2, StatsMyHabit.habit.getName());

                        // The same narrowing applies as for money: the shared total drops by the
                        // float value of limit.
                        StatsMyHabit.totalTime -= maxProgress2;
                    }else{
                        timeProgress.setVisibility(View.INVISIBLE);
                        timeProgress.setLabelSize(0.1f);
                    }

                    // The done flag is set both in memory and in the database, so the next bind
                    // and the next load take the claimed branch.
                    actionButton.setText(R.string.G2);
                    // Disabled at once, so a second tap on this view cannot claim again before the
                    // refresh rebinds it.
                    actionButton.setEnabled(false);
                    habit.done = true;
                    // The row is found by goal title and the current habit's name, not by an id.
                    habitsDatabase.markRewardReceived(habit.title, StatsMyHabit.habit.getName());

                    // The rewards list rebinds, and every visible row now shows progress against
                    // the reduced totals.
                    RewardsFragment.refreshAdapter();

                    //Предложение оценить приложение

                    if(StatsMyHabit.prefs.getBoolean("rate_app", true) && habitsDatabase.getUngivenAchievementIds().size() <= 10) {
                        // The rating prompt appears after a claim only while "rate_app" is still
                        // true and at most 10 ungiven achievement ids remain.
                        AlertDialog.Builder mBuilder = new AlertDialog.Builder(v.getContext());
                        // Inflated with a null parent, so the root's layout parameters are ignored
                        // and the dialog sizes the view.
                        View mView = LayoutInflater.from(v.getContext()).inflate(R.layout.P, null);

                        final Button rateNowButton = mView.findViewById(R.id.q);
                        final Button rateNoButton = mView.findViewById(R.id.m);

                        mBuilder.setView(mView);
                        // Final so that both button listeners can cancel the same dialog.
                        final AlertDialog dialog = mBuilder.create();


                        // This button turns the prompt off for good without opening the store.
                        rateNoButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // commit() writes synchronously, so the flag is stored before the
                                // dialog closes.
                                StatsMyHabit.prefs.edit().putBoolean("rate_app", false).commit();
                                dialog.cancel();


                            }
                        });

                        // This button opens the store page and then turns the prompt off. If
                        // startActivity throws, for example when nothing handles market: links,
                        // the exception is swallowed, the flag stays true and the dialog stays
                        // open.
                        rateNowButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("market://details?id=com.example.withoutbadhabits"));
                                    context.startActivity(intent);
                                    StatsMyHabit.prefs.edit().putBoolean("rate_app", false).commit();
                                    dialog.cancel();
                                } catch (Exception ex) {}
                            }
                        });

                        // The claim is already saved by this point, so closing the dialog in any
                        // way leaves the reward claimed.
                        dialog.show();
                    }

                }

            }
        });

        //Удалить ачивку
        final ImageButton deleteButton = view.findViewById(R.id.S0);
        // This listener is replaced on every bind like the claim listener, so position is the one
        // from this view's latest bind.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The animation starts here and RewardsFragment.removedIndex tells the fragment
                // which row to drop. The database row is deleted at once, matched by title and the
                // current habit's name.
                row.startAnimation(RewardsFragment.slideAnimation);
                //Поиск нужной ячейки списка
                RewardsFragment.removedIndex = (int) getItemId(position);
                //удаляем ачивку
                HabitsDatabase habitsDatabase = new HabitsDatabase(row.getContext());
                // Only the reward row is removed. Losses recorded by an earlier claim and the
                // lowered totals stay as they are.
                habitsDatabase.deleteReward(habit.title, StatsMyHabit.habit.getName());
            }
        });


        // A pending reward shows bars with the live totals against the thresholds, an unstruck
        // title and an enabled button. Of the four branches, the bars that are visible are those
        // whose threshold is positive.
        if (!habit.done) { //Обработка задач, когда их задание не выполнено
            // The title colour is the only setting shared by the four pending branches; each
            // branch sets everything else itself.
            titleView.setTextColor(colorPrimary);


            // The branches split on the signs of value and limit, with zero counting as no
            // threshold. This one is money only.
            if ((habit.value > 0) && (habit.limit <= 0)) {

                float maxProgress3 = (float) habit.value;
                moneyProgress.setVisibility(View.VISIBLE);
                moneyProgress.setLabelSize(13);
                moneyProgress.setMin(0);
                moneyProgress.setMax(maxProgress3);
                // Progress can exceed the bar's max once the total passes the threshold. The label
                // then shows something like 120.0/50.0.
                float progress = (float) StatsMyHabit.totalMoney;
                moneyProgress.setProgress(progress);
                // String.format uses the default locale, so the current value may print as 12,3
                // while the max always prints as 50.0.
                moneyProgress.setLabelText(context.getString(R.string.f1) + " " + String.format("%.1f", progress) + "/" + maxProgress3);
                moneyProgress.setLabelTypefaceObject(typeface);

                // The unused bar is hidden every time, since a recycled row may have shown it.
                timeProgress.setVisibility(View.INVISIBLE);
                timeProgress.setLabelSize(0.1f);

                // Clearing every flag removes a strike-through left over from a recycled claimed
                // row.
                titleView.setPaintFlags(0);

                // Background e marks a pending row and h a claimed one, applied to both the row
                // and the delete button.
                itemLayout.setBackgroundResource(R.drawable.e);
                deleteButton.setBackgroundResource(R.drawable.e);

                actionButton.setBackgroundResource(R.drawable.g);
                actionButton.setTextColor(colorPrimary);

                // Text and enabled state are set again because a recycled claimed row leaves G2
                // and a disabled button.
                actionButton.setText(R.string.D0);
                actionButton.setEnabled(true);

            } else if ((habit.value <= 0) && (habit.limit > 0)) {

                // Time only: the money-only steps mirrored with limit and totalTime.
                float maxProgress4 = (float) habit.limit;
                timeProgress.setVisibility(View.VISIBLE);
                timeProgress.setLabelSize(13);
                timeProgress.setMin(0);
                timeProgress.setMax(maxProgress4);
                float progress = (float) StatsMyHabit.totalTime;
                timeProgress.setProgress(progress);
                timeProgress.setLabelText(context.getString(R.string.M2) + " " + String.format("%.1f", progress) + "/" + maxProgress4);
                timeProgress.setLabelTypefaceObject(typeface);

                moneyProgress.setVisibility(View.INVISIBLE);
                moneyProgress.setLabelSize(0.1f);

                titleView.setPaintFlags(0);

                itemLayout.setBackgroundResource(R.drawable.e);
                deleteButton.setBackgroundResource(R.drawable.e);

                actionButton.setBackgroundResource(R.drawable.g);
                actionButton.setTextColor(colorPrimary);

                actionButton.setText(R.string.D0);
                actionButton.setEnabled(true);

            } else if ((habit.value <= 0) && (habit.limit <= 0)) {

                // No thresholds: both bars are hidden. A claim then passes the check whenever both
                // totals are at least zero, writes no loss and only marks the goal done. With
                // value 0, limit 0 and totalMoney 0, the totals stay 0.
                timeProgress.setLabelSize(0.1f);
                moneyProgress.setLabelSize(0.1f);
                timeProgress.setVisibility(View.INVISIBLE);
                moneyProgress.setVisibility(View.INVISIBLE);

                titleView.setPaintFlags(0);

                itemLayout.setBackgroundResource(R.drawable.e);
                deleteButton.setBackgroundResource(R.drawable.e);

                actionButton.setBackgroundResource(R.drawable.g);
                actionButton.setTextColor(colorPrimary);

                actionButton.setText(R.string.D0);
                actionButton.setEnabled(true);

            } else {
                // This else is reached only when value and limit are both positive, since the
                // three tests above cover every other sign pair. Both bars then show the live
                // totals.
                float maxProgress1 = (float) habit.value;
                moneyProgress.setVisibility(View.VISIBLE);
                moneyProgress.setLabelSize(13);
                moneyProgress.setMin(0);
                moneyProgress.setMax(maxProgress1);
                float progress1 = (float) StatsMyHabit.totalMoney;
                moneyProgress.setProgress(progress1);
                moneyProgress.setLabelText(context.getString(R.string.f1) + " " + String.format("%.1f", progress1) + "/" + maxProgress1);
                moneyProgress.setLabelTypefaceObject(typeface);

                float maxProgress2 = (float) habit.limit;
                timeProgress.setVisibility(View.VISIBLE);
                timeProgress.setLabelSize(13);
                timeProgress.setMin(0);
                timeProgress.setMax(maxProgress2);
                float progress2 = (float) StatsMyHabit.totalTime;
                timeProgress.setProgress(progress2);
                timeProgress.setLabelText(context.getString(R.string.M2) + " " + String.format("%.1f", progress2) + "/" + maxProgress2);
                timeProgress.setLabelTypefaceObject(typeface);

                titleView.setPaintFlags(0);

                itemLayout.setBackgroundResource(R.drawable.e);
                deleteButton.setBackgroundResource(R.drawable.e);

                actionButton.setBackgroundResource(R.drawable.g);
                actionButton.setTextColor(colorPrimary);

                actionButton.setText(R.string.D0);
                actionButton.setEnabled(true);

            }

        }else{

            // A claimed reward shows full bars labelled max/max, a struck title and a disabled
            // button. These do not depend on the current totals.
            if ((habit.value > 0) && (habit.limit <= 0)) {
                // Claimed, money only; the time bar is hidden as in the pending money-only branch.
                float maxProgress3 = (float) habit.value;
                moneyProgress.setVisibility(View.VISIBLE);
                moneyProgress.setLabelSize(13);
                moneyProgress.setMin(0);
                moneyProgress.setMax(maxProgress3);
                moneyProgress.setProgress(maxProgress3);
                moneyProgress.setLabelText(context.getString(R.string.f1) + " " + maxProgress3 + "/" + maxProgress3);
                moneyProgress.setLabelTypefaceObject(typeface);

                timeProgress.setLabelSize(0.1f);
                timeProgress.setVisibility(View.INVISIBLE);

                // OR keeps the view's existing paint flags and only adds the strike-through.
                titleView.setPaintFlags(titleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                itemLayout.setBackgroundResource(R.drawable.h);
                deleteButton.setBackgroundResource(R.drawable.h);

                actionButton.setBackgroundResource(R.color.e);

                titleView.setTextColor(colorAccent);
                actionButton.setText(R.string.G2);
                actionButton.setTextColor(colorAccent);
                actionButton.setEnabled(false);

            } else if ((habit.value <= 0) && (habit.limit > 0)) {

                // Claimed, time only; the money bar is hidden.
                float maxProgress4 = (float) habit.limit;

                timeProgress.setVisibility(View.VISIBLE);
                timeProgress.setLabelSize(13);
                timeProgress.setMin(0);
                timeProgress.setMax(maxProgress4);
                timeProgress.setProgress(maxProgress4);
                timeProgress.setLabelText(context.getString(R.string.M2) + " " + maxProgress4 + "/" + maxProgress4);
                timeProgress.setLabelTypefaceObject(typeface);

                moneyProgress.setLabelSize(0.1f);
                moneyProgress.setVisibility(View.INVISIBLE);

                titleView.setPaintFlags(titleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                itemLayout.setBackgroundResource(R.drawable.h);
                deleteButton.setBackgroundResource(R.drawable.h);

                actionButton.setBackgroundResource(R.color.e);

                titleView.setTextColor(colorAccent);
                actionButton.setText(R.string.G2);
                actionButton.setTextColor(colorAccent);
                actionButton.setEnabled(false);

            } else if ((habit.value <= 0) && (habit.limit <= 0)) {

                // Claimed with no thresholds: only the struck title, the h backgrounds and the
                // disabled button mark it as done.
                timeProgress.setLabelSize(0.1f);
                moneyProgress.setLabelSize(0.1f);
                timeProgress.setVisibility(View.INVISIBLE);
                moneyProgress.setVisibility(View.INVISIBLE);

                titleView.setPaintFlags(titleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                itemLayout.setBackgroundResource(R.drawable.h);
                deleteButton.setBackgroundResource(R.drawable.h);

                actionButton.setBackgroundResource(R.color.e);
                titleView.setTextColor(colorAccent);
                actionButton.setText(R.string.G2);
                actionButton.setTextColor(colorAccent);
                actionButton.setEnabled(false);

            } else {
                // Claimed with both thresholds positive: both bars are full.
                float maxProgress1 = (float) habit.value;
                moneyProgress.setVisibility(View.VISIBLE);
                moneyProgress.setLabelSize(13);
                moneyProgress.setMin(0);
                moneyProgress.setMax(maxProgress1);
                moneyProgress.setProgress(maxProgress1);
                moneyProgress.setLabelText(context.getString(R.string.f1) + " " + maxProgress1 + "/" + maxProgress1);
                moneyProgress.setLabelTypefaceObject(typeface);

                float maxProgress2 = (float) habit.limit;
                timeProgress.setVisibility(View.VISIBLE);
                timeProgress.setLabelSize(13);
                timeProgress.setMin(0);
                timeProgress.setMax(maxProgress2);
                timeProgress.setProgress(maxProgress2);
                timeProgress.setLabelText(context.getString(R.string.M2) + " " + maxProgress2 + "/" + maxProgress2);
                timeProgress.setLabelTypefaceObject(typeface);

                titleView.setPaintFlags(titleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                itemLayout.setBackgroundResource(R.drawable.h);
                deleteButton.setBackgroundResource(R.drawable.h);


                titleView.setTextColor(colorAccent);
                actionButton.setBackgroundResource(R.color.e);
                actionButton.setTextColor(colorAccent);
                actionButton.setText(R.string.G2);
                actionButton.setEnabled(false);

            }

        }

        // The view returned is the one bound above, whether recycled or freshly inflated.
        return view;
    }

}
