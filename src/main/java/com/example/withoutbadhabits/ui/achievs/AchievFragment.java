/*
 * Shows the achievements screen: a fixed set of 25 achievement items is built, each is checked
 * against HabitsDatabase and marked given or not, and the list is shown with given items first
 * through ItemListAdapter. A ProgressView above the list shows how many are given out of the
 * total. It bounces into place only when device memory use is at or below 80 percent. It is hidden
 * while the list scrolls down and shown again when it scrolls up.
 */
package com.example.withoutbadhabits.ui.achievs;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.AchievItem;
import app.ui.ItemListAdapter;

import com.example.withoutbadhabits.R;
import com.example.withoutbadhabits.HabitsDatabase;
import com.skydoves.progressview.ProgressView;

import java.util.ArrayList;

import com.skydoves.progressview.ProgressViewAnimation;

public class AchievFragment extends Fragment {
    ListView listView;

    ItemListAdapter adapter;

    /**
     * Replaced with a new list on every onCreateView, so the given flags always reflect the
     * database as read at that moment.
     */
    public ArrayList<AchievItem> achievements;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.t, container, false);

        // Each item's first argument is its id, 0 to 24, matching its position here. That id is
        // the key passed to isAchievementGiven, so changing an id changes which stored record the
        // item is matched against.
        achievements = new ArrayList<>();
        achievements.add(new AchievItem(0, R.drawable.r0, R.drawable.T0, getString(R.string.j), getString(R.string.c0)));
        achievements.add(new AchievItem(1, R.drawable.w0, R.drawable.W0, getString(R.string.y), getString(R.string.r0)));
        achievements.add(new AchievItem(2, R.drawable.d1, R.drawable.Z0, getString(R.string.q), getString(R.string.j0)));
        achievements.add(new AchievItem(3, R.drawable.B, R.drawable.I0, getString(R.string.f), getString(R.string.Y)));
        achievements.add(new AchievItem(4, R.drawable.j0, R.drawable.O0, getString(R.string.e), getString(R.string.X)));
        achievements.add(new AchievItem(5, R.drawable.n0, R.drawable.Q0, getString(R.string.m), getString(R.string.f0)));
        achievements.add(new AchievItem(6, R.drawable.i0, R.drawable.N0, getString(R.string.k), getString(R.string.d0)));
        achievements.add(new AchievItem(7, R.drawable.e1, R.drawable.a1, getString(R.string.a), getString(R.string.T)));
        achievements.add(new AchievItem(8, R.drawable.m0, R.drawable.P0, getString(R.string.h), getString(R.string.a0)));
        achievements.add(new AchievItem(9, R.drawable.f0, R.drawable.L0, getString(R.string.o), getString(R.string.h0)));
        achievements.add(new AchievItem(10, R.drawable.a, R.drawable.C0, getString(R.string.c), getString(R.string.V)));
        achievements.add(new AchievItem(11, R.drawable.b0, R.drawable.J0, getString(R.string.r), getString(R.string.k0)));
        achievements.add(new AchievItem(12, R.drawable.y, R.drawable.F0, getString(R.string.p), getString(R.string.i0)));
        achievements.add(new AchievItem(13, R.drawable.z, R.drawable.G0, getString(R.string.g), getString(R.string.Z)));
        achievements.add(new AchievItem(14, R.drawable.m, R.drawable.E0, getString(R.string.d), getString(R.string.W)));
        achievements.add(new AchievItem(15, R.drawable.h0, R.drawable.M0, getString(R.string.n), getString(R.string.g0)));
        achievements.add(new AchievItem(16, R.drawable.A, R.drawable.H0, getString(R.string.l), getString(R.string.e0)));
        achievements.add(new AchievItem(17, R.drawable.p0, R.drawable.S0, getString(R.string.b), getString(R.string.U)));
        achievements.add(new AchievItem(18, R.drawable.l, R.drawable.D0, getString(R.string.i), getString(R.string.b0)));
        achievements.add(new AchievItem(19, R.drawable.t0, R.drawable.U0, getString(R.string.s), getString(R.string.l0)));
        achievements.add(new AchievItem(20, R.drawable.u0, R.drawable.V0, getString(R.string.v), getString(R.string.o0)));
        achievements.add(new AchievItem(21, R.drawable.o0, R.drawable.R0, getString(R.string.x), getString(R.string.q0)));
        achievements.add(new AchievItem(22, R.drawable.y0, R.drawable.K0, getString(R.string.w), getString(R.string.p0)));
        achievements.add(new AchievItem(23, R.drawable.A0, R.drawable.Y0, getString(R.string.u), getString(R.string.n0)));
        achievements.add(new AchievItem(24, R.drawable.x0, R.drawable.X0, getString(R.string.t), getString(R.string.m0)));

        // createFromAsset throws a RuntimeException if the asset path does not exist, so the font
        // file must ship under that exact path.
        Typeface typeface = Typeface.createFromAsset(
                getContext().getAssets(),
                "font/myFont.ttf");

        listView = (ListView) root.findViewById(R.id.G);

        HabitsDatabase db = new HabitsDatabase(getContext());

        ArrayList<AchievItem> achievs_purchased = new ArrayList<>();
        ArrayList<AchievItem> achievs_locked = new ArrayList<>();
        int options_purchased = 0;
        int options_locked = 0;
        // Partitions the items while keeping id order inside each group. For example, if only ids
        // 3 and 7 are given, the shown order is 3, 7, 0, 1, 2, 4, 5, 6, 8 and so on.
        for (int i = 0; i < achievements.size(); i++) {
            if (db.isAchievementGiven(achievements.get(i).getId())) {
                achievements.get(i).setGiven(true);
                achievs_purchased.add(achievements.get(i));
                options_purchased += 1;
            } else {
                achievements.get(i).setGiven(false);
                achievs_locked.add(achievements.get(i));
                options_locked += 1;
            }
        }

        // Given items are placed before locked ones. This combined list, not achievements, is what
        // the adapter displays.
        ArrayList<AchievItem> newList = new ArrayList<>();
        newList.addAll(achievs_purchased);
        newList.addAll(achievs_locked);

        adapter = new ItemListAdapter(getContext(), newList);

        listView.setDivider(null);
        listView.setAdapter(adapter);

        // Every item is counted in exactly one branch above, so options always equals
        // achievements.size(), which is 25.
        int options = options_purchased + options_locked;

        ProgressView progressView = (ProgressView) root.findViewById(R.id.M1);

        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) root.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memInfo);
        long free = memInfo.availMem;
        long total = memInfo.totalMem;
        // Used fraction of total RAM. For example, with 4000 MB total and 1000 MB available it is
        // 0.75, which becomes 75 below and keeps the animation. With 500 MB available it becomes
        // 87.5 and the animation is skipped.
        double perc = (double)(total - free) / (double)total;
        perc = 100.0f * perc;

        // The comparison is strict, so usage of exactly 80 percent still animates.
        if (perc > 80) {
            // memory usage is high: skip the animation
        } else {
            progressView.setProgressAnimation(ProgressViewAnimation.BOUNCE);
        }

        progressView.setVisibility(View.VISIBLE);
        progressView.setLabelSize(13);
        progressView.setMin(0);
        // The range runs from 0 to the item count, and progress is the given count. With 3 of 25
        // given, the bar is filled to 3 of 25 and the label reads the string resource followed by
        // " 3/25".
        progressView.setMax(options);
        progressView.setProgress(options_purchased);
        progressView.setLabelText(getString(R.string.y2) + " " + options_purchased + "/" + options);
        progressView.setLabelTypefaceObject(typeface);

        // Compares the first visible row index with the one seen on the previous callback.
        // INVISIBLE keeps the bar's layout space, so the list does not shift when it hides.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Starts at 0, so the first callback at the top of the list changes nothing.
            private int previousFirstVisibleItem = 0;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(previousFirstVisibleItem < firstVisibleItem) { // Scrolling down
                    progressView.setVisibility(View.INVISIBLE);
                }

                if(previousFirstVisibleItem > firstVisibleItem) { // Scrolling Up
                    progressView.setVisibility(View.VISIBLE);
                }

                previousFirstVisibleItem = firstVisibleItem;
            }
        });


        return root;

    }

    /**
     * Only forwards to the superclass; no behaviour is added for multi-window changes.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }
}
