/*
 * Home-screen widget that shows one habit at a time for each widget instance, with left and right
 * buttons that step through the habits read from HabitsDatabase. Each widget's current index is
 * kept in the static positions map and is also persisted in SharedPreferences under "widgetIds",
 * as newline-separated "id:position" lines. Button presses come back to onReceive as broadcasts
 * whose action is the button name followed by the widget id. onUpdate redraws the requested
 * widgets and the remembered ones, then prunes stored entries for widgets that are gone. Most
 * methods call ensureLoaded first so the static caches are filled.
 */
package com.example.withoutbadhabits;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HabitWidget extends AppWidgetProvider {
    /**
     * Static caches shared by every broadcast this process handles. positions maps a widget id, as
     * an Integer, to an index into habits.
     */
    static List habits;
    static String[] habitNames;
    static int[] habitIcons;
    static Map positions;
    static SharedPreferences prefs;

    /**
     * Rebuilds "widgetIds" from the lines whose id is in set, rejoined with newlines. For example,
     * "5:2\n7:0" with set {7} becomes "7:0". Lines without exactly one colon are dropped. An empty
     * preference returns without writing, and the positions map is left untouched.
     */
    private void pruneWidgets(Context context, Set set) {
        ensureLoaded(context);

        StringBuilder toAdd = new StringBuilder();

        String widgetIds = prefs.getString("widgetIds", "");
        if (widgetIds.equals("")) return;

        String [] widgetsArray = widgetIds.split("\n");

        for (String s : widgetsArray) {
            String [] splitter = s.split(":");
            if (splitter.length == 2) {
                int i = Integer.parseInt(splitter[0]);
                if (set.contains(i)) {
                    if (!toAdd.toString().equals("")) s = "\n"+s;
                    toAdd.append(s);
                }
            }
        }
        prefs.edit().putString("widgetIds", toAdd.toString()).apply();
    }

    private void initArrays(Context context) {
        // 19 names paired by index with 19 icons. The last pair is the fallback used by
        // indexOfHabit.
        habitNames = new String[]{context.getString(R.string.Q0), context.getString(R.string.H0), context.getString(R.string.K0), context.getString(R.string.M0), context.getString(R.string.O0), context.getString(R.string.I0), context.getString(R.string.L0), context.getString(R.string.P0), context.getString(R.string.R0), context.getString(R.string.J0), context.getString(R.string.s0), context.getString(R.string.C0), context.getString(R.string.U2), context.getString(R.string.D), context.getString(R.string.x2), context.getString(R.string.N), context.getString(R.string.w0), context.getString(R.string.M), context.getString(R.string.N0)};
        habitIcons = new int[]{R.drawable.G, R.drawable.C, R.drawable.M, R.drawable.O, R.drawable.U, R.drawable.F, R.drawable.Y, R.drawable.X, R.drawable.Z, R.drawable.I, R.drawable.N, R.drawable.T, R.drawable.a0, R.drawable.Q, R.drawable.W, R.drawable.D, R.drawable.K, R.drawable.J, R.drawable.R};
    }

    /**
     * Returns the index of the matching name, or the last icon index (18) when no name matches, so
     * the result is always a valid habitIcons index.
     */
    private static int indexOfHabit(String str) {
        for (int i = 0; i < habitNames.length; i++) {
            if (str.equals(habitNames[i])) {
                return i;
            }
        }
        return HabitWidget.habitIcons.length - 1;
    }

    /**
     * Parses the "id:position" lines into a map. Malformed lines are skipped, and when an id
     * appears twice the later line wins. prefs must already be set when this runs.
     */
    private Map loadPositions() {
        Map hashMap = new HashMap();

        String widgetIds = prefs.getString("widgetIds", "");
        if (widgetIds.equals("")) return new HashMap();

        String[] split = widgetIds.split("\n");
        for (String s : split) {
            String[] str = s.split(":");
            if (str.length == 2)
                hashMap.put(Integer.parseInt(str[0]), Integer.parseInt(str[1]));
        }

        return hashMap;
    }

    /**
     * The array is sized by line count, and a malformed line leaves 0 in its slot, so "3:1\nbad"
     * gives [3, 0].
     */
    private int[] getWidgetIds(Context context) {
        ensureLoaded(context);

        String widgetIds = prefs.getString("widgetIds", "");
        if (widgetIds.equals("")) return new int[0];

        String[] split = widgetIds.split("\n");
        int[] iArr = new int[split.length];

        int index=0;
        for (String s : split) {
            String[] str = s.split(":");
            if (str.length == 2)
                iArr[index] = Integer.parseInt(str[0]);

            index++;
        }
        return iArr;
    }

    private void ensureLoaded(Context context) {
        // Queries the database on every call.
        loadHabits(context);
        if (habitNames == null || habitIcons == null)
            initArrays(context);
        // prefs is set before positions because loadPositions reads prefs.
        if (prefs == null)
            prefs = context.getSharedPreferences("com.example.withoutbadhabits", Context.MODE_PRIVATE);
        if (positions == null)
            positions = loadPositions();
    }

    /**
     * Writes one widget's position into the stored lines. An empty preference gets a single line;
     * an existing line for this id is replaced in place; otherwise a new line is appended.
     * Matching uses the "id:" prefix, so saving id 1 leaves "11:3" alone. The positions map is not
     * touched, so callers update it themselves.
     */
    private void savePosition(Context context, int i, int position) {
        ensureLoaded(context);

        String widgetIds = prefs.getString("widgetIds", "");
        if (widgetIds.equals("")) {
            prefs.edit().putString("widgetIds", String.format("%s:%s", i, position)).apply();
            return;
        }

        String [] arr = widgetIds.split("\n");
        for (int indexWidget=0; indexWidget<arr.length; indexWidget++) {
            if (arr[indexWidget].startsWith(String.format("%s:", i))) {
                arr[indexWidget] = String.format("%s:%s", i, position);

                StringBuilder toPref = new StringBuilder();
                for (String s : arr) {
                    if (!toPref.toString().equals("")) s = "\n"+s;
                    toPref.append(s);
                }

                prefs.edit().putString("widgetIds", toPref.toString()).apply();
                return;
            }
        }

        //если не нашли
        widgetIds += String.format("\n%s:%s", i, position);
        prefs.edit().putString("widgetIds", widgetIds).apply();
    }

    /**
     * The cache is replaced only when it is null or the database returns a different number of
     * habits. With the same count, the earlier list objects are kept.
     */
    private void loadHabits(Context context) {
        List h = new HabitsDatabase(context).getHabits();
        if (habits == null)
            habits = new ArrayList(h);
        if (h.size() != HabitWidget.habits.size())
            HabitWidget.habits = new ArrayList(h);
    }

    /**
     * The action is the name plus the widget id, such as "CLICK_LEFT42". Distinct actions keep
     * each widget's PendingIntent separate even though the request code is always 0. Passing 1 as
     * i2 selects FLAG_IMMUTABLE; any other value uses no flags.
     */
    protected PendingIntent buildPendingIntent(Context context, String str, int i, int i2) {
        Intent intent = new Intent(context, getClass());
        intent.setAction(str + i);
        return PendingIntent.getBroadcast(context, 0, intent, i2 == 1 ? PendingIntent.FLAG_IMMUTABLE : 0);
    }

    /**
     * Advances the widget's index. An id with no entry starts at 0 without advancing. Reaching the
     * list size wraps to 0, so with 3 habits, index 2 goes to 3 and is then reset to 0.
     */
    void nextHabit(Context context, int i) {
        int intValue;
        ensureLoaded(context);
        if (HabitWidget.positions.containsKey(i)) {
            intValue = ((Integer) HabitWidget.positions.get(i)).intValue() + 1;
            positions.put(i, intValue);
        } else {
            positions.put(i, 0);
            intValue = 0;
        }
        savePosition(context, i, intValue);
        if (intValue >= habits.size()) {
            positions.put(i, 0);
            savePosition(context, i, 0);
        }
        updateWidget(context, AppWidgetManager.getInstance(context), i);
    }

    /**
     * Steps back one. An id with no entry starts at 0 without stepping. Going below 0 wraps to
     * size - 1, which becomes -1 when there are no habits; updateWidget then shows the empty
     * state.
     */
    void previousHabit(Context context, int i) {
        int intValue;
        int size;
        ensureLoaded(context);
        if (HabitWidget.positions.containsKey(i)) {
            intValue = ((Integer) positions.get(i)).intValue() - 1;
            HabitWidget.positions.put(i, intValue);
        } else {
            HabitWidget.positions.put(i, 0);
            intValue = 0;
        }
        savePosition(context, i, intValue);
        if (intValue < 0) {
            HabitWidget.positions.put(i, HabitWidget.habits.size() - 1);
            size = HabitWidget.habits.size() - 1;
            savePosition(context, i, size);
        }
        updateWidget(context, AppWidgetManager.getInstance(context), i);
    }

    /**
     * Redraws one widget. With no habits, -1 is saved and a placeholder icon and text are shown.
     * An index out of range is saved as 0 and drawn as 0, while the in-memory map keeps its old
     * value until the next button press or reload.
     */
    void updateWidget(Context context, AppWidgetManager appWidgetManager, int i) {
        ensureLoaded(context);
        int intValue;
        if (!HabitWidget.positions.containsKey(i)) {
            positions.put(i, 0);
            intValue = 0;
            savePosition(context, i, intValue);
        }
        intValue = ((Integer) HabitWidget.positions.get(i)).intValue();
        if (habits.size() == 0) {
            savePosition(context, i, -1);
            intValue = -1;
        } else if (intValue < 0 || intValue >= HabitWidget.habits.size()) {
            intValue = 0;
            savePosition(context, i, 0);
        }
        Intent intent = new Intent(context, WidgetAdapterAttributesService.class);
        // toUri includes the extras, so the timestamp and habit name make each intent's data
        // unique. The collection adapter is therefore bound to a new intent each time instead of
        // one equal to an earlier intent.
        intent.putExtra("TIME_STAMP", System.currentTimeMillis());
        if (intValue != -1) {
            intent.putExtra("NAME_HABIT", ((Habit) habits.get(intValue)).name);
        } else {
            intent.putExtra("EMPTY_HABITS", true);
        }
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.y);
        remoteViews.setRemoteAdapter(R.id.j1, intent);
        if (intValue != -1) {
            remoteViews.setImageViewResource(R.id.E0, habitIcons[indexOfHabit(((Habit) habits.get(intValue)).name)]);
            remoteViews.setTextViewText(R.id.Z2, ((Habit) habits.get(intValue)).name);
        } else {
            remoteViews.setImageViewResource(R.id.E0, R.drawable.R);
            remoteViews.setTextViewText(R.id.Z2, context.getString(R.string.z2));
        }
        // From Android 12, every PendingIntent must declare mutability. The arrow buttons use
        // immutable intents.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.S) {
            remoteViews.setOnClickPendingIntent(R.id.p, buildPendingIntent(context, "CLICK_LEFT", i, 1));
            remoteViews.setOnClickPendingIntent(R.id.l, buildPendingIntent(context, "CLICK_RIGHT", i, 1));
        } else {
            remoteViews.setOnClickPendingIntent(R.id.p, buildPendingIntent(context, "CLICK_LEFT", i, 0));
            remoteViews.setOnClickPendingIntent(R.id.l, buildPendingIntent(context, "CLICK_RIGHT", i, 0));
        }
        if (intValue != -1) {
            Intent intent2 = new Intent(context, HabitWidget.class);
            intent2.setAction("CLICK_ITEM");
            // The item template is mutable so the fill-in intents set on list rows can merge their
            // extras into it.
            PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent2, sdkInt >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
            remoteViews.setPendingIntentTemplate(R.id.j1, broadcast);
            // Makes the list reload its rows for the current habit.
            appWidgetManager.notifyAppWidgetViewDataChanged(i, R.id.j1);
        }
        appWidgetManager.updateAppWidget(i, remoteViews);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super dispatches the standard widget broadcasts, such as the update broadcast that
        // reaches onUpdate.
        super.onReceive(context, intent);
        String action = intent.getAction();
        int i = 0;
        if (action.startsWith("CLICK_LEFT")) {
            try {
                // The widget id is the text after the prefix. If it does not parse, i stays 0.
                i = Integer.parseInt(action.replaceAll("CLICK_LEFT", ""));
            } catch (NumberFormatException ignored) {
            }
            previousHabit(context, i);
        } else if (action.startsWith("CLICK_RIGHT")) {
            try {
                i = Integer.parseInt(action.replaceAll("CLICK_RIGHT", ""));
            } catch (NumberFormatException ignored) {
            }
            nextHabit(context, i);
        } else {
            // List-item taps show the TEXT_INTENT extra as a toast. Any other action ends here,
            // after super has handled it.
            if (!action.startsWith("CLICK_ITEM"))
                return;
            String stringExtra = intent.getStringExtra("TEXT_INTENT");
            if (stringExtra == null)
                return;
            Toast.makeText(context, stringExtra, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] iArr) {
        // First redraws the ids the system asked for, then stored ids that the manager still
        // knows. Every id redrawn goes into the set that pruneWidgets keeps.
        Set hashSet = new HashSet();
        for (int i : iArr) {
            updateWidget(context, appWidgetManager, i);
            hashSet.add(i);
        }
        for (int i2 : getWidgetIds(context)) {
            if (appWidgetManager.getAppWidgetInfo(i2) != null && !hashSet.contains(i2)) {
                updateWidget(context, appWidgetManager, i2);
                hashSet.add(i2);
            }
        }
        pruneWidgets(context, hashSet);
    }
}
