/*
 * Feeds an expandable list in which each group is a habit and each child is a recorded Loss entry,
 * and keeps the habit's start date in the database in step with those entries. items holds one
 * ArrayList of Loss per group, indexed alongside groupTitles, whose titles double as habit names
 * for every HabitsDatabase lookup. Rows are drawn by getChildView and getGroupView. Each child row
 * gets a ChildItemClickListener, whose save and delete listeners edit items and db, call
 * notifyDataSetChanged and then updateRecordDate. parseDatePart, compareDates and getDateString
 * all work on dates written as day.month.year text.
 */
package com.example.withoutbadhabits;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class TransactionListAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * One ArrayList of Loss per group, in group order; the raw types mean that every access casts.
     */
    ArrayList items;
    /**
     * Maps a group position to its title. The title is also the habit name passed to the database
     * and the key into categoryIcons.
     */
    HashMap<Integer, String> groupTitles;
    /**
     * Units appended to amounts in rows: the currency comes from preferences and the time unit
     * from a string resource.
     */
    String currencyUnit, timeUnit;
    private HashMap groupKeys;
    /**
     * Maps a group title to a drawable resource id; it is filled once in the constructor.
     */
    HashMap categoryIcons;

    /**
     * Database helper created at the end of the constructor; the edit listeners reach it through
     * this field.
     */
    HabitsDatabase db;

    public TransactionListAdapter(Context context, HashMap groupIds, HashMap groupTitles, ArrayList items) {
        this.context = context;
        this.items = items;
        this.groupTitles = groupTitles;
        this.groupKeys = groupIds;

        SharedPreferences prefs;
        // The preferences held by MainActivity are reused when set; otherwise the private
        // preferences file of the same name is opened directly.
        if (MainActivity.prefs == null) {
            prefs = context.getSharedPreferences("com.example.withoutbadhabits", Context.MODE_PRIVATE);
        } else {
            prefs = MainActivity.prefs;
        }

        // With no stored currency, the unit text is the literal "nothing".
        currencyUnit = prefs.getString("currency", "nothing");
        timeUnit = context.getString(R.string.T0);

        //Инициализация значков категорий
        initCategoryIcons();

        db = new HabitsDatabase(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Both positions index the nested lists directly, so an out-of-range position throws
        // IndexOutOfBoundsException.
        return ((ArrayList)items.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child's position serves as its id, so ids are unique only within a group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        View v = view;
        // A recycled row is reused as it is; a new row is inflated only when the view is null.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.H, null);
        }
        TextView moneyr = v.findViewById(R.id.w2);
        Loss loss = (Loss)((ArrayList)items.get(groupPosition)).get(childPosition);

        // Only entries whose type is not 1 get their text set here. The three name cases mirror
        // those in ChildItemClickListener; for example, a current-currency entry reads as its
        // date, a dash, its name, a colon, then the amount and the currency unit.
        if (loss.type != 1) {
            //Если денежная трата текущей валюты
            if (loss.name.equals(v.getContext().getString(R.string.O))) {
                moneyr.setText(
                        String.format("%s.%s.%s - %s: %s %s", loss.day, loss.month, loss.year, loss.name, loss.amount, currencyUnit)
                );
            }
            //Если денежная трата запасной валюты
            else if (loss.name.equals(v.getContext().getString(R.string.P))) {
                moneyr.setText(
                        String.format("%s.%s.%s - %s: %s %s", loss.day, loss.month, loss.year, loss.name, loss.amount, timeUnit)
                );
            }
            //Если прочее
            else if (loss.name.equals("other")) {
                moneyr.setText(
                        String.format("%s.%s.%s - %s", loss.day, loss.month, loss.year, v.getContext().getString(R.string.C2))
                );
            }
        }

        // A new listener is attached on every bind, so its group and child indices always match
        // the list as it was last drawn.
        v.setOnClickListener(new ChildItemClickListener(this, loss, groupPosition, childPosition));

        return v;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((ArrayList)items.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // There is one group per element of items, so items and groupTitles must use matching
        // positions.
        return items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        View v = view;

        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.I, null);
        }

        //Определим группу
        TextView group = v.findViewById(R.id.x2);
        group.setText(groupTitles.get(groupPosition));

        //Определим значок группы
        ImageView image_view = v.findViewById(R.id.c1);
        // A title without an icon of its own falls back to the icon stored under the text of
        // R.string.N0.
        if (categoryIcons.containsKey(groupTitles.get(groupPosition))) {
            int resource_id = (Integer)categoryIcons.get(groupTitles.get(groupPosition));
            image_view.setImageResource(resource_id);
        }
        else image_view.setImageResource((Integer)categoryIcons.get(context.getString(R.string.N0)));

        return v;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    //Метод, сравнивающий две даты.
    //Возвращает: 0 - равны;
    //             1 - date1 > date2;
    //            -1 - date1 < date2
    private int compareDates(String date1, String date2) {
        int year1 = this.parseDatePart(date1, "year");
        int month1 = this.parseDatePart(date1, "month");
        int day1 = this.parseDatePart(date1, "day");

        int year2 = this.parseDatePart(date2, "year");
        int month2 = this.parseDatePart(date2, "month");
        int day2 = this.parseDatePart(date2, "day");

        // Compares the dates as numbers, year first, then month, then day. For example, 5.3.2021
        // against 1.4.2021 ties on the year, and then 3 < 4 gives -1.
        if (year1 < year2) return -1;
        else if (year1 > year2) return 1;
        if (month1 < month2) return -1;
        else if (month1 > month2) return 1;
        if (day1 < day2) return -1;
        else if (day1 > day2) return 1;

        return 0;
    }

    private void initCategoryIcons() {
        // Keys are resource strings read through the context, so a group title must equal one of
        // these texts exactly to get its own icon.
        categoryIcons = new HashMap();

        categoryIcons.put(context.getString(R.string.Q0), R.drawable.G);
        categoryIcons.put(context.getString(R.string.H0), R.drawable.C);
        categoryIcons.put(context.getString(R.string.K0), R.drawable.M);
        categoryIcons.put(context.getString(R.string.M0), R.drawable.O);
        categoryIcons.put(context.getString(R.string.O0), R.drawable.U);
        categoryIcons.put(context.getString(R.string.I0), R.drawable.F);
        categoryIcons.put(context.getString(R.string.L0), R.drawable.Y);
        categoryIcons.put(context.getString(R.string.P0), R.drawable.X);
        categoryIcons.put(context.getString(R.string.R0), R.drawable.Z);
        categoryIcons.put(context.getString(R.string.J0), R.drawable.I);
        categoryIcons.put(context.getString(R.string.s0), R.drawable.N);
        categoryIcons.put(context.getString(R.string.C0), R.drawable.T);
        categoryIcons.put(context.getString(R.string.U2), R.drawable.a0);
        categoryIcons.put(context.getString(R.string.D), R.drawable.Q);
        categoryIcons.put(context.getString(R.string.x2), R.drawable.W);
        categoryIcons.put(context.getString(R.string.N), R.drawable.D);
        categoryIcons.put(context.getString(R.string.w0), R.drawable.K);
        categoryIcons.put(context.getString(R.string.M), R.drawable.J);
        // This entry is the fallback that getGroupView uses for unknown titles.
        categoryIcons.put(context.getString(R.string.N0), R.drawable.R);
    }

    /**
     * Returns the habit's start date as day.month.year text for the date pickers' lower bound.
     * When db.getFirstDates() holds a record with this habit's id, the date comes from that stored
     * first date. Otherwise, three fields of the habit record are formatted in the same dotted
     * shape.
     */
    final String getDateString(String group) {
        //Получим все первые даты
        ArrayList<ProgressSnapshot> firstDates = db.getFirstDates();
        //Получим id текущей привычки
        int id = db.getHabitId(group);
        //Узнаем, есть ли для текущей привычки соответствующая первая дата
        boolean hasFirstDate = false;
        // A first-date record belongs to the habit when its getHabitId() equals the habit id. The
        // scan stops at the first match.
        for (int index = 0; index < firstDates.size(); index++) {
            if (firstDates.get(index).getHabitId() == id) {
                hasFirstDate = true;
                break;
            }
        }

        if (hasFirstDate) {
            ProgressSnapshot snapshot = db.getFirstDateForHabit(group);
            return String.format("%s.%s.%s", snapshot.day, snapshot.month, snapshot.year);
        }
        else {
            Habit data = db.getHabit(group);
            return String.format("%s.%s.%s", data.dayCount, data.hourCount, data.moneyAmount);
        }
    }

    //Дата в формате день.месяц.год
    final int parseDatePart(String date, String part) {
        // split takes a regular expression, so the dot is escaped: 5.3.2021 becomes [5, 3, 2021].
        // Fewer than three parts throws ArrayIndexOutOfBoundsException, and non-digit text throws
        // NumberFormatException.
        String[] parts = date.split("\\.");

        if (part.equals("year")) {
            return Integer.parseInt(parts[2]);
        }
        else if (part.equals("month")) {
            return Integer.parseInt(parts[1]);
        }
        else {
            // Any part name other than "year" or "month", including "day", reads the first field.
            return Integer.parseInt(parts[0]);
        }
    }

    //Метод, обновляющий дату начала привычки.
    final void updateRecordDate(ArrayList<Loss> data, String group) {
        // Called after an entry is saved or deleted, with the group's list already changed. An
        // empty list restores the habit from its stored first date, if one exists. Otherwise, the
        // habit's date becomes the latest entry date while its name, rewardCount, resetCount and
        // icon are kept.
        int size = data.size();

        //Если размер привязанных транзакций равен 0
        if (size == 0) {
            //Сначала проверим, есть ли первая дата в привычке
            ArrayList<ProgressSnapshot> firstDates = db.getFirstDates();
            int currentHabitId = db.getHabitId(group);

            boolean habitHasFirstDateReference = false;
            for (int index = 0; index < firstDates.size(); index++) {
                if (firstDates.get(index).getHabitId() == currentHabitId) {
                    habitHasFirstDateReference = true;
                    break;
                }
            }

            // If the habit has no first-date record, an empty group leaves the habit unchanged.
            if (habitHasFirstDateReference) {
                ProgressSnapshot dateInfo = db.getFirstDateForHabit(group);
                //Установим новые параметры привычки из параметров первой даты
                Habit habitInfo = db.getHabit(group);
                // The new Habit takes day, month, year, minute and hour from the snapshot and
                // keeps the name and icon. The first-date record is deleted right after, so this
                // restore happens only once.
                db.updateHabit(
                        habitInfo,
                        new Habit(
                                habitInfo.getName(),
                                dateInfo.day,
                                dateInfo.month,
                                dateInfo.year,
                                dateInfo.minute,
                                dateInfo.hour,
                                habitInfo.iconRes)
                );
                //Удалим первую дату из списка
                db.deleteFirstDate(dateInfo.habitId);
            }
        }
        //Если размер больше 0
        else {
            // Entries are joined as day.month.year so that parseDatePart reads them back.
            String latestDate = data.get(0).day + "." + data.get(0).month + "." + data.get(0).year;

            //Сравним последнюю дату с каждой из имеющихся
            for (int index = 0; index < data.size(); index++) {
                // Starting from the first entry, any later date replaces latestDate: entries
                // 3.2.2021, 10.1.2022 and 1.12.2021 end with 10.1.2022.
                String currentDate = data.get(index).day + "." + data.get(index).month + "." + data.get(index).year;

                //Если latestDate < currentDate
                if (compareDates(latestDate, currentDate) == -1) {
                    // Only a strictly later date replaces latestDate; an equal date (compareDates
                    // returns 0) keeps the one found first.
                    latestDate = data.get(index).day + "." + data.get(index).month + "." + data.get(index).year;
                }
            }

            //Прочитаем данные привычки для заданного имени
            Habit habit = db.getHabit(group);

            //Изменим в привычке информацию о времени, когда она была начата
            db.updateHabit(
                    habit,
                    new Habit(
                            habit.getName(),
                            parseDatePart(latestDate, "day"),
                            parseDatePart(latestDate, "month"),
                            parseDatePart(latestDate, "year"),
                            habit.rewardCount,
                            habit.resetCount,
                            habit.iconRes)
            );
        }
    }
}
