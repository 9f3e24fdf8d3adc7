/*
 * Keeps a habit tracker's data in one SQLite file: habits_table holds each habit and its start
 * date, while reason_table, loss_table, first_date and rewards each point back to a habit through
 * ID_TABLE2, and achiev stands alone. Most public methods take a habit name and resolve it with
 * getHabitId, so child rows carry whatever ID that name mapped to at the moment of the call. The
 * get*Strings methods flatten tables into ';'-joined rows, the *TableSchema methods describe their
 * field order, and importData reads the same layout back. calculateDamage joins habit, reason,
 * first_date and loss rows into one saved amount.
 */
package com.example.withoutbadhabits;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.ui.NumberParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HabitsDatabase extends SQLiteOpenHelper {
    /**
     * Turns Cursor.getColumnIndex's -1 for an unknown column into an IllegalArgumentException
     * naming the column, so a misspelt name fails here at once rather than as a bad index inside a
     * later getString or getInt.
     */
    private int columnIndexOf(String columnName, Cursor cursor) {
        int first = cursor.getColumnIndex(columnName);

        if (first < 0) {
            String message = String.format("Error. Column %s doesn`t exist.", columnName);
            throw new IllegalArgumentException(message);
        } else {
            return first;
        }
    }
/**
 * Sets MONEY on the reward row whose ID equals cgReward.id; among the readers here only
 * getRewardsWithMoney passes the row ID into HabitGoal, so goals taken from it are the ones whose
 * id matches a row.
 */
public void updateRewardMoney(HabitGoal cgReward, Double amount) {
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues cv = new ContentValues();

    cv.put("MONEY", amount);

    db.update("rewards", cv, "ID = ?", new String[]{cgReward.id + ""});
}
    /**
     * Lists first_date rows of all habits as ProgressSnapshot objects, reading each integer as
     * text and parsing it; minute is passed before hour, the same argument order
     * getFirstDateForHabit uses.
     */
    public ArrayList getFirstDates() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList list = new ArrayList();
        Cursor cursor = db.rawQuery("select * from first_date", null);
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop below
        // runs zero times and an empty list comes back; every reader in this class follows this
        // pattern.
        cursor.moveToFirst();

        while(!cursor.isAfterLast()) {
            int day = Integer.parseInt(cursor.getString(this.columnIndexOf("DAY", cursor)));
            int month = Integer.parseInt(cursor.getString(this.columnIndexOf("MONTH", cursor)));
            int year = Integer.parseInt(cursor.getString(this.columnIndexOf("YEAR", cursor)));
            int hour = Integer.parseInt(cursor.getString(this.columnIndexOf("HOUR", cursor)));
            int minute = Integer.parseInt(cursor.getString(this.columnIndexOf("MINUTE", cursor)));
            int habitId = Integer.parseInt(cursor.getString(this.columnIndexOf("ID_TABLE2", cursor)));
            list.add(new ProgressSnapshot(day, month, year, minute, hour, habitId));
            cursor.moveToNext();
        }

        cursor.close();
        return list;
    }
    /**
     * Sets RECIEVE to 1 on rewards with this name under the habit; the ID >-1 clause holds for
     * every row, so only NAME and ID_TABLE2 select. getHabitId yields 0 for an unknown habit, and
     * since AUTOINCREMENT IDs start at 1 no row then matches.
     */
    public boolean markRewardReceived(String rewardName, String habitName)
    {
        SQLiteDatabase db = getWritableDatabase();
        String tableName;
        ContentValues contentValues;
        contentValues = new ContentValues();
        tableName = "rewards";

        int recieveF = 1;
        contentValues.put("RECIEVE", recieveF);
        long result = db.update(tableName, contentValues, "ID >-1 and NAME= ? and ID_TABLE2=?", new String[] {rewardName, getHabitId(habitName) + ""});
        return result != -1;
    }
    /**
     * Builds one Habit per row of habits_table; the constructor receives MINUTE before HOUR, the
     * same order getHabit uses, so both readers fill Habit alike.
     */
    public ArrayList getHabits() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList list = new ArrayList();

        Cursor cursor = db.rawQuery("select * from habits_table", null);

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            list.add(new Habit(cursor.getString(columnIndexOf("NAME", cursor)), Integer.parseInt(cursor.getString(columnIndexOf("DAY", cursor))), Integer.parseInt(cursor.getString(columnIndexOf("MONTH", cursor))), Integer.parseInt(cursor.getString(columnIndexOf("YEAR", cursor))), Integer.parseInt(cursor.getString(columnIndexOf("MINUTE", cursor))), Integer.parseInt(cursor.getString(columnIndexOf("HOUR", cursor))), Integer.parseInt(cursor.getString(columnIndexOf("PURPOSE", cursor)))));
            cursor.moveToNext();
        }

        cursor.close();
        return list;
    }

    /**
     * Counts rewards of the named habit whose RECIEVE is 1, joining rewards.ID_TABLE2 to
     * habits_table.ID and returning the count as text; "0" stays only if the cursor holds no row.
     */
    public String countRewardsForHabit(String habitName)
    {
        String result = "0";

        SQLiteDatabase db = getReadableDatabase();
        String query =  String.format("select count(*) from %s inner join %s h on h.%s = %s.%s where h.%s = ? and %s.%s = 1",
                TABLE_NAME_REWARDS,
                TABLE_NAME_HABITS,
                TABLE_COLUMN_HABITS_ID, TABLE_NAME_REWARDS, TABLE_COLUMN_TABLE2_ID,
                TABLE_COLUMN_HABITS_NAME,
                TABLE_NAME_REWARDS,
                TABLE_COLUMN_RECIEVE
        );
        Cursor cursor = db.rawQuery(query, new String[] {habitName});

        cursor.moveToFirst();

        // The loop body breaks after one read, so it acts as an if: count(*) without GROUP BY
        // yields exactly one row.
        while (!cursor.isAfterLast()) {
            // Lookup by name works because SQLite names a column without an alias after its
            // expression text, here count(*).
            result = cursor.getString(columnIndexOf("count(*)", cursor));
            break;
        }

        cursor.close();
        return result;
    }

    /**
     * Counts loss rows of the named habit whose REWARD is not 1 and whose NAME falls in the IN
     * list built from rewardName; like countRewardsForHabit it returns the count as text and reads
     * only the single row.
     */
    public String countLossesForHabit(String habitName, String rewardName) {
        String result = "0";

        SQLiteDatabase db = getReadableDatabase();
        String query = String.format("select count(*) from %s inner join %s h on h.%s = %s.%s where h.%s = ? and %s.%s in (%s) and %s.%s <> 1",
                TABLE_NAME_LOSS,
                TABLE_NAME_HABITS,
                TABLE_COLUMN_HABITS_ID, TABLE_NAME_LOSS, TABLE_COLUMN_TABLE2_ID,
                TABLE_COLUMN_HABITS_NAME,
                TABLE_NAME_LOSS, TABLE_COLUMN_LOSS_NAME, rewardName,
                TABLE_NAME_LOSS, TABLE_COLUMN_REWARD
        );
        Cursor cursor = db.rawQuery(query, new String[] {habitName});

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            result = cursor.getString(columnIndexOf("count(*)", cursor));
            break;
        }

        cursor.close();
        return result;
    }

    /**
     * Returns the amount saved for one reason kind: whole days since the start times the matching
     * reason's DAMAGE divided by 7, minus that daily rate for each distinct loss day, minus the
     * summed DAMAGE of REWARD 0 losses and of REWARD 1 losses. E.g. DAMAGE 70 gives 10 a day; 30
     * days make 300; 2 loss days take 20, losses of 50 and reward losses of 100 leave 130. If the
     * habit has no reason of that kind, the first query part returns no row and the result is only
     * the negated loss sums.
     */
    public int calculateDamage(Context context, ValueKind damageKind, String habitName) {
        int day_count_without = 0;
        double day_damage = 0d;
        int count_loss = 0;
        double sum_loss = 0d;
        double sum_loss_after_reward = 0d;

        SQLiteDatabase db = getReadableDatabase();
        Calendar now = Calendar.getInstance();

        // JULIANDAY needs a YYYY-MM-DD string, so one-digit day and month get a leading zero, e.g.
        // 5 becomes "05"; Calendar.MONTH counts from 0, hence the +1 before padding.
        String day = now.get(Calendar.DAY_OF_MONTH) < 10
                ? String.format("0%s", now.get(Calendar.DAY_OF_MONTH))
                : String.format("%s", now.get(Calendar.DAY_OF_MONTH));
        String month = (now.get(Calendar.MONTH) + 1) < 10
                ? String.format("0%s", now.get(Calendar.MONTH) + 1)
                : String.format("%s", now.get(Calendar.MONTH) + 1);

        // Picks the localized reason label; reason rows are matched by this text, so a habit's
        // money and time reasons must carry exactly these strings as NAME to be found.
        int nameResourceId = damageKind.equals(ValueKind.MONEY) ? R.string.reason_money : R.string.reason_time;

        String reasonName = context.getString(nameResourceId);

        // дни без привычки с уроном за день, число дней срыва, суммы потерь без награды и с наградой
        String query =  String.format(
                "select 'day_without_and_damage' as nameAttr, cast(JULIANDAY('%s-%s-%s') - case when (fd.YEAR is null or fd.MONTH is null or fd.DAY is null) then JULIANDAY(habits_table.YEAR || '-' || case when length(habits_table.MONTH) = 1 then '0' || habits_table.MONTH else habits_table.MONTH end || '-' || case when length(habits_table.DAY) = 1 then '0' || habits_table.DAY else habits_table.DAY end) else JULIANDAY(fd.YEAR || '-' || case when length(fd.MONTH) = 1 then '0' || fd.MONTH else fd.MONTH end || '-' || case when length(fd.DAY) = 1 then '0' || fd.DAY else fd.DAY end) end as integer) + 1 AS attr_1, rt.DAMAGE/7.0 AS attr_2 " +
                        "from habits_table " +
                        "inner join reason_table rt on rt.ID_TABLE2 = habits_table.ID AND rt.name = ? " +
                        "left join first_date fd on fd.ID_TABLE2 = habits_table.ID " +
                        "where habits_table.name = ? " +
                        "union ALL SELECT 'count_loss', count(DISTINCT(loss_table.YEAR || '-' || loss_table.MONTH || '-' || loss_table.DAY)), null " +
                        "from loss_table inner join habits_table ht on loss_table.ID_TABLE2 = ht.ID where ht.name = ? AND loss_table.REWARD = 0 AND loss_table.NAME = ?" +
                        "union ALL SELECT 'sum_loss', sum(loss_table.DAMAGE), null " +
                        "from loss_table inner join habits_table ht on loss_table.ID_TABLE2 = ht.ID where ht.name = ? AND loss_table.REWARD = 0 AND loss_table.NAME = ?" +
                        "union ALL SELECT 'sum_reward_loss', sum(loss_table.DAMAGE), null " +
                        "from loss_table inner join habits_table ht on loss_table.ID_TABLE2 = ht.ID where ht.name = ? AND loss_table.REWARD = 1 AND loss_table.NAME = ?",
                now.get(Calendar.YEAR), month, day
        );

        // In the first part attr_1 is today's JULIANDAY minus the start's, cast to integer, plus
        // one, so a habit started today counts as day 1; the start is the first_date date when one
        // exists, else the habit's own date, with one-digit month and day zero-padded inside SQL.
        // count_loss joins year, month and day into one text so several losses on one day count
        // once. Bind order follows the placeholders: reason then habit for the first part, habit
        // then reason for each loss part.
        Cursor cursor = db.rawQuery(query, new String[] {
                reasonName, habitName,
                habitName, reasonName,
                habitName, reasonName,
                habitName, reasonName
        });

        cursor.moveToFirst();

        // Rows are told apart by their nameAttr label rather than by position, so the order UNION
        // ALL returns them in does not matter, and a label not listed is ignored.
        while (!cursor.isAfterLast()) {
            String nameAttr = cursor.getString(columnIndexOf("nameAttr", cursor));

            switch (nameAttr) {
                case "day_without_and_damage":
                    // attr_1 was already cast to integer in SQL, so getInt reads whole days, while
                    // attr_2 keeps its fraction, e.g. DAMAGE 10 gives about 1.4286.
                    day_count_without = cursor.getInt(columnIndexOf("attr_1", cursor));
                    day_damage = cursor.getDouble(columnIndexOf("attr_2", cursor));
                    break;

                case "count_loss":
                    count_loss = cursor.getInt(columnIndexOf("attr_1", cursor));
                    break;

                case "sum_loss":
                    sum_loss = cursor.getDouble(columnIndexOf("attr_1", cursor));
                    break;

                case "sum_reward_loss":
                    sum_loss_after_reward = cursor.getDouble(columnIndexOf("attr_1", cursor));
                    break;
            }

            cursor.moveToNext();
        }

        cursor.close();

        double day_damage_full = ((double) day_count_without) * day_damage;
        double lose_damage = ((double) count_loss) * day_damage;

        // Math.round rounds half up before the int cast, e.g. 129.5 becomes 130 and -0.5 becomes
        // 0.
        int total = (int)Math.round(day_damage_full - lose_damage - sum_loss - sum_loss_after_reward);

        return total;
    }
    /**
     * Exports first_date rows as "ID;DAY;MONTH;YEAR;HOUR;MINUTE;ID_TABLE2", the layout
     * firstDateTableSchema describes and importData reads; every field is a number, so no
     * separator escaping is needed.
     */
    public ArrayList getFirstDateStrings() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList arrayList = new ArrayList();
        Cursor cursor = db.rawQuery("select * from first_date", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            int id = cursor.getInt(columnIndexOf("ID", cursor));
            int day = cursor.getInt(columnIndexOf("DAY", cursor));
            int month = cursor.getInt(columnIndexOf("MONTH", cursor));
            int year = cursor.getInt(columnIndexOf("YEAR", cursor));
            int hour = cursor.getInt(columnIndexOf("HOUR", cursor));
            int minute = cursor.getInt(columnIndexOf("MINUTE", cursor));
            int idTable2 = cursor.getInt(columnIndexOf("ID_TABLE2", cursor));

            String row = String.format("%s;%s;%s;%s;%s;%s;%s",
                    id,
                    day, month, year,
                    hour, minute,
                    idTable2
            );

            arrayList.add(row);

            cursor.moveToNext();
        }

        cursor.close();
        return arrayList;
    }

    /**
     * Returns the ID of the last row whose NAME matches, since the loop overwrites id for every
     * row, and 0 when none does; NAME has no UNIQUE constraint, so duplicates are possible. Many
     * methods below store or search this 0 as ID_TABLE2, which no AUTOINCREMENT-assigned habit ID
     * equals.
     */
    public int getHabitId(String habitNameStr) {
        int id = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from habits_table where NAME = ?", new String[] {habitNameStr});

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            id = Integer.parseInt(cursor.getString(columnIndexOf("ID", cursor)));
            cursor.moveToNext();
        }

        cursor.close();

        return id;
    }
    /**
     * Exports habits as "ID;NAME;DAY;MONTH;YEAR;HOUR;MINUTE;PURPOSE", the order of
     * habitsTableSchema and of the habits insert in importData. replaceAll reads SEPARATOR as a
     * regex in which ';' is literal, so "a;b" is written as "a&semi-colon&b" and stays one field.
     */
    public ArrayList getHabitStrings() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList arrayList = new ArrayList();
        Cursor cursor = db.rawQuery("select * from habits_table", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            // ';' разделяет поля строки экспорта, поэтому в названии он экранируется
            String name = cursor.getString(columnIndexOf(TABLE_COLUMN_HABITS_NAME, cursor))
                    .replaceAll(SEPARATOR, ESCAPE_SEPARATOR);

            String row = String.format("%s;%s;%s;%s;%s;%s;%s;%s",
                    cursor.getInt(columnIndexOf(TABLE_COLUMN_HABITS_ID, cursor)),
                    name,
                    cursor.getInt(columnIndexOf(TABLE_COLUMN_HABITS_DAY, cursor)),
                    cursor.getInt(columnIndexOf(TABLE_COLUMN_HABITS_MONTH, cursor)),
                    cursor.getInt(columnIndexOf(TABLE_COLUMN_HABITS_YEAR, cursor)),
                    cursor.getInt(columnIndexOf(TABLE_COLUMN_HABITS_HOUR, cursor)),
                    cursor.getInt(columnIndexOf(TABLE_COLUMN_HABITS_MINUTE, cursor)),
                    cursor.getInt(columnIndexOf(TABLE_COLUMN_HABITS_PURPOSE, cursor))
            );

            arrayList.add(row);
            cursor.moveToNext();
        }

        cursor.close();
        return arrayList;
    }

    /**
     * Reverses the export escaping for imported fields; every name column here, in habits, reason,
     * loss and rewards, is called "NAME", so this single case unescapes all of them while other
     * columns pass through unchanged.
     */
    private String formatValue(String columnNameStr, String value) {
        String result = value;

        switch (columnNameStr) {
            case TABLE_COLUMN_HABITS_NAME:
                // возвращает экранированный при экспорте ';'
                result = result.replaceAll(ESCAPE_SEPARATOR, SEPARATOR);
                break;
        }

        return result;
    }

    /**
     * Token that stands for ';' inside exported names; import turns every occurrence back into
     * ';', so a name that already contains this token literally comes back with a semicolon in its
     * place.
     */
    private final static String ESCAPE_SEPARATOR = "&semi-colon&";

    /**
     * Describes the achiev export layout as a line such as table "achiev": ID, ID_ACHIEV, GIVEN,
     * in the field order getAchievementStrings writes; the other *TableSchema methods do the same
     * for their tables.
     */
    public String achievTableSchema() {
        String result = String.format(
                "table \"%s\": %s, %s, %s",
                TABLE_NAME_ACHIEV,
                TABLE_COLUMN_ACHIEV_ID,
                TABLE_COLUMN_ACHIEV_ID_ACHIEV,
                TABLE_COLUMN_ACHIEV_GIVEN
        );

        return result;
    }
    /**
     * Field order matches getFirstDateStrings and the first_date insert in importData.
     */
    public String firstDateTableSchema() {
        String result = String.format(
                "table \"%s\": %s, %s, %s, %s, %s, %s, %s",
                TABLE_NAME_FIRST_DATE,
                TABLE_COLUMN_FIRST_DATE_ID,
                TABLE_COLUMN_FIRST_DATE_DAY,
                TABLE_COLUMN_FIRST_DATE_MONTH,
                TABLE_COLUMN_FIRST_DATE_YEAR,
                TABLE_COLUMN_FIRST_DATE_HOUR,
                TABLE_COLUMN_FIRST_DATE_MINUTE,
                TABLE_COLUMN_TABLE2_ID
        );

        return result;
    }

    /**
     * Field order matches getHabitStrings and the habits insert in importData.
     */
    public String habitsTableSchema() {
        String result = String.format(
                "table \"%s\": %s, %s, %s, %s, %s, %s, %s, %s",
                TABLE_NAME_HABITS,
                TABLE_COLUMN_HABITS_ID,
                TABLE_COLUMN_HABITS_NAME,
                TABLE_COLUMN_HABITS_DAY,
                TABLE_COLUMN_HABITS_MONTH,
                TABLE_COLUMN_HABITS_YEAR,
                TABLE_COLUMN_HABITS_HOUR,
                TABLE_COLUMN_HABITS_MINUTE,
                TABLE_COLUMN_HABITS_PURPOSE
        );

        return result;
    }

    /**
     * Field order matches getLossStrings, with REWARD last, which differs from the column order
     * onCreate gives loss_table.
     */
    public String lossTableSchema() {
        String result = String.format(
                "table \"%s\": %s, %s, %s, %s, %s, %s, %s, %s",
                TABLE_NAME_LOSS,
                TABLE_COLUMN_LOSS_ID,
                TABLE_COLUMN_LOSS_DAY,
                TABLE_COLUMN_LOSS_MONTH,
                TABLE_COLUMN_LOSS_YEAR,
                TABLE_COLUMN_LOSS_NAME,
                TABLE_COLUMN_LOSS_DAMAGE,
                TABLE_COLUMN_TABLE2_ID,
                TABLE_COLUMN_REWARD
        );

        return result;
    }

    /**
     * Field order matches getReasonStrings and the reason insert in importData.
     */
    public String reasonTableSchema() {
        String result = String.format(
                "table \"%s\": %s, %s, %s, %s",
                TABLE_NAME_REASON,
                TABLE_COLUMN_REASON_ID,
                TABLE_COLUMN_REASON_NAME,
                TABLE_COLUMN_REASON_DAMAGE,
                TABLE_COLUMN_TABLE2_ID
        );

        return result;
    }

    /**
     * Field order matches getRewardStrings and the rewards insert in importData.
     */
    public String rewardsTableSchema() {
        String result = String.format(
                "table \"%s\": %s, %s, %s, %s, %s, %s",
                TABLE_NAME_REWARDS,
                TABLE_COLUMN_REWARD_ID,
                TABLE_COLUMN_REWARD_NAME,
                TABLE_COLUMN_REWARD_MONEY,
                TABLE_COLUMN_REWARD_TIME,
                TABLE_COLUMN_RECIEVE,
                TABLE_COLUMN_TABLE2_ID
        );

        return result;
    }

    /**
     * Sets GIVEN to 1 on every achiev row with this ID_ACHIEV; the ID >-1 clause holds for every
     * row, and an unknown number updates nothing.
     */
    public void markAchievementGiven(int achievedNum) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        int given = 1;
        cv.put("GIVEN", given);

        db.update(TABLE_NAME_ACHIEV, cv, "ID >-1 and ID_ACHIEV= ?", new String[] {achievedNum + ""});
    }

    /**
     * Returns the habit's own start date, ignoring first_date; when no habit has that name the
     * result is the current moment from new GregorianCalendar. set replaces fields down to minutes
     * only, so seconds and milliseconds stay those of the moment the calendar was built.
     */
    public Calendar getHabitDate(String habitNameString) {
        Calendar result = new GregorianCalendar();

        SQLiteDatabase db = getReadableDatabase();
        String query = String.format("select %s, %s, %s, %s, %s from %s where %s = ?",
                TABLE_COLUMN_HABITS_DAY,
                TABLE_COLUMN_HABITS_MONTH,
                TABLE_COLUMN_HABITS_YEAR,
                TABLE_COLUMN_HABITS_HOUR,
                TABLE_COLUMN_HABITS_MINUTE,

                TABLE_NAME_HABITS,
                TABLE_COLUMN_HABITS_NAME
        );
        Cursor cursor = db.rawQuery(query, new String[] {habitNameString});
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            int day = cursor.getInt(columnIndexOf(TABLE_COLUMN_HABITS_DAY, cursor));
            int month = cursor.getInt(columnIndexOf(TABLE_COLUMN_HABITS_MONTH, cursor)) - 1;
            // из бд получам месяц начиная с 1, а не с нуля
            int year = cursor.getInt(columnIndexOf(TABLE_COLUMN_HABITS_YEAR, cursor));

            int hour = cursor.getInt(columnIndexOf(TABLE_COLUMN_HABITS_HOUR, cursor));
            int minute = cursor.getInt(columnIndexOf(TABLE_COLUMN_HABITS_MINUTE, cursor));

            result.set(year, month, day, hour, minute);
            break;
        }

        cursor.close();
        return result;
    }
    /**
     * Formats the start date as day.month.year without zero padding, e.g. day 7 and month 4 give
     * "7.4." followed by the year; an unknown habit gives an empty string. Only the first joined
     * row is read, so with several first_date rows for one habit SQLite's row order decides which
     * is shown.
     */
    public String getHabitDateString(String habitNameString) {
        SQLiteDatabase db = getReadableDatabase();

        String query = String.format("select %s.%s, %s.%s, %s.%s, fd.%s as day_fd, fd.%s as month_fd, fd.%s as year_fd from %s left join %s fd on fd.%s = %s.%s where %s.%s = ?",
                TABLE_NAME_HABITS, TABLE_COLUMN_HABITS_DAY,
                TABLE_NAME_HABITS, TABLE_COLUMN_HABITS_MONTH,
                TABLE_NAME_HABITS, TABLE_COLUMN_HABITS_YEAR,

                                                        TABLE_COLUMN_FIRST_DATE_DAY,
                                                        TABLE_COLUMN_FIRST_DATE_MONTH,
                                                        TABLE_COLUMN_FIRST_DATE_YEAR,

                TABLE_NAME_HABITS,
                TABLE_NAME_FIRST_DATE, TABLE_COLUMN_TABLE2_ID, TABLE_NAME_HABITS, TABLE_COLUMN_HABITS_ID,
                TABLE_NAME_HABITS, TABLE_COLUMN_HABITS_NAME
        );
        Cursor cursor = db.rawQuery(query, new String[] {habitNameString});
        cursor.moveToFirst();

        String result = "";

        while (!cursor.isAfterLast()) {
            // The left join yields null in all three fd columns when the habit has no first_date
            // row, so a single non-null value is enough to choose that source.
            String column1 = cursor.getString(columnIndexOf("day_fd", cursor));
            String column2 = cursor.getString(columnIndexOf("month_fd", cursor));
            String column3 = cursor.getString(columnIndexOf("year_fd", cursor));

            String day;
            String month;
            String year;

            // дата из first_date, если она есть, иначе дата самой привычки
            if (column1 != null || column2 != null || column3 != null) {
                day = cursor.getString(columnIndexOf("day_fd", cursor));
                month = cursor.getString(columnIndexOf("month_fd", cursor));
                year = cursor.getString(columnIndexOf("year_fd", cursor));
            } else {
                day = cursor.getString(columnIndexOf(TABLE_COLUMN_HABITS_DAY, cursor));
                month = cursor.getString(columnIndexOf(TABLE_COLUMN_HABITS_MONTH, cursor));
                year = cursor.getString(columnIndexOf(TABLE_COLUMN_HABITS_YEAR, cursor));
            }

            result = String.format("%s.%s.%s", day, month, year);
            break;
        }

        cursor.close();

        return result;
    }
    /**
     * Inserts one habit with the date parts stored as given; the readers here treat MONTH as
     * 1-based (getHabitDate and getLossDates subtract 1), so callers pass month from 1 to 12.
     * Returns false only when insert reports -1.
     */
    public boolean insertHabit(String name, int day, int month, int year, int hour, int minute, int purpose) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(TABLE_COLUMN_HABITS_NAME, name);
        cv.put(TABLE_COLUMN_HABITS_DAY, day);
        cv.put(TABLE_COLUMN_HABITS_MONTH, month);
        cv.put(TABLE_COLUMN_HABITS_YEAR, year);
        cv.put(TABLE_COLUMN_HABITS_HOUR, hour);
        cv.put(TABLE_COLUMN_HABITS_MINUTE, minute);
        cv.put(TABLE_COLUMN_HABITS_PURPOSE, purpose);

        long result = db.insert(TABLE_NAME_HABITS, null, cv);

        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * Exports loss rows as "ID;DAY;MONTH;YEAR;NAME;DAMAGE;ID_TABLE2;REWARD" with NAME escaped;
     * DAMAGE is read with getDouble, so it is written in Java's double form, e.g. 50.0.
     */
    public ArrayList getLossStrings() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList arrayList = new ArrayList();
        Cursor cursor = db.rawQuery("select * from loss_table", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            String name = cursor.getString(columnIndexOf(TABLE_COLUMN_LOSS_NAME, cursor))
                    .replaceAll(SEPARATOR, ESCAPE_SEPARATOR);

            String row = String.format("%s;%s;%s;%s;%s;%s;%s;%s",
                    cursor.getInt(columnIndexOf(TABLE_COLUMN_LOSS_ID, cursor)),
                    cursor.getInt(columnIndexOf(TABLE_COLUMN_LOSS_DAY, cursor)),
                    cursor.getInt(columnIndexOf(TABLE_COLUMN_LOSS_MONTH, cursor)),
                    cursor.getInt(columnIndexOf(TABLE_COLUMN_LOSS_YEAR, cursor)),
                    name,
                    cursor.getDouble(columnIndexOf(TABLE_COLUMN_LOSS_DAMAGE, cursor)),
                    cursor.getInt(columnIndexOf(TABLE_COLUMN_TABLE2_ID, cursor)),
                    cursor.getInt(columnIndexOf(TABLE_COLUMN_REWARD, cursor))
            );

            arrayList.add(row);
            cursor.moveToNext();
        }

        cursor.close();
        return arrayList;
    }
    /**
     * Exports reasons as "ID;NAME;DAMAGE;ID_TABLE2", NAME escaped and DAMAGE written as a double.
     */
    public ArrayList getReasonStrings() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList arrayList = new ArrayList();
        Cursor cursor = db.rawQuery("select * from reason_table", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            String name = cursor.getString(columnIndexOf(TABLE_COLUMN_REASON_NAME, cursor))
                    .replaceAll(SEPARATOR, ESCAPE_SEPARATOR);

            String row = String.format("%s;%s;%s;%s",
                    cursor.getInt(columnIndexOf(TABLE_COLUMN_REASON_ID, cursor)),
                    name,
                    cursor.getDouble(columnIndexOf(TABLE_COLUMN_REASON_DAMAGE, cursor)),
                    cursor.getInt(columnIndexOf(TABLE_COLUMN_TABLE2_ID, cursor))
            );

            arrayList.add(row);
            cursor.moveToNext();
        }

        cursor.close();
        return arrayList;
    }
    /**
     * Returns the habit's reasons as HabitRecord built from name and damage text only; this
     * constructor takes no row ID, unlike the one getReasonsByName uses.
     */
    public ArrayList getReasonsForHabit(int habitId) {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList arrayList = new ArrayList();
        Cursor cursor = db.rawQuery("select * from reason_table where ID_TABLE2 = ?", new String[] {habitId + ""});
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            HabitRecord reasonEntry = new HabitRecord(
                    cursor.getString(columnIndexOf("NAME", cursor)),
                    cursor.getString(columnIndexOf("DAMAGE", cursor))
            );

            arrayList.add(reasonEntry);
            cursor.moveToNext();
        }

        cursor.close();
        return arrayList;
    }
         
    /**
     * Exports rewards as "ID;NAME;MONEY;TIME;RECIEVE;ID_TABLE2" with NAME escaped and MONEY and
     * TIME written as doubles.
     */
    public ArrayList getRewardStrings() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList list = new ArrayList();

        Cursor cursor = db.rawQuery("select * from rewards", null);

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            String name = cursor.getString(columnIndexOf("NAME", cursor)).replaceAll(SEPARATOR, ESCAPE_SEPARATOR);


            String row = String.format("%s;%s;%s;%s;%s;%s",
                    cursor.getInt(columnIndexOf("ID", cursor)),
                    name,
                    cursor.getDouble(columnIndexOf("MONEY", cursor)),
                    cursor.getDouble(columnIndexOf("TIME", cursor)),
                    cursor.getInt(columnIndexOf("RECIEVE", cursor)),
                    cursor.getInt(columnIndexOf("ID_TABLE2", cursor))
            );

            list.add(row);
            cursor.moveToNext();
        }

        cursor.close();
        return list;
    }

    /**
     * Stores damage as given text in a DOUBLE column, where SQLite's numeric affinity stores text
     * that reads as a number as a number and keeps other text as text; habitId is used as passed,
     * with no check that the habit exists.
     */
    public boolean insertReason(String name, String damage, int habitId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(TABLE_COLUMN_REASON_NAME, name);
        cv.put(TABLE_COLUMN_REASON_DAMAGE, damage);
        cv.put(TABLE_COLUMN_TABLE2_ID, habitId);

        long result = db.insert(TABLE_NAME_REASON, null, cv);

        return result != -1;
    }
    /**
     * Finds losses with this NAME across all habits and passes only the row ID and damage to Loss,
     * which is what deleteLoss and updateLoss key on.
     */
    public ArrayList getLossesByName(String nameStr) {
        ArrayList result = new ArrayList();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from loss_table where NAME = ?", new String[] {nameStr});
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Loss aLossClass = new Loss(
                    Integer.parseInt(cursor.getString(columnIndexOf(TABLE_COLUMN_LOSS_ID, cursor))),
                    NumberParser.parseDecimal(cursor.getString(columnIndexOf(TABLE_COLUMN_LOSS_DAMAGE, cursor))).doubleValue()
            );

            result.add(aLossClass);
            cursor.moveToNext();
        }

        cursor.close();
        return result;
    }


    /**
     * Returns the habit's losses with REWARD 0, so every Loss here carries reward 0; this
     * constructor receives no row ID, while getLossesForHabitFull passes it first.
     */
    public ArrayList getLossesForHabit(String habitNameString) {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(
                "select * from loss_table where ID_TABLE2 = ? and " + TABLE_COLUMN_REWARD + " = ?",
                new String[]{getHabitId(habitNameString) + "", "0"}
        );

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Loss aLossClass = new Loss(
                    Integer.parseInt(cursor.getString(columnIndexOf(TABLE_COLUMN_LOSS_DAY, cursor))),
                    Integer.parseInt(cursor.getString(columnIndexOf(TABLE_COLUMN_LOSS_MONTH, cursor))),

                    Integer.parseInt(cursor.getString(columnIndexOf(TABLE_COLUMN_LOSS_YEAR, cursor))),
                    cursor.getString(columnIndexOf(TABLE_COLUMN_LOSS_NAME, cursor)),

                    Integer.parseInt(cursor.getString(columnIndexOf(TABLE_COLUMN_REWARD, cursor))),
                    NumberParser.parseDecimal(cursor.getString(columnIndexOf(TABLE_COLUMN_LOSS_DAMAGE, cursor))).doubleValue(),

                    Integer.parseInt(cursor.getString(columnIndexOf(TABLE_COLUMN_TABLE2_ID, cursor)))
            );

            arrayList.add(aLossClass);
            cursor.moveToNext();
        }

        cursor.close();
        return arrayList;

    }

    /**
     * Same filter as getLossesForHabit, but the row ID goes first into Loss, which deleteLoss,
     * updateLoss and updateLossDamage use to find the row.
     */
    public ArrayList getLossesForHabitFull(String habitNameString) {
        ArrayList arrayList = new ArrayList();

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from loss_table where ID_TABLE2 = ? and REWARD = ?", new String[]{getHabitId(habitNameString) + "", "0"});

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Loss aLossClass = new Loss(
                    Integer.parseInt(cursor.getString(columnIndexOf(TABLE_COLUMN_LOSS_ID, cursor))),

                    Integer.parseInt(cursor.getString(columnIndexOf(TABLE_COLUMN_LOSS_DAY, cursor))),
                    Integer.parseInt(cursor.getString(columnIndexOf(TABLE_COLUMN_LOSS_MONTH, cursor))),

                    Integer.parseInt(cursor.getString(columnIndexOf(TABLE_COLUMN_LOSS_YEAR, cursor))),
                    cursor.getString(columnIndexOf(TABLE_COLUMN_LOSS_NAME, cursor)),

                    Integer.parseInt(cursor.getString(columnIndexOf(TABLE_COLUMN_REWARD, cursor))),
                    NumberParser.parseDecimal(cursor.getString(columnIndexOf(TABLE_COLUMN_LOSS_DAMAGE, cursor))).doubleValue(),

                    Integer.parseInt(cursor.getString(columnIndexOf(TABLE_COLUMN_TABLE2_ID, cursor)))
            );
            arrayList.add(aLossClass);
            cursor.moveToNext();
        }

        cursor.close();
        return arrayList;
    }
    /**
     * Returns a ProgressSnapshot from the no-argument constructor when the habit has no first_date
     * row; with several rows the last one read wins, since each pass overwrites result.
     */
    public ProgressSnapshot getFirstDateForHabit(String habitNameString) {
        ProgressSnapshot result = new ProgressSnapshot();

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from first_date where ID_TABLE2 = ?", new String[] {getHabitId(habitNameString) + ""});
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            int day = Integer.parseInt(cursor.getString(columnIndexOf(TABLE_COLUMN_FIRST_DATE_DAY, cursor)));
            int month = Integer.parseInt(cursor.getString(columnIndexOf(TABLE_COLUMN_FIRST_DATE_MONTH, cursor)));

            int year = Integer.parseInt(cursor.getString(columnIndexOf(TABLE_COLUMN_FIRST_DATE_YEAR, cursor)));
            int minute = Integer.parseInt(cursor.getString(columnIndexOf(TABLE_COLUMN_FIRST_DATE_MINUTE, cursor)));

            int hour = Integer.parseInt(cursor.getString(columnIndexOf(TABLE_COLUMN_FIRST_DATE_HOUR, cursor)));
            int habitId = Integer.parseInt(cursor.getString(columnIndexOf(TABLE_COLUMN_TABLE2_ID, cursor)));

            result = new ProgressSnapshot(day, month, year, minute, hour, habitId);
            cursor.moveToNext();
        }

        cursor.close();
        return result;
    }
    /**
     * Collects, as Integer objects, the ID_ACHIEV values of achievement rows whose GIVEN is 0.
     */
    public ArrayList getUngivenAchievementIds() {
        ArrayList result = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from achiev where GIVEN = ?", new String[] {"0"});
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            int achievId = Integer.parseInt(cursor.getString(columnIndexOf(TABLE_COLUMN_ACHIEV_ID_ACHIEV, cursor)));
            result.add(achievId);
            cursor.moveToNext();
        }

        cursor.close();
        return result;
    }

    /**
     * Returns false when no row has this ID_ACHIEV; otherwise the last matching row decides, and
     * any GIVEN other than "0" counts as given.
     */
    public boolean isAchievementGiven(int achievNum) {
        boolean result = false;

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from achiev where ID_ACHIEV = ?", new String[] {achievNum + ""});
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            String recvStr = cursor.getString(columnIndexOf(TABLE_COLUMN_ACHIEV_GIVEN, cursor));
            result = !recvStr.equals("0");

            cursor.moveToNext();
        }

        cursor.close();
        return result;
    }

    /**
     * Seeds 25 achievement rows, ID_ACHIEV 0 to 24 with GIVEN 0; there is no unique constraint, so
     * a second call adds 25 more and each number then matches two rows.
     */
    public void insertAchievements() {
        SQLiteDatabase db = getWritableDatabase();

        for (int i = 0; i < 25; ++i) {
            ContentValues cv = new ContentValues();

            cv.put(TABLE_COLUMN_ACHIEV_ID_ACHIEV, i);
            cv.put(TABLE_COLUMN_ACHIEV_GIVEN, 0);

            db.insert(TABLE_NAME_ACHIEV, null, cv);
        }
    }
    /**
     * Exports achiev rows as "ID;ID_ACHIEV;GIVEN"; all fields are numbers, so nothing is escaped.
     */
    public ArrayList getAchievementStrings() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList arrayList = new ArrayList();
        Cursor cursor = db.rawQuery("select * from achiev", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            String row = String.format(
                    "%s;%s;%s",
                    cursor.getInt(columnIndexOf(TABLE_COLUMN_ACHIEV_ID, cursor)),
                    cursor.getInt(columnIndexOf(TABLE_COLUMN_ACHIEV_ID_ACHIEV, cursor)),
                    cursor.getInt(columnIndexOf(TABLE_COLUMN_ACHIEV_GIVEN, cursor))
            );

            arrayList.add(row);
            cursor.moveToNext();
        }

        cursor.close();
        return arrayList;
    }
    /**
     * Returns null when no habit has this name; the ID > 0 clause excludes rows with ID 0 or
     * below, and with duplicate names the last row read wins.
     */
    public Habit getHabit(String name) {
        Habit aHabitClass = null;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from habits_table where NAME = ? and ID > ?", new String[] {name, "0"});
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            aHabitClass = new Habit(
                    cursor.getString(columnIndexOf("NAME", cursor)),

                    cursor.getInt(columnIndexOf("DAY", cursor)),
                    cursor.getInt(columnIndexOf("MONTH", cursor)),

                    cursor.getInt(columnIndexOf("YEAR", cursor)),
                    cursor.getInt(columnIndexOf("MINUTE", cursor)),

                    cursor.getInt(columnIndexOf("HOUR", cursor)),
                    cursor.getInt(columnIndexOf("PURPOSE", cursor))
            );

            cursor.moveToNext();
        }

        cursor.close();

        return aHabitClass;
    }

    /**
     * Resolves the habit ID before the insert, so an unknown name stores ID_TABLE2 0; no existing
     * first_date row is checked, so calling it twice gives the habit two rows.
     */
    public void insertFirstDate(int day, int month, int year, int minute, int hour, String habitNameStr) {
        int habitId = getHabitId(habitNameStr);
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(TABLE_COLUMN_FIRST_DATE_DAY, day);
        cv.put(TABLE_COLUMN_FIRST_DATE_MONTH, month);
        cv.put(TABLE_COLUMN_FIRST_DATE_YEAR, year);
        cv.put(TABLE_COLUMN_FIRST_DATE_HOUR, hour);
        cv.put(TABLE_COLUMN_FIRST_DATE_MINUTE, minute);
        cv.put(TABLE_COLUMN_TABLE2_ID, habitId);

        db.insert(TABLE_NAME_FIRST_DATE, null, cv);
    }

    /**
     * Loads all of the habit's losses, with either REWARD value, then keeps in Java those whose
     * name equals nameStr exactly; NAME is NOT NULL in the schema, so name.equals always has a
     * value to call on.
     */
    public ArrayList getLossesByHabitAndName(String habitNameString, String nameStr) {
        ArrayList result = new ArrayList();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from loss_table where ID_TABLE2 = ?", new String[] {getHabitId(habitNameString) + ""});
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Loss aLossClass = new Loss(
                    Integer.parseInt(cursor.getString(columnIndexOf(TABLE_COLUMN_LOSS_DAY, cursor))),
                    Integer.parseInt(cursor.getString(columnIndexOf(TABLE_COLUMN_LOSS_MONTH, cursor))),

                    Integer.parseInt(cursor.getString(columnIndexOf(TABLE_COLUMN_LOSS_YEAR, cursor))),
                    cursor.getString(columnIndexOf(TABLE_COLUMN_LOSS_NAME, cursor)),

                    Integer.parseInt(cursor.getString(columnIndexOf(TABLE_COLUMN_REWARD, cursor))),
                    NumberParser.parseDecimal(cursor.getString(columnIndexOf(TABLE_COLUMN_LOSS_DAMAGE, cursor))).doubleValue(),

                    Integer.parseInt(cursor.getString(columnIndexOf(TABLE_COLUMN_TABLE2_ID, cursor)))
            );

            result.add(aLossClass);
            cursor.moveToNext();
        }

        ArrayList resultFilled = new ArrayList();

        for(int j = 0; j < result.size(); ++j) {
            if (((Loss)result.get(j)).name.equals(nameStr)) {
                Loss aLossClass = (Loss)result.get(j);
                resultFilled.add(aLossClass);
            }
        }

        cursor.close();
        return resultFilled;
    }
         
    /**
     * reward is the flag calculateDamage reads: rows with 0 count as loss days and in sum_loss,
     * rows with 1 only in sum_reward_loss. The habit ID is resolved by name first, as in
     * insertFirstDate.
     */
    public void insertLoss(int day, int month, int year, String name, int reward, double damage, String habitName) {
        int habitId = getHabitId(habitName);
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(TABLE_COLUMN_LOSS_DAY, day);
        cv.put(TABLE_COLUMN_LOSS_MONTH, month);

        cv.put(TABLE_COLUMN_LOSS_YEAR, year);
        cv.put(TABLE_COLUMN_LOSS_NAME, name);

        cv.put(TABLE_COLUMN_REWARD, reward);
        cv.put(TABLE_COLUMN_LOSS_DAMAGE, damage);

        cv.put(TABLE_COLUMN_TABLE2_ID, habitId);
        db.insert(TABLE_NAME_LOSS, null, cv);
    }

    /**
     * Finds reasons with this NAME across all habits and passes the row ID into HabitRecord, which
     * updateReasonDamage needs to find the row.
     */
    public ArrayList getReasonsByName(String name) {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(
                "select * from reason_table where NAME = ?",
                new String[] {name});

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            HabitRecord reasonAdded = new HabitRecord(
                    cursor.getInt(
                            columnIndexOf(TABLE_COLUMN_REASON_ID, cursor)
                    ),
                    cursor.getString(
                            columnIndexOf(TABLE_COLUMN_REASON_NAME, cursor)
                    ),
                    cursor.getString(columnIndexOf(TABLE_COLUMN_REASON_DAMAGE, cursor))
            );
            arrayList.add(reasonAdded);
            cursor.moveToNext();
        }

        cursor.close();
        return arrayList;
    }

    /**
     * Runs when the file has no tables yet; date parts are separate INTEGER columns, each child
     * table references habits_table(ID) with ON DELETE CASCADE, and achiev has no link to habits.
     * AUTOINCREMENT keeps SQLite from reusing IDs of deleted rows.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("PRAGMA foreign_keys=on;");
        db.execSQL("PRAGMA foreign_keys=on;");

        db.execSQL("PRAGMA foreign_keys=on;");

        db.execSQL("PRAGMA foreign_keys=on;");
        db.execSQL("CREATE TABLE " + TABLE_NAME_HABITS + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT NOT NULL, DAY INTEGER NOT NULL, MONTH INTEGER NOT NULL, YEAR INTEGER NOT NULL, HOUR INTEGER NOT NULL, MINUTE INTEGER NOT NULL, PURPOSE INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE " + TABLE_NAME_REASON + " (ID INTEGER PRIMARY KEY AUTOINCREMENT,  NAME TEXT NOT NULL, DAMAGE DOUBLE, ID_TABLE2 INTEGER NOT NULL, FOREIGN KEY (ID_TABLE2) REFERENCES habits_table(ID) ON DELETE CASCADE)");
        db.execSQL("CREATE TABLE " + TABLE_NAME_LOSS + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, DAY INTEGER NOT NULL, MONTH INTEGER NOT NULL, YEAR INTEGER NOT NULL, NAME TEXT NOT NULL, REWARD INTEGER NOT NULL, DAMAGE DOUBLE, ID_TABLE2 INTEGER NOT NULL, FOREIGN KEY (ID_TABLE2) REFERENCES habits_table(ID) ON DELETE CASCADE)");
        db.execSQL("CREATE TABLE " + TABLE_NAME_FIRST_DATE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, DAY INTEGER NOT NULL, MONTH INTEGER NOT NULL, YEAR INTEGER NOT NULL, HOUR INTEGER NOT NULL, MINUTE INTEGER NOT NULL, ID_TABLE2 INTEGER NOT NULL, FOREIGN KEY (ID_TABLE2) REFERENCES habits_table(ID) ON DELETE CASCADE)");
        db.execSQL("CREATE TABLE " + TABLE_NAME_REWARDS + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT NOT NULL, MONEY DOUBLE NOT NULL, TIME DOUBLE NOT NULL, RECIEVE INTEGER NOT NULL, ID_TABLE2 INTEGER NOT NULL, FOREIGN KEY (ID_TABLE2) REFERENCES habits_table(ID) ON DELETE CASCADE)");
        db.execSQL("CREATE TABLE " + TABLE_NAME_ACHIEV + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, ID_ACHIEV INTEGER NOT NULL, GIVEN INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Names the file "bad_habits.db" at schema version 1 with the default cursor factory;
     * SQLiteOpenHelper opens it, and calls onCreate if needed, only on the first
     * getReadableDatabase or getWritableDatabase.
     */
    public HabitsDatabase(Context context) {
        super(context, "bad_habits.db", null, 1);
    }

    /**
     * True when any reason row, of any habit, is named rewardName; the HabitRecord list is built
     * only to test its size.
     */
    public boolean hasReasons(String rewardName)
    {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(
                "select * from reason_table where NAME = ?",
                new String[] {rewardName});
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            HabitRecord reasonAdded = new HabitRecord(
                    cursor.getInt(
                            columnIndexOf(TABLE_COLUMN_REASON_ID, cursor)
                    ),
                    cursor.getString(
                            columnIndexOf(TABLE_COLUMN_REASON_NAME, cursor)
                    ),
                    cursor.getString(columnIndexOf(TABLE_COLUMN_REASON_DAMAGE, cursor))
            );
            arrayList.add(reasonAdded);
            cursor.moveToNext();
        }

        cursor.close();

        return arrayList.size() > 0;
    }
         
    /**
     * Adds a reward with RECIEVE 0; markRewardReceived later sets it to 1, and getRewards reports
     * got when it equals 1.
     */
    public void insertReward(String nameStr, double moneyValue, double time, String habitNameStr) {
        int habitId = getHabitId(habitNameStr);
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();

        int recd = 0;
        cv.put(TABLE_COLUMN_REWARD_NAME, nameStr);
        cv.put(TABLE_COLUMN_REWARD_MONEY, moneyValue);

        cv.put(TABLE_COLUMN_REWARD_TIME, time);
        cv.put(TABLE_COLUMN_RECIEVE, recd);
        cv.put(TABLE_COLUMN_TABLE2_ID, habitId);

        db.insert(TABLE_NAME_REWARDS, null, cv);
    }

    /**
     * Returns the first reason of the habit whose name equals name, or a HabitRecord from the
     * no-argument constructor when none does; the records are built without a row ID.
     */
    public HabitRecord getReason(String name, String habitName) {
        HabitRecord result = new HabitRecord();
        ArrayList reasons = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from reason_table where ID_TABLE2 = ?", new String[] {getHabitId(habitName) + ""});
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            HabitRecord entry = new HabitRecord(
                    cursor.getString(columnIndexOf("NAME", cursor)),
                    cursor.getString(columnIndexOf("DAMAGE", cursor))
            );

            reasons.add(entry);
            cursor.moveToNext();
        }

        for(int j = 0; j < reasons.size(); ++j) {
            if (((HabitRecord)reasons.get(j)).name.equals(name)) {
                HabitRecord entry = (HabitRecord)reasons.get(j);
                result = entry;
                break;
            }
        }

        cursor.close();
        return result;
    }
    /**
     * True when the habit has at least one first_date row; the loop only walks the cursor to its
     * end, setting found on the first pass.
     */
    public boolean hasFirstDate(String rewardHabit) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from first_date where ID_TABLE2 = ?", new String[] {this.getHabitId(rewardHabit) + ""});
        cursor.moveToFirst();

        boolean found = false;

        while (!cursor.isAfterLast()) {
            cursor.moveToNext();
            found = true;
        }

        cursor.close();
        return found;
    }

    /**
     * Builds one HabitGoal per reward of the habit; got is true only when RECIEVE parses to
     * exactly 1, and MONEY and TIME are read as text and parsed by NumberParser.parseDecimal.
     */
    public ArrayList getRewards(String habitName) {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList list = new ArrayList();

        Cursor cursor = db.rawQuery("select * from rewards where ID_TABLE2 = ?", new String[] {getHabitId(habitName) + ""});

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            boolean got = Integer.parseInt(cursor.getString(columnIndexOf("RECIEVE", cursor))) == 1;
            HabitGoal reward = new HabitGoal(cursor.getString(columnIndexOf("NAME", cursor)),

                    NumberParser.parseDecimal(cursor.getString(columnIndexOf("MONEY", cursor))).doubleValue(),
                    NumberParser.parseDecimal(cursor.getString(columnIndexOf("TIME", cursor))).doubleValue(),
                    got
                    );


            list.add(reward);
            cursor.moveToNext();
        }

        cursor.close();
        return list;
    }

    /**
     * Lists rewards of all habits with MONEY above 0; the bound "0" is text, and SQLite applies
     * the column's numeric affinity to it before comparing, so the test is numeric.
     */
    public ArrayList getRewardsWithMoney() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList list = new ArrayList();

        String where = TABLE_COLUMN_REWARD_MONEY + " > ?";
        String[] args = new String[] {"0"};
        Cursor cursor = db.rawQuery(String.format("select * from %s where %s", TABLE_NAME_REWARDS, where), args);

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            HabitGoal reward = new HabitGoal(
                    cursor.getInt(columnIndexOf(TABLE_COLUMN_REWARD_ID, cursor)),
                    NumberParser.parseDecimal(cursor.getString(columnIndexOf(TABLE_COLUMN_REWARD_MONEY, cursor))).doubleValue()
                    );


            list.add(reward);
            cursor.moveToNext();
        }

        cursor.close();
        return list;
    }
    /**
     * Deletes the habit's reason, loss, first_date and rewards rows by its ID before the habit
     * rows by NAME, so the children go whether or not foreign key cascades are active on this
     * connection; achiev rows are untouched.
     */
    public boolean deleteHabit(String name) {
        SQLiteDatabase db = getWritableDatabase();
        int habitId = getHabitId(name);

        db.delete(TABLE_NAME_REASON, "ID_TABLE2 =?", new String[] {habitId + ""});
        db.delete(TABLE_NAME_LOSS, "ID_TABLE2 =?", new String[] {habitId + ""});

        db.delete(TABLE_NAME_FIRST_DATE, "ID_TABLE2 =?", new String[] {habitId + ""});
        db.delete(TABLE_NAME_REWARDS, "ID_TABLE2 =?", new String[] {habitId + ""});

        long result = db.delete(TABLE_NAME_HABITS, "NAME = ?", new String[] {name});
        return result != -1;
    }

    /**
     * Used as a regex by split and replaceAll; ';' has no special meaning in a regex, so it
     * matches literally.
     */
    private static final String SEPARATOR = ";";
    /**
     * Replaces every table with the rows in rawData inside one transaction: each table is emptied
     * first, even when its list is missing or empty, then refilled with the exported IDs kept, so
     * ID_TABLE2 links stay valid. Habits go in before the tables that point to them. Any
     * exception, such as a failed cast or a short row, skips setTransactionSuccessful, and
     * endTransaction then rolls back every delete and insert.
     */
    public void importData(Map rawData) {
        SQLiteDatabase db;
        String query;
        List rawStrings;
        db = getReadableDatabase();
        db.beginTransaction();

        try {

            // habits
            rawStrings = (List) rawData.get(TableName.HABITS_TABLE);
            // ID > 0 matches every AUTOINCREMENT-assigned row, so this empties the table.
            db.delete(TABLE_NAME_HABITS, TABLE_COLUMN_HABITS_ID + " > 0", null);
            if (rawStrings != null && rawStrings.size() != 0) {
                query = String.format("insert into %s (%s, %s, %s, %s, %s, %s, %s, %s) values ", TABLE_NAME_HABITS,
                        TABLE_COLUMN_HABITS_ID,
                        TABLE_COLUMN_HABITS_NAME,
                        TABLE_COLUMN_HABITS_DAY,
                        TABLE_COLUMN_HABITS_MONTH,
                        TABLE_COLUMN_HABITS_YEAR,
                        TABLE_COLUMN_HABITS_HOUR,
                        TABLE_COLUMN_HABITS_MINUTE,
                        TABLE_COLUMN_HABITS_PURPOSE
                );


                for (Object rawStringObj: rawStrings) {
                    // split drops trailing empty fields, so a row with fewer fields than the table
                    // has makes cols[i++] throw ArrayIndexOutOfBoundsException and the whole
                    // import rolls back; e.g. "3;Walk;1;2" gives four fields for eight columns.
                    String[] cols = ((String)rawStringObj).split(SEPARATOR);

                    int i = 0;
                    // i++ walks the fields in the order getHabitStrings writes them; every value
                    // is bound as a String, and SQLite converts it by column affinity on insert.
                    Object[] rowValues = new Object[] {
                            formatValue(TABLE_COLUMN_HABITS_ID, cols[i++]),
                            formatValue(TABLE_COLUMN_HABITS_NAME, cols[i++]),

                            formatValue(TABLE_COLUMN_HABITS_DAY, cols[i++]),
                            formatValue(TABLE_COLUMN_HABITS_MONTH, cols[i++]),

                            formatValue(TABLE_COLUMN_HABITS_YEAR, cols[i++]),
                            formatValue(TABLE_COLUMN_HABITS_HOUR, cols[i++]),

                            formatValue(TABLE_COLUMN_HABITS_MINUTE, cols[i++]),
                            formatValue(TABLE_COLUMN_HABITS_PURPOSE, cols[i++])
                    };

                    db.execSQL(query + "(?, ?, ?, ?, ?, ?, ?, ?)", rowValues);
                }
            }


            // reason
            rawStrings = (List) rawData.get(TableName.REASON_TABLE);
            // Reasons, and below losses, first dates and rewards, keep their exported ID_TABLE2,
            // so they point at the habit IDs just inserted with their exported values.
            db.delete(TABLE_NAME_REASON, TABLE_COLUMN_REASON_ID + " > 0", null);
            if (rawStrings != null && rawStrings.size() != 0) {
                query = String.format("insert into %s (%s, %s, %s, %s) values ", TABLE_NAME_REASON,
                        TABLE_COLUMN_REASON_ID,
                        TABLE_COLUMN_REASON_NAME,
                        TABLE_COLUMN_REASON_DAMAGE,
                        TABLE_COLUMN_TABLE2_ID
                );


                for (Object rawStringObj: rawStrings) {
                    String[] cols = ((String)rawStringObj).split(SEPARATOR);

                    int i = 0;
                    Object[] rowValues = new Object[] {
                            formatValue(TABLE_COLUMN_REASON_ID, cols[i++]),
                            formatValue(TABLE_COLUMN_REASON_NAME, cols[i++]),
                            formatValue(TABLE_COLUMN_REASON_DAMAGE, cols[i++]),
                            formatValue(TABLE_COLUMN_TABLE2_ID, cols[i++])
                    };

                    db.execSQL(query + "(?, ?, ?, ?)", rowValues);
                }
            }


            // loss
            rawStrings = (List) rawData.get(TableName.LOSS_TABLE);
            db.delete(TABLE_NAME_LOSS, TABLE_COLUMN_LOSS_ID + " > 0", null);
            if (rawStrings != null && rawStrings.size() != 0) {
                query = String.format("insert into %s (%s, %s, %s, %s, %s, %s, %s, %s) values ", TABLE_NAME_LOSS,
                        TABLE_COLUMN_LOSS_ID,
                        TABLE_COLUMN_LOSS_DAY,
                        TABLE_COLUMN_LOSS_MONTH,
                        TABLE_COLUMN_LOSS_YEAR,
                        TABLE_COLUMN_LOSS_NAME,
                        TABLE_COLUMN_LOSS_DAMAGE,
                        TABLE_COLUMN_TABLE2_ID,
                        TABLE_COLUMN_REWARD
                );


                for (Object rawStringObj: rawStrings) {
                    String[] cols = ((String)rawStringObj).split(SEPARATOR);

                    int i = 0;
                    // Loss fields arrive as ID;DAY;MONTH;YEAR;NAME;DAMAGE;ID_TABLE2;REWARD, the
                    // getLossStrings order rather than onCreate's column order, which is why the
                    // insert names its columns explicitly.
                    Object[] rowValues = new Object[] {
                            formatValue(TABLE_COLUMN_LOSS_ID, cols[i++]),
                            formatValue(TABLE_COLUMN_LOSS_DAY, cols[i++]),

                            formatValue(TABLE_COLUMN_LOSS_MONTH, cols[i++]),
                            formatValue(TABLE_COLUMN_LOSS_YEAR, cols[i++]),

                            formatValue(TABLE_COLUMN_LOSS_NAME, cols[i++]),
                            formatValue(TABLE_COLUMN_LOSS_DAMAGE, cols[i++]),

                            formatValue(TABLE_COLUMN_TABLE2_ID, cols[i++]),
                            formatValue(TABLE_COLUMN_REWARD, cols[i++])
                    };

                    db.execSQL(query + "(?, ?, ?, ?, ?, ?, ?, ?)", rowValues);
                }
            }

            // first date
            rawStrings = (List) rawData.get(TableName.FIRST_DATE);
            db.delete(TABLE_NAME_FIRST_DATE, TABLE_COLUMN_FIRST_DATE_ID + " > 0", null);
            if (rawStrings != null && rawStrings.size() != 0) {
                query = String.format("insert into %s (%s, %s, %s, %s, %s, %s, %s) values ", TABLE_NAME_FIRST_DATE,
                        TABLE_COLUMN_FIRST_DATE_ID,
                        TABLE_COLUMN_FIRST_DATE_DAY,
                        TABLE_COLUMN_FIRST_DATE_MONTH,
                        TABLE_COLUMN_FIRST_DATE_YEAR,
                        TABLE_COLUMN_FIRST_DATE_HOUR,
                        TABLE_COLUMN_FIRST_DATE_MINUTE,
                        TABLE_COLUMN_TABLE2_ID
                );


                for (Object rawStringObj: rawStrings) {
                    String[] cols = ((String)rawStringObj).split(SEPARATOR);

                    int i = 0;
                    Object[] rowValues = new Object[] {
                            formatValue(TABLE_COLUMN_FIRST_DATE_ID, cols[i++]),
                            formatValue(TABLE_COLUMN_FIRST_DATE_DAY, cols[i++]),

                            formatValue(TABLE_COLUMN_FIRST_DATE_MONTH, cols[i++]),
                            formatValue(TABLE_COLUMN_FIRST_DATE_YEAR, cols[i++]),

                            formatValue(TABLE_COLUMN_FIRST_DATE_HOUR, cols[i++]),
                            formatValue(TABLE_COLUMN_FIRST_DATE_MINUTE, cols[i++]),

                            formatValue(TABLE_COLUMN_TABLE2_ID, cols[i++])
                    };

                    db.execSQL(query + "(?, ?, ?, ?, ?, ?, ?)", rowValues);
                }
            }

            // rewards
            rawStrings = (List) rawData.get(TableName.REWARDS_TABLE);
            db.delete(TABLE_NAME_REWARDS, TABLE_COLUMN_REWARD_ID + " > 0", null);
            if (rawStrings != null && rawStrings.size() != 0) {
                query = String.format("insert into %s (%s, %s, %s, %s, %s, %s) values ", TABLE_NAME_REWARDS,
                        TABLE_COLUMN_REWARD_ID,
                        TABLE_COLUMN_REWARD_NAME,
                        TABLE_COLUMN_REWARD_MONEY,
                        TABLE_COLUMN_REWARD_TIME,
                        TABLE_COLUMN_RECIEVE,
                        TABLE_COLUMN_TABLE2_ID
                );


                for (Object rawStringObj: rawStrings) {
                    String[] cols = ((String)rawStringObj).split(SEPARATOR);

                    int i = 0;
                    Object[] rowValues = new Object[] {
                            formatValue(TABLE_COLUMN_REWARD_ID, cols[i++]),
                            formatValue(TABLE_COLUMN_REWARD_NAME, cols[i++]),

                            formatValue(TABLE_COLUMN_REWARD_MONEY, cols[i++]),
                            formatValue(TABLE_COLUMN_REWARD_TIME, cols[i++]),

                            formatValue(TABLE_COLUMN_RECIEVE, cols[i++]),

                            formatValue(TABLE_COLUMN_TABLE2_ID, cols[i++])
                    };

                    db.execSQL(query + "(?, ?, ?, ?, ?, ?)", rowValues);
                }
            }

            // achiev
            rawStrings = (List) rawData.get(TableName.ACHIEV_TABLE);
            // achiev is emptied too, so an import without achiev rows leaves no achievement rows
            // until insertAchievements runs again.
            db.delete(TABLE_NAME_ACHIEV, TABLE_COLUMN_ACHIEV_ID + " > 0", null);
            if (rawStrings != null && rawStrings.size() != 0) {
                query = String.format("insert into %s (%s, %s, %s) values ", TABLE_NAME_ACHIEV,
                        TABLE_COLUMN_ACHIEV_ID,
                        TABLE_COLUMN_ACHIEV_ID_ACHIEV,
                        TABLE_COLUMN_ACHIEV_GIVEN
                );


                for (Object rawStringObj: rawStrings) {
                    String[] cols = ((String)rawStringObj).split(SEPARATOR);

                    int i = 0;
                    Object[] rowValues = new Object[] {
                            formatValue(TABLE_COLUMN_ACHIEV_ID, cols[i++]),
                            formatValue(TABLE_COLUMN_ACHIEV_ID_ACHIEV, cols[i++]),

                            formatValue(TABLE_COLUMN_ACHIEV_GIVEN, cols[i++])
                    };

                    db.execSQL(query + "(?, ?, ?)", rowValues);
                }
            }

            // конец
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
    /**
     * Keys of the map given to importData, one per table; a key absent from the map leaves that
     * table empty after import.
     */
    public enum TableName
    {
        REASON_TABLE,
        HABITS_TABLE,
        LOSS_TABLE,
        FIRST_DATE,
        REWARDS_TABLE,
        ACHIEV_TABLE
    }

    /**
     * Selects which localized reason label calculateDamage and hasReasonForKind match against
     * reason_table.NAME.
     */
    public enum ValueKind
    {
        MONEY,
        TIME
    }

    /**
     * True when the named habit has at least one reason whose NAME equals the localized label for
     * kind; the default branch keeps reasonName definitely assigned for the compiler, as both
     * constants are handled above it.
     */
    public boolean hasReasonForKind(Context context, String habitName, ValueKind kind)
    {
        String reasonName;
        SQLiteDatabase db = getReadableDatabase();
        switch (kind) {
            case MONEY: reasonName = context.getString(R.string.reason_money); break;
            case TIME: reasonName = context.getString(R.string.reason_time); break;
            default: reasonName = ""; break;
        }
        String query =  String.format("select count(*) from %s inner join %s h on h.%s = %s.%s where h.%s = ? and %s.%s = ?",
                TABLE_NAME_REASON,
                TABLE_NAME_HABITS,
                TABLE_COLUMN_HABITS_ID, TABLE_NAME_REASON, TABLE_COLUMN_TABLE2_ID,
                TABLE_COLUMN_HABITS_NAME,
                TABLE_NAME_REASON,
                TABLE_COLUMN_REASON_NAME);
        Cursor cursor = db.rawQuery(query, new String[] {habitName, reasonName});

        cursor.moveToFirst();
        int count = 0;

        while (!cursor.isAfterLast()) {
            count = cursor.getInt(columnIndexOf("count(*)", cursor));
            break;
        }

        cursor.close();
        return count >= 1;
    }
    /**
     * Deletes reason rows with this name under this habit ID; habitId.toString needs a non-null
     * Integer, otherwise a NullPointerException is thrown.
     */
    public boolean deleteReason(String name, Integer habitId)
    {
        String tableName;
        long result;
        tableName = TABLE_NAME_REASON;

        result = getWritableDatabase().delete(tableName,
                TABLE_COLUMN_REASON_NAME + " = ? and " + TABLE_COLUMN_TABLE2_ID + " = ?",
                new String[] { name, habitId.toString() });

        return result != -1;
    }

    /**
     * Returns the distinct days with a REWARD 0 loss for the named habit as Dates at local
     * midnight; MONTH is 1-based in the table while GregorianCalendar wants 0 to 11, hence month -
     * 1, e.g. MONTH 4 becomes April.
     */
    public Set<Date> getLossDates(String habitName)
    {
        Date date;
        int month;
        int day;
        int year;
        Set<Date> result = new HashSet<>();
        SQLiteDatabase db = getReadableDatabase();
        String selectQuery = String.format("select distinct l.%s, l.%s, l.%s from %s l inner join %s h on l.%s = h.%s and l.%s = 0 where h.%s = ?",
                TABLE_COLUMN_LOSS_DAY,
                TABLE_COLUMN_LOSS_MONTH,
                TABLE_COLUMN_LOSS_YEAR,
                TABLE_NAME_LOSS,
                TABLE_NAME_HABITS,
                TABLE_COLUMN_TABLE2_ID,
                TABLE_COLUMN_HABITS_ID,
                TABLE_COLUMN_REWARD,
                TABLE_COLUMN_HABITS_NAME
        );
        Cursor cursor = db.rawQuery(
                selectQuery,
                new String[] {habitName});
        cursor.moveToFirst();
        while(!cursor.isAfterLast())
        {
             day = cursor.getInt(columnIndexOf(TABLE_COLUMN_LOSS_DAY, cursor));
             month = cursor.getInt(columnIndexOf(TABLE_COLUMN_LOSS_MONTH, cursor));
             year = cursor.getInt(columnIndexOf(TABLE_COLUMN_LOSS_YEAR, cursor));
             date = new GregorianCalendar(year, month - 1, day).getTime();
             result.add(date);
            cursor.moveToNext();
        }
        cursor.close();
        return result;
    }

    /**
     * Finds the row by oldHabit.name, so the update can rename the habit; every row sharing the
     * old name is changed.
     */
    public boolean updateHabit(Habit oldHabit, Habit newHabit)
    {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("NAME", newHabit.name);
        cv.put("DAY", newHabit.dayCount);
        cv.put("MONTH", newHabit.hourCount);
        cv.put("YEAR", newHabit.moneyAmount);
        cv.put("HOUR", newHabit.resetCount);
        cv.put("MINUTE", newHabit.rewardCount);
        cv.put("PURPOSE", newHabit.iconRes);
        long result = sqLiteDatabase.update(TABLE_NAME_HABITS, cv, "NAME = ?", new String[]{oldHabit.name});
        return result != -1;
    }
    /**
     * Removes all first_date rows of the habit, after which getHabitDateString and calculateDamage
     * fall back to the habit's own date.
     */
    public boolean deleteFirstDate(int habitId)
    {
        SQLiteDatabase db = getWritableDatabase();
        long result = db.delete(TABLE_NAME_FIRST_DATE, TABLE_COLUMN_TABLE2_ID + " = ?", new String[]{"" + habitId});
        return result != -1;
    }
    /**
     * Updates every first_date row of the habit found by habit.name; a habit without one gains
     * none, since update never inserts.
     */
    public void updateFirstDate(Habit habit)
    {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("DAY", habit.dayCount);
        cv.put("MONTH", habit.hourCount);
        cv.put("YEAR", habit.moneyAmount);
        cv.put("HOUR", habit.resetCount);
        cv.put("MINUTE", habit.rewardCount);
        sqLiteDatabase.update(TABLE_NAME_FIRST_DATE, cv, TABLE_COLUMN_TABLE2_ID + " = ?", new String[]{"" + getHabitId(habit.name)});
    }
    /**
     * Deletes by loss.id, so the Loss must come from a reader that passes the row ID, such as
     * getLossesForHabitFull or getLossesByName.
     */
    public boolean deleteLoss(Loss loss)
    {
        String tableName;
        long result;
        tableName = TABLE_NAME_LOSS;
        result = getWritableDatabase().delete(tableName, TABLE_COLUMN_LOSS_ID + " = ?", new String[] {loss.id + ""});
        return result != -1;
    }


    /**
     * Rewrites damage and date of the loss row with loss.id; its name, reward flag and habit link
     * stay as they were.
     */
    public void updateLoss(Loss loss, Double damage, int day, int month, int year) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(TABLE_COLUMN_LOSS_DAMAGE, damage);
        cv.put(TABLE_COLUMN_LOSS_DAY, day);

        cv.put(TABLE_COLUMN_LOSS_MONTH, month);
        cv.put(TABLE_COLUMN_LOSS_YEAR, year);

        db.update(TABLE_NAME_LOSS, cv, "ID = ?", new String[] {loss.id + ""});
    }
/**
 * Deletes rewards with this name under the habit resolved from habitName.
 */
public boolean deleteReward(String name, String habitName)
    {
        SQLiteDatabase db = getWritableDatabase();
        getHabitId(name);
        long result = db.delete(TABLE_NAME_REWARDS, "NAME = ? and ID_TABLE2=?", new String[] {name, getHabitId(habitName) + ""});
        return result != -1;
    }
   /**
    * Changes only DAMAGE of the loss row with loss.id.
    */
   public void updateLossDamage(Loss loss, Double damage) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(TABLE_COLUMN_LOSS_DAMAGE, damage);
        db.update(TABLE_NAME_LOSS, cv, "ID = ?", new String[] {loss.id + ""});
    }

 /**
  * Changes only DAMAGE of the reason row with item.id; records from getReasonsByName carry that
  * ID, while getReasonsForHabit and getReason build theirs without it.
  */
 public void updateReasonDamage(HabitRecord item, Double damage) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(TABLE_COLUMN_REASON_DAMAGE, damage);
        db.update(TABLE_NAME_REASON, cv, "ID = ?", new String[] {item.id + ""});
    }



    /**
     * Table and column names; several columns share the same text, such as "ID", "NAME" and "DAY",
     * which is why formatValue's one "NAME" case covers every table.
     */
    private static final String TABLE_NAME_ACHIEV = "achiev";

    private static final String TABLE_COLUMN_ACHIEV_ID_ACHIEV = "ID_ACHIEV";
    private static final String TABLE_COLUMN_ACHIEV_ID = "ID";

    private static final String TABLE_COLUMN_ACHIEV_GIVEN = "GIVEN";
    private static final String TABLE_NAME_FIRST_DATE = "first_date";

    private static final String TABLE_COLUMN_FIRST_DATE_DAY = "DAY";
    private static final String TABLE_COLUMN_FIRST_DATE_MONTH = "MONTH";

    private static final String TABLE_COLUMN_FIRST_DATE_HOUR = "HOUR";
    private static final String TABLE_COLUMN_FIRST_DATE_MINUTE = "MINUTE";

    private static final String TABLE_COLUMN_FIRST_DATE_YEAR = "YEAR";
    private static final String TABLE_COLUMN_FIRST_DATE_ID = "ID";

    /**
     * "RECIEVE" is the column's spelling in onCreate, so every query must use it as written.
     */
    private static final String TABLE_COLUMN_RECIEVE = "RECIEVE";
    /**
     * ID_TABLE2 is the column linking each child table to habits_table.ID.
     */
    private static final String TABLE_COLUMN_TABLE2_ID = "ID_TABLE2";
    private static final String TABLE_NAME_HABITS = "habits_table";

    private static final String TABLE_COLUMN_HABITS_NAME = "NAME";
    private static final String TABLE_COLUMN_HABITS_DAY = "DAY";

    private static final String TABLE_COLUMN_HABITS_MONTH = "MONTH";
    private static final String TABLE_COLUMN_HABITS_YEAR = "YEAR";

    private static final String TABLE_COLUMN_HABITS_HOUR = "HOUR";
    private static final String TABLE_COLUMN_HABITS_MINUTE = "MINUTE";

    private static final String TABLE_COLUMN_HABITS_PURPOSE = "PURPOSE";
    private static final String TABLE_COLUMN_HABITS_ID = "ID";

    private static final String TABLE_NAME_LOSS = "loss_table";
    private static final String TABLE_COLUMN_LOSS_DAY = "DAY";

    private static final String TABLE_COLUMN_LOSS_MONTH = "MONTH";
    private static final String TABLE_COLUMN_LOSS_YEAR = "YEAR";

    private static final String TABLE_COLUMN_LOSS_NAME = "NAME";
    private static final String TABLE_COLUMN_LOSS_DAMAGE = "DAMAGE";

    private static final String TABLE_COLUMN_LOSS_ID = "ID";
    /**
     * REWARD is the 0 or 1 loss flag that splits sum_loss from sum_reward_loss in calculateDamage.
     */
    private static final String TABLE_COLUMN_REWARD = "REWARD";
    private static final String TABLE_NAME_REASON = "reason_table";

    private static final String TABLE_COLUMN_REASON_NAME = "NAME";
    private static final String TABLE_COLUMN_REASON_DAMAGE = "DAMAGE";
    private static final String TABLE_COLUMN_REASON_ID = "ID";

    private static final String TABLE_NAME_REWARDS = "rewards";
    private static final String TABLE_COLUMN_REWARD_NAME = "NAME";
    private static final String TABLE_COLUMN_REWARD_MONEY = "MONEY";

    private static final String TABLE_COLUMN_REWARD_TIME = "TIME";
    private static final String TABLE_COLUMN_REWARD_ID = "ID";
}
