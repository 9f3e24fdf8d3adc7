/*
 * Supplies the rows of a home-screen widget list, one per habit statistic, built by
 * HabitStatistic.buildStatistics for the habit named in the launching intent's NAME_HABIT extra.
 * The constructor picks between that habit's statistics and an empty list, and records the
 * EMPTY_HABITS flag only when no name is given. onCreate and onDataSetChanged rebuild the list
 * from the same name unless the empty flag is set, and getViewAt turns each entry into a row with
 * an icon, a value and a click fill-in intent.
 */
package com.example.withoutbadhabits;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;
import java.util.List;

public class HabitWidgetViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    Context context;
    List statistics;
    boolean emptyHabits;
    String habitName;

    HabitWidgetViewsFactory(Context context, Intent intent){
        this.context = context;
        habitName = intent.getStringExtra("NAME_HABIT");
        if(habitName!=null) {
            statistics = HabitStatistic.buildStatistics(this.context, habitName);
        }
        else{
            // Read only when no habit name arrives; when a name is present the flag stays false.
            emptyHabits = intent.getBooleanExtra("EMPTY_HABITS", false);
            statistics = new ArrayList<>();
        }
    }

    @Override
    public void onCreate() {
        if(!emptyHabits) statistics = HabitStatistic.buildStatistics(context,habitName);
        else statistics = new ArrayList<>();
    }

    @Override
    public void onDataSetChanged() {
        if(!emptyHabits)  statistics = HabitStatistic.buildStatistics(context,habitName);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getCount() {
        return statistics.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews row = new RemoteViews(context.getPackageName(),
                R.layout.V);
        // The size check returns a blank row for positions past the current list, for example if
        // the list shrank after a rebuild.
        if(statistics.size()>position && !emptyHabits) {
            HabitStatistic stat = (HabitStatistic) statistics.get(position);
            row.setImageViewResource(R.id.g3, stat.getIconRes());
            Intent clickIntent = new Intent();
            // Colons are stripped, so a title like "Days:" is sent as "Days".
            clickIntent.putExtra("TEXT_INTENT", context.getString(stat.getTitleRes()).replaceAll(":", ""));
            row.setOnClickFillInIntent(R.id.U1, clickIntent);
            // Without a value, the row keeps whatever text the layout itself defines.
            if(stat.getValue()!=null) row.setTextViewText(R.id.h3, stat.getValue());
        }
        return row;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1; // We only have one layout type.
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so they stay stable only while the list keeps its order.
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
