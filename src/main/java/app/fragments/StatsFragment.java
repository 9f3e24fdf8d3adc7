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

/**
 * Shows the TIME values of the current habit as a line chart. The habit falls back to the shared
 * StatsMyHabit.habit.
 */
public class StatsFragment extends Fragment {

    private Habit habit;
    HabitsDatabase store;
    public ValueLineChart chart;
    public ArrayList entries;
    private void refreshChart(){
        Context context = getContext();
        // Returns quietly until onCreateView has set up the store, the chart and a habit, and
        // while the fragment has no context.
        if(store == null || habit == null || context == null || chart == null) return;
        //Destroy old content
        chart.clearChart();

        //Regenerate chart data
        entries = StatsMyHabit.buildChartData(store,habit, HabitsDatabase.ValueKind.TIME,context);

        // Every element of entries is cast to ValueLinePoint, so buildChartData must return only that type
        // or a ClassCastException follows.
        ValueLineSeries chartData = new ValueLineSeries();
        chartData.setColor(ContextCompat.getColor(context, R.color.b));
        for (int i = 0; i < entries.size(); i++) {
            chartData.addPoint((ValueLinePoint) entries.get(i));
        }

        //Show the new data
        chart.addSeries(chartData);

        /*Animate only while no more than 80% of the memory is in use*/
        ActivityManager actManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        long totalMemory = memInfo.totalMem;
        long availableMemory = memInfo.availMem;
        // The cast to double comes before the division so the share is not truncated to 0.
        // Example: total 4000, available 1000 gives 75, which passes; available 600 gives 85,
        // which is skipped. A zero total gives NaN, and the check is false.
        double re = ((double) (totalMemory - availableMemory) / totalMemory) * 100.0;
        if(re <= 80){
            chart.startAnimation();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.w, container, false);

        //Without a habit the user is sent back to the main screen
        if(habit == null){
            //Try to get global habit
            habit = StatsMyHabit.habit;
            if(habit == null){
                //If have no habit
                Toast.makeText(getContext(),getString(R.string.u0),Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getContext(),MainActivity.class);
                // CLEAR_TASK only works together with NEW_TASK. It empties the current task, so
                // going back cannot return to this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                return rootView;
            }
        }


        //######################Chart realization
        store = new HabitsDatabase(getContext());


        // Uses the inflated view's context, which is tied to the same host as getContext().
        entries = StatsMyHabit.buildChartData(store,habit, HabitsDatabase.ValueKind.TIME,rootView.getContext());

        //Generating new graph
        chart = (ValueLineChart) rootView.findViewById(R.id.K);

        //Adding data to the chart
        ValueLineSeries chartData = new ValueLineSeries();
        chartData.setColor(ContextCompat.getColor(rootView.getContext(),R.color.b));
        for (int i = 0; i < entries.size(); i++) {
            chartData.addPoint((ValueLinePoint) entries.get(i));
        }
        //Set the data to the chart
        chart.addSeries(chartData);

        //Apply animation while no more than 80% of the memory is in use
        ActivityManager actManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        long totalMemory = memInfo.totalMem;
        long availableMemory = memInfo.availMem;
        // Same percentage as in refreshChart. Example: 3000 used of 4000 gives 75.
        double re = ((double) (totalMemory - availableMemory) / totalMemory) * 100.0;
        if(re <= 80) {
            chart.startAnimation();
        }
        //#######################

        return rootView;
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {

        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    @Override
    public void onResume() {
        // Redraws before super.onResume so data changed while paused is shown. On the first resume
        // this repeats the work just done in onCreateView.
        refreshChart();
        super.onResume();
    }
}
