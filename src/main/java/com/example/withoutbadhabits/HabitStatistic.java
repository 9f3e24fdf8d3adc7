/*
 * Builds the statistics list shown for one habit, with at most one HabitStatistic per StatType
 * value, from database queries and the current time. buildStatistics walks StatType in declaration
 * order, so the list runs hours, saved time, saved money, start date, resets and rewards. The two
 * saving entries appear only when the habit has a time or money reason. Each entry keeps a title
 * resource, an icon resource and an already formatted string value.
 */
package com.example.withoutbadhabits;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class HabitStatistic {
    /** Типы статистики привычки */
    public enum StatType {
        /**
         * Declaration order here sets the display order of the list that buildStatistics returns.
         */
        HOURS_WITHOUT_HABIT, SAVE_TIME, SAVE_MONEY, DATE_START, COUNT_RESET_TIMER, COUNT_GET_REWARDS
    }

    /** Тип отображаемой статистики (время без привычки/сэкономленные деньги/...) */
    private StatType type;
    /** Ресурс заголовка ячейки со статистической информацией */
    private int      titleRes;
    /** Ресурс иконки заголовка ячейки со статистической информацией */
    private int      iconRes;
    /** Значение статистической информации */
    private String   value;

    /**
     * value is stored as text, so numbers are formatted by buildStatistics before construction.
     */
    public HabitStatistic(StatType type, int titleRes, int iconRes, String value){
        this.type = type;
        this.titleRes = titleRes;
        this.iconRes = iconRes;

        this.value    = value;
    }

    /**
     * Фабрика, создающая список объектов 'HabitStatistic', описывающих статистику указанной привычки.
     * Возвращаемый список всегда содержит следующие статистические данные:
     *
     * <ol>
     *     <li>Время без привычки в часах</li>
     *     <li>Дата старта привычки</li>
     *     <li>Кол-во срывов</li>
     *     <li>Кол-во получений поощрений</li>
     * </ol>
     *
     * Кроме того, если у привычки есть причины, связанные со временем или с деньгами, список
     * содержит также:
     *
     * <ol>
     *     <li>Сэкономленное время</li>
     *     <li>Сэкономленную сумму</li>
     * </ol>
     *
     * @param habitName название привычки, статистика по которой извлекается вызывающей функцией
     * @return коллекцию объектов HabitStatistic с данными о переданной в функцию привычке
     */
    public static List buildStatistics(Context context, String habitName){
        // Both flags are read once, up front. They decide which saving entries appear and also the
        // divisor used for the reset count.
        HabitsDatabase habitsDb = new HabitsDatabase(context);
        boolean hasMoneyReason = habitsDb.hasReasonForKind(context, habitName, HabitsDatabase.ValueKind.MONEY);
        boolean hasTimeReason  = habitsDb.hasReasonForKind(context, habitName, HabitsDatabase.ValueKind.TIME);

        List<HabitStatistic> statistics = new ArrayList<>();

        for(StatType t : StatType.values())
            switch (t){
                case HOURS_WITHOUT_HABIT:{
                    // The current moment is rebuilt from its formatted day and hour-minute parts.
                    // The month is reduced by 1 because Calendar months count from 0, so "03"
                    // becomes 2.
                    Calendar c = new GregorianCalendar();
                    Date now = new Date();
                    SimpleDateFormat sdf_date = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                    SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    String date = sdf_date.format(now);
                    String time = sdf_time.format(now);
                    c.set(
                            MainActivity.getDatePart(date, "year"),
                            MainActivity.getDatePart(date, "month") - 1,
                            MainActivity.getDatePart(date, "day"),
                            MainActivity.getTimePart(time, "hour"),
                            MainActivity.getTimePart(time, "min")
                    );

                    Date currentDate = c.getTime();
                    // The start moment comes from the database for the same habit name, so the
                    // hours run from that start to now.
                    Date startDate = habitsDb.getHabitDate(habitName).getTime();
                    // hoursBetween yields a fractional value that is rounded to the nearest whole
                    // hour, so 47.6 hours shows as 48.
                    String hoursWithOutBadHabit = String.format("%s", (int)Math.round(MainActivity.hoursBetween(startDate, currentDate)));
                    statistics.add(
                        new HabitStatistic(
                            StatType.HOURS_WITHOUT_HABIT,
                            R.string.U0,
                            R.drawable.L,
                            hoursWithOutBadHabit
                        )
                    );
                    break;
                }

                // The start date text arrives already formatted from the database, unlike the
                // hours entry, which is computed here.
                case DATE_START:{
                    statistics.add(new HabitStatistic(
                            StatType.DATE_START,
                            R.string.Q,
                            R.drawable.E,
                            habitsDb.getHabitDateString(habitName)
                    ));
                    break;
                }

                case COUNT_RESET_TIMER:{
                    // число срывов делится на количество учитываемых видов ущерба
                    int have_sources = 0;
                    if(hasTimeReason) have_sources++;
                    if(hasMoneyReason) have_sources++;

                    // With no reason, losses of kind 'other' are counted as is. Otherwise losses
                    // of the two kinds named by R.string.O and R.string.P are counted and divided
                    // with integer division: with both reasons, 6 losses give 3 and 5 give 2.
                    String resetCount = have_sources == 0 
                            ? habitsDb.countLossesForHabit(habitName, "'other'") 
                            : String.format("%s", Integer.parseInt(
                                    habitsDb.countLossesForHabit(
                                            habitName,
                                            String.format("'%s', '%s'",
                                                    context.getString(R.string.O),
                                                    context.getString(R.string.P)
                                            )
                                    )
                                ) / have_sources
                            );

                    statistics.add(new HabitStatistic(
                            StatType.COUNT_RESET_TIMER,
                            R.string.K,
                            R.drawable.V,
                            resetCount
                    ));
                    break;
                }

                case COUNT_GET_REWARDS:{
                    statistics.add(new HabitStatistic(
                            StatType.COUNT_GET_REWARDS,
                            R.string.L,
                            R.drawable.P,
                            habitsDb.countRewardsForHabit(habitName)
                    ));
                    break;
                }

                case SAVE_MONEY:{
                    // Without a money reason this case adds nothing, and the list is one entry
                    // shorter.
                    if(hasMoneyReason) {
                        // The int damage total is turned into text by concatenating it with an
                        // empty string.
                        int savedMoney = habitsDb.calculateDamage(context, HabitsDatabase.ValueKind.MONEY, habitName);
                        statistics.add(new HabitStatistic(
                                StatType.SAVE_MONEY,
                                R.string.h1,
                                R.drawable.S,
                                savedMoney + ""
                        ));
                    }
                    break;
                }

                case SAVE_TIME:{
                    // Without a time reason this case adds nothing, so the saved-time row is
                    // absent.
                    if(hasTimeReason) {
                        int sparedTime = habitsDb.calculateDamage(context, HabitsDatabase.ValueKind.TIME, habitName);
                        statistics.add(new HabitStatistic(
                                StatType.SAVE_TIME,
                                R.string.N2,
                                R.drawable.H,
                                sparedTime + ""
                        ));
                    }
                    break;
                }
            }

            return statistics;
    }

    /** @return ресурсный идентификатор локализации названия статистического показателя */
    public int getTitleRes() {
        return titleRes;
    }

    /** @return ресурсный идентификатор иконки статистического показателя */
    public int getIconRes() {
        return iconRes;
    }

    /** @return значение статистического параметра */
    public String getValue() {
        return value;
    }
}
