/*
 * Shows the home screen: a random motivational quote, the user's habits from HabitsDatabase in a
 * ListView, an add-habits button and a disable-ads button. The disable-ads button starts an in-app
 * purchase through the shared MainActivity.billingClient. A shared preference flag decides whether
 * the habit list is in stored order or reversed. The same ordering is rebuilt wherever a list
 * position must be mapped back to a habit. Other screens coordinate with this one through static
 * MainActivity fields. pendingHabit and habitList are set before opening StatsMyHabit,
 * habitsChanged makes onResume reload the list, and deletedPosition is removed when the static
 * fadeAnimation ends.
 */
package com.example.withoutbadhabits.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.example.withoutbadhabits.MainActivity;
import com.example.withoutbadhabits.R;
import com.example.withoutbadhabits.StatsMyHabit;
import com.example.withoutbadhabits.HabitsDatabase;
import com.example.withoutbadhabits.Habit;
import com.example.withoutbadhabits.HabitAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class HomeFragment extends Fragment {

    HabitAdapter habitAdapter;
    private SharedPreferences prefs;
    ListView habitList;
    public HabitsDatabase habitDatabase;
    /**
     * Static and replaced on every onCreateView, so code outside this fragment can start the fade.
     * Its end callback then removes a row from this fragment's current adapter.
     */
    public static Animation fadeAnimation;

    ImageView disableAdsButton;

    private String[] quotes;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.v, container, false);

        Random r = new Random();

        // Reuses MainActivity's preferences when they exist. Otherwise it opens the named private
        // preferences file directly. Both the sort flag and the disable-ads flag are read from
        // whichever object is chosen here.
        if (MainActivity.prefs != null) {
            prefs = MainActivity.prefs;
        } else {
            prefs = getContext().getSharedPreferences("com.example.withoutbadhabits", Context.MODE_PRIVATE);
        }

        quotes = new String[]{
                getString(R.string.i1),
                getString(R.string.t1),
                getString(R.string.E1),
                getString(R.string.P1),
                getString(R.string.a2),
                getString(R.string.k2),
                getString(R.string.l2),
                getString(R.string.m2),
                getString(R.string.n2),
                getString(R.string.j1),
                getString(R.string.k1),
                getString(R.string.l1),
                getString(R.string.m1),
                getString(R.string.n1),
                getString(R.string.o1),
                getString(R.string.p1),
                getString(R.string.q1),
                getString(R.string.r1),
                getString(R.string.s1),
                getString(R.string.u1),
                getString(R.string.v1),
                getString(R.string.w1),
                getString(R.string.x1),
                getString(R.string.y1),
                getString(R.string.z1),
                getString(R.string.A1),
                getString(R.string.B1),
                getString(R.string.C1),
                getString(R.string.D1),
                getString(R.string.F1),
                getString(R.string.G1),
                getString(R.string.H1),
                getString(R.string.I1),
                getString(R.string.J1),
                getString(R.string.K1),
                getString(R.string.L1),
                getString(R.string.M1),
                getString(R.string.N1),
                getString(R.string.O1),
                getString(R.string.Q1),
                getString(R.string.R1),
                getString(R.string.S1),
                getString(R.string.T1),
                getString(R.string.U1),
                getString(R.string.V1),
                getString(R.string.W1),
                getString(R.string.X1),
                getString(R.string.Y1),
                getString(R.string.Z1),
                getString(R.string.b2),
                getString(R.string.c2),
                getString(R.string.d2),
                getString(R.string.e2),
                getString(R.string.f2),
                getString(R.string.g2),
                getString(R.string.h2),
                getString(R.string.i2),
                getString(R.string.j2),
        };

        TextView quote = (TextView) root.findViewById(R.id.X2);

        Typeface typeface = Typeface.createFromAsset(
                root.getContext().getAssets(), "font/myFont.ttf"
        );
        quote.setTypeface(typeface);
        // nextInt(quotes.length) returns an index from 0 to length minus 1, so entries can be
        // added to or removed from the array without changing this line.
        quote.setText(quotes[r.nextInt(quotes.length)]);


        ImageView addHabitsButton = root.findViewById(R.id.o);
        // Both buttons are tinted with the colour resolved from the same theme attribute, so they
        // follow the current theme.
        addHabitsButton.setColorFilter(MainActivity.resolveThemeColor(root.getContext(), R.attr.a));

        disableAdsButton = (ImageView) root.findViewById(R.id.P1);
        disableAdsButton.setColorFilter(MainActivity.resolveThemeColor(root.getContext(), R.attr.a));
        disableAdsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // When the billing client is not ready, the click does nothing. Any exception
                    // thrown anywhere in this block is caught below, so the click then also ends
                    // with no visible effect.
                    if (MainActivity.billingClient.isReady()) {

                        // 1. query the ad removal product
                        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                        productList.add(QueryProductDetailsParams.Product.newBuilder()
                                .setProductId("disabling_ads_xilaco")
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build());

                        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                                .setProductList(productList)
                                .build();

                        // The query is asynchronous, so the purchase flow starts later from this
                        // callback, not during the click itself.
                        MainActivity.billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                            @Override
                            public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
                                // Only whether the returned product list is empty decides the
                                // branch. When it is not empty, the first entry is the product
                                // that gets purchased.
                                if (queryProductDetailsResult.getProductDetailsList().isEmpty() == false) {

                                    // 2. launch billing flow
                                    BillingFlowParams.ProductDetailsParams productDetailsParams =
                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                    .setProductDetails(queryProductDetailsResult.getProductDetailsList().get(0))
                                                    .build();

                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                            .setProductDetailsParamsList(Collections.singletonList(productDetailsParams))
                                            .build();

                                    BillingResult br;
                                    // The flow is launched from the hosting activity, so the
                                    // fragment must still be attached when the query result
                                    // arrives.
                                    br = MainActivity.billingClient.launchBillingFlow(getActivity(), billingFlowParams);
                                    br.getResponseCode();
                                } else {
                                    // The toast is shown when the store returned no matching
                                    // product.
                                    Toast.makeText(getContext(), getString(R.string.V2), Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    String s = e.toString();
                }

            }
        });

        // The default is true, so the button stays visible until the key is stored as false.
        if (prefs.getBoolean("hide_btn_disable_ads", true)) {
            disableAdsButton.setVisibility(View.VISIBLE);
        } else {
            disableAdsButton.setVisibility(View.INVISIBLE);
        }

        habitDatabase = new HabitsDatabase(root.getContext());

        // When habits_filter_old is true or missing, the database order is used as is. When it is
        // false, the list is reversed, so [A, B, C] is shown as C, B, A.
        ArrayList<Habit> hh = habitDatabase.getHabits();
        ArrayList<Habit> habits = null;

        if (!prefs.getBoolean("habits_filter_old", true)) {
            // get new to old
            ArrayList<Habit> newOldList = new ArrayList<>();
            for (int i = hh.size() - 1; i >= 0; i--) {
                newOldList.add(hh.get(i));
            }
            habits = newOldList;
        } else {
            habits = hh;
        }

        habitAdapter = new HabitAdapter(root.getContext(), habits);
        habitAdapter.notifyDataSetChanged();

        habitList = (ListView) root.findViewById(R.id.r1);

        habitList.setDivider(null);

        habitList.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Starts at 0, so the first callback at the top of the list leaves both buttons as
            // they are.
            private int previousFirstVisibleItem = 0;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Scrolling down hides both buttons. Scrolling up always shows the add button, and shows
                // the disable-ads button only when ads are on and the preference flag is still
                // true, which is the same rule onResume uses.
                if(previousFirstVisibleItem < firstVisibleItem) {

                    if (MainActivity.showAds) {
                        addHabitsButton.setVisibility(View.INVISIBLE);
                        disableAdsButton.setVisibility(View.INVISIBLE);
                    } else {
                        addHabitsButton.setVisibility(View.INVISIBLE);
                        disableAdsButton.setVisibility(View.INVISIBLE);
                    }


                }

                if(previousFirstVisibleItem > firstVisibleItem) {

                    if (MainActivity.showAds) {
                        if (prefs.getBoolean("hide_btn_disable_ads", true)) {
                            addHabitsButton.setVisibility(View.VISIBLE);
                            disableAdsButton.setVisibility(View.VISIBLE);
                        } else {
                            addHabitsButton.setVisibility(View.VISIBLE);
                            disableAdsButton.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        addHabitsButton.setVisibility(View.VISIBLE);
                        disableAdsButton.setVisibility(View.INVISIBLE);
                    }


                }

                previousFirstVisibleItem = firstVisibleItem;
            }
        });

        // Reads the habits again and applies the same ordering rule as the adapter, so pos maps to
        // the row the user tapped. This holds as long as the database and the sort flag have not
        // changed since the adapter was built.
        habitList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                Habit hv;

                ArrayList<Habit> hh = habitDatabase.getHabits();

                if (!prefs.getBoolean("habits_filter_old", true)) {
                    // get new to old
                    ArrayList<Habit> oldNewList = new ArrayList<>();
                    for (int i = 0; i < hh.size(); i++) {
                        // Index size - i - 1 walks backwards. For size 3, i = 0, 1, 2 reads
                        // indexes 2, 1, 0, which gives the same order as the reversed loop used
                        // for the adapter.
                        oldNewList.add(hh.get(hh.size() - i - 1));
                    }
                    hh = oldNewList;
                    hv = new Habit(
                            hh.get(pos).getName(),
                            habitDatabase.getReasonsForHabit(habitDatabase.getHabitId(hh.get(pos).getName())),
                            hh.get(pos).getDayCount(),
                            hh.get(pos).getHourCount(),
                            hh.get(pos).getMoneyAmount(),
                            hh.get(pos).getRewardCount(),
                            hh.get(pos).getResetCount(),
                            hh.get(pos).getIconRes()
                    );
                } else {
                    hv = new Habit(
                            hh.get(pos).getName(),
                            habitDatabase.getReasonsForHabit(habitDatabase.getHabitId(hh.get(pos).getName())),
                            hh.get(pos).getDayCount(),
                            hh.get(pos).getHourCount(),
                            hh.get(pos).getMoneyAmount(),
                            hh.get(pos).getRewardCount(),
                            hh.get(pos).getResetCount(),
                            hh.get(pos).getIconRes()
                    );
                }

                // The shared list is cleared and the tapped habit is stored in MainActivity before
                // StatsMyHabit starts, so that screen can find it through these static fields.
                MainActivity.habitList.clear();
                MainActivity.pendingHabit = hv;

                // Disabling the list blocks a second tap from starting another StatsMyHabit before
                // this one opens. onResume turns the list back on.
                habitList.setEnabled(false);

                Intent i = new Intent(getContext(), StatsMyHabit.class);
                // The habit is stored under its class's simple name. Habit must be Serializable or
                // Parcelable for this putExtra overload to apply.
                i.putExtra(Habit.class.getSimpleName(), hv);
                i.putExtra("showAds", MainActivity.showAds);
                startActivity(i);
            }
        });

        fadeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.a);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the fade finishes, the row at index MainActivity.deletedPosition is removed and the
                // list is redrawn.
                habitAdapter.removeItem(MainActivity.deletedPosition);
                // The listener reads the habitAdapter field when it runs, so after onResume swaps
                // in a new adapter, the removal applies to that new adapter.
                habitAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        habitList.setAdapter(habitAdapter);


        return root;
    }

    @Override
    public void onResume() {
        // Re-enables the list that was disabled on item tap, so rows respond again after returning
        // from StatsMyHabit.
        habitList.setEnabled(true);
        // The same rule as a scroll-up: the button shows only when ads are on and the preference
        // flag is still true.
        if (MainActivity.showAds && prefs.getBoolean("hide_btn_disable_ads", true)) {
            disableAdsButton.setVisibility(View.VISIBLE);
        } else {
            disableAdsButton.setVisibility(View.INVISIBLE);
        }
        // The adapter is rebuilt from the database in the current sort order, and the flag is then
        // cleared, so each setting of habitsChanged causes exactly one reload.
        if (MainActivity.habitsChanged) {
            ArrayList<Habit> hh = habitDatabase.getHabits();
            ArrayList<Habit> habits = null;

            if (!prefs.getBoolean("habits_filter_old", true)) {
                // get new to old
                ArrayList<Habit> newOldList = new ArrayList<>();
                for (int i = hh.size() - 1; i >= 0; i--) {
                    newOldList.add(hh.get(i));
                }
                habits = newOldList;
            } else {
                habits = hh;
            }

            habitAdapter = new HabitAdapter(getContext(), habits);
            // A new adapter replaces the old one instead of updating it, so the list shows the
            // reloaded habits in the current sort order.
            habitList.setAdapter(habitAdapter);

            MainActivity.habitsChanged = false;
        }
        super.onResume();
    }
}
