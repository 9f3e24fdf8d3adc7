/*
 * Shows the current habit's money values as an animated line chart. The habit comes from the
 * shared StatsMyHabit.habit; if none is loaded, the fragment shows a toast and restarts
 * MainActivity instead of drawing. onCreateView builds the chart once, and onResume rebuilds it
 * through loadChart. Both paths read their data from StatsMyHabit.buildChartData with
 * ValueKind.MONEY. Both animate only under the same memory rule.
 */
package app.fragments;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.example.withoutbadhabits.Habit;
import com.example.withoutbadhabits.HabitsDatabase;
import com.example.withoutbadhabits.MainActivity;
import com.example.withoutbadhabits.R;
import com.example.withoutbadhabits.StatsMyHabit;

import java.util.ArrayList;

import org.eazegraph.lib.charts.ValueLineChart;
import org.eazegraph.lib.models.ValueLinePoint;
import org.eazegraph.lib.models.ValueLineSeries;

public class ChartFragment extends Fragment {

    /**
     * Raw list from buildChartData, replaced on every rebuild; onCreateView and loadChart read it
     * only right after filling it.
     */
    public ArrayList points;
    public ValueLineChart chart;
    HabitsDatabase db;

    private Habit habit;

    /**
     * Rebuilds the chart from fresh data. It returns early when db, habit or the context is
     * missing. That happens after onCreateView redirects to MainActivity, because the redirect
     * returns before db and chart are set.
     */
    private void loadChart() {
        Context ctx = getContext();
        if (db == null || habit == null || ctx == null) return;

        // Without clearing, each resume would add another series on top of the one drawn by
        // onCreateView.
        chart.clearChart();

        points = StatsMyHabit.buildChartData(db, habit, HabitsDatabase.ValueKind.MONEY, ctx);

        ValueLineSeries info = new ValueLineSeries();
        info.setColor(ContextCompat.getColor(ctx, R.color.chart_line));

        for (int i = 0; i < points.size(); i++) {
            info.addPoint((ValueLinePoint) points.get(i));
        }
        chart.addSeries(info);

        // Animate only while at most 80% of the device memory is in use.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // Example: 8 GB total with 2 GB available is 75% in use, so chart.startAnimation() runs. With 1 GB
        // available it is 87.5%, and it does not.
        if ((double) (memoryInfo.totalMem - memoryInfo.availMem) / memoryInfo.totalMem * 100 <= 80) {
            chart.startAnimation();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_chart, container, false);

        // The habit field is empty on first creation, so it is copied from the shared
        // StatsMyHabit.habit.
        if (habit == null) {
            if (StatsMyHabit.habit == null) {
                Toast.makeText(getContext(), getString(R.string.habit_not_loaded), Toast.LENGTH_LONG).show();
                // NEW_TASK together with CLEAR_TASK makes MainActivity the only activity in a new
                // task. The inflated view is still returned so the fragment has a view to attach.
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                return view;
            } else {
                habit = StatsMyHabit.habit;
            }
        }

        // Created once and kept, so loadChart reuses the same database object on later resumes.
        if (db == null) db = new HabitsDatabase(getContext());

        // Each element of points is cast to ValueLinePoint below, so buildChartData must return only such
        // items.
        points = StatsMyHabit.buildChartData(db, habit, HabitsDatabase.ValueKind.MONEY, view.getContext());

        // Must be assigned before loadChart runs, since loadChart calls clearChart on it.
        chart = (ValueLineChart) view.findViewById(R.id.money_chart);

        ValueLineSeries info = new ValueLineSeries();
        info.setColor(ContextCompat.getColor(view.getContext(), R.color.chart_line));

        for (int i = 0; i < points.size(); i++) {
            info.addPoint((ValueLinePoint) points.get(i));
        }

        chart.addSeries(info);

        // Same 80% memory rule as in loadChart.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        if ((double) (memoryInfo.totalMem - memoryInfo.availMem) / memoryInfo.totalMem * 100 <= 80) {
            chart.startAnimation();
        }
        return view;
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    /**
     * On first display onResume follows onCreateView, so the chart is built twice; the clearChart
     * call in loadChart keeps only one series.
     */
    @Override
    public void onResume() {
        loadChart();
        super.onResume();
    }
}
