/*
 * Exercises HabitsDatabase directly on Robolectric's SQLite: habits with their reasons, first
 * dates, losses, rewards, achievements, and the export of every table as strings followed by
 * import. Some calls tie rows to a habit by the id from getHabitId, others by the habit name, and
 * the tests mix both to check they reach the same rows.
 */
package com.example.withoutbadhabits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data layer through HabitsDatabase on real SQLite. */
@RunWith(RobolectricTestRunner.class)
public class HabitsDatabaseTest {
    private final HabitsDatabase db = new HabitsDatabase(RuntimeEnvironment.getApplication());

    @Test
    public void habitWithReasonsIsReadBack() {
        assertTrue(db.insertHabit("Beer", 3, 4, 2024, 21, 45, 100));
        int id = db.getHabitId("Beer");
        // Damage is stored as a string, so 5.5 comes back as the text 5.5, and reasons are read
        // back in insertion order.
        db.insertReason("Money", "5.5", id);
        db.insertReason("Time", "2", id);

        ArrayList reasons = db.getReasonsForHabit(id);
        assertEquals(2, reasons.size());
        HabitRecord money = (HabitRecord) reasons.get(0);
        assertEquals("Money", money.getName());
        assertEquals("5.5", money.getDamage());
        assertEquals("2", db.getReason("Time", "Beer").getDamage());

        // getHabit and getHabits agree on every field: hour is resetCount, minute rewardCount
        Habit one = db.getHabit("Beer");
        Habit listed = (Habit) db.getHabits().get(0);
        for (Habit h : new Habit[] {one, listed}) {
            assertEquals(3, h.getDayCount());
            assertEquals(4, h.getHourCount());
            assertEquals(2024, h.getMoneyAmount());
            assertEquals(21, h.getResetCount());
            assertEquals(45, h.getRewardCount());
            assertEquals(100, h.getIconRes());
        }
    }

    @Test
    public void firstDateAndLossesBelongToTheirHabit() {
        db.insertHabit("Beer", 1, 1, 2024, 8, 0, 100);
        db.insertHabit("Cards", 5, 6, 2024, 9, 30, 100);
        int cards = db.getHabitId("Cards");
        assertFalse(db.hasFirstDate("Cards"));
        // Arguments are day, month, year, minute and hour, so 15 becomes the minute and 7 the hour
        // below.
        db.insertFirstDate(2, 3, 2023, 15, 7, "Cards");

        ProgressSnapshot first = db.getFirstDateForHabit("Cards");
        assertTrue(db.hasFirstDate("Cards"));
        assertFalse(db.hasFirstDate("Beer"));
        assertEquals(2, first.getDay());
        assertEquals(3, first.getMonth());
        assertEquals(2023, first.getYear());
        assertEquals(cards, first.getHabitId());
        assertEquals(7, first.hour);
        assertEquals(15, first.minute);

        // Only the loss with 0 in the fifth argument is listed, so two inserts give one loss and
        // one loss date; the stored month 6 matches month index 5 of the zero-based
        // GregorianCalendar.
        db.insertLoss(10, 6, 2024, "Money", 0, 12.5, "Cards");
        db.insertLoss(11, 6, 2024, "Money", 1, 40, "Cards");
        ArrayList losses = db.getLossesForHabit("Cards");
        assertEquals(1, losses.size());
        assertEquals(12.5, ((Loss) losses.get(0)).getAmount(), 1e-9);
        assertEquals(0, db.getLossesForHabit("Beer").size());
        assertEquals(1, db.getLossDates("Cards").size());
        assertTrue(db.getLossDates("Cards").contains(new GregorianCalendar(2024, 5, 10).getTime()));
    }

    @Test
    public void rewardsAreMarkedAndConverted() {
        db.insertHabit("Beer", 1, 1, 2024, 8, 0, 100);
        // Only one reward is returned by getRewardsWithMoney, and updating it changes the first
        // reward, Bike, so Walk with 0 in the second argument is left out; the third argument is
        // the limit.
        db.insertReward("Bike", 100, 5, "Beer");
        db.insertReward("Walk", 0, 2, "Beer");
        HabitGoal bike = (HabitGoal) db.getRewards("Beer").get(0);
        assertEquals("Bike", bike.title);
        assertEquals(5, bike.limit, 1e-9);
        assertFalse(bike.isDone());

        // Marking is by title and habit, so only Bike becomes done while Walk stays open.
        db.markRewardReceived("Bike", "Beer");
        assertTrue(((HabitGoal) db.getRewards("Beer").get(0)).isDone());
        assertFalse(((HabitGoal) db.getRewards("Beer").get(1)).isDone());

        ArrayList withMoney = db.getRewardsWithMoney();
        assertEquals(1, withMoney.size());
        db.updateRewardMoney((HabitGoal) withMoney.get(0), 250.0);
        assertEquals(250, ((HabitGoal) db.getRewards("Beer").get(0)).value, 1e-9);
    }

    @Test
    public void achievementsAreInsertedAndMarked() {
        db.insertAchievements();
        // All 25 achievements start ungiven; marking id 3 leaves 24.
        assertEquals(25, db.getUngivenAchievementIds().size());
        db.markAchievementGiven(3);
        assertTrue(db.isAchievementGiven(3));
        assertFalse(db.isAchievementGiven(4));
        assertEquals(24, db.getUngivenAchievementIds().size());
    }

    @Test
    public void tablesExportedAsStringsImportBack() {
        // The semicolon in the habit name checks that the string export and import keep such a
        // name whole.
        db.insertHabit("Beer;dark", 1, 2, 2024, 8, 0, 30);
        int id = db.getHabitId("Beer;dark");
        db.insertReason("Money", "5", id);
        db.insertLoss(3, 2, 2024, "Money", 0, 5, "Beer;dark");
        db.insertFirstDate(1, 1, 2024, 0, 8, "Beer;dark");
        db.insertReward("Bike", 100, 0, "Beer;dark");
        db.insertAchievements();
        db.markAchievementGiven(0);
        Map<HabitsDatabase.TableName, ArrayList> saved = export();

        // Rows and marks added after the export must be gone after importData, so the import
        // replaces the tables rather than merging into them.
        db.insertHabit("Cards", 1, 1, 2024, 8, 0, 100);
        db.insertReason("Time", "1", db.getHabitId("Cards"));
        db.markAchievementGiven(1);
        db.importData(new HashMap<>(saved));

        assertEquals(saved, export());
        assertEquals(1, db.getHabits().size());
        assertEquals("Beer;dark", ((Habit) db.getHabits().get(0)).getName());
    }

    /**
     * Collects the string lists of all six tables keyed by TableName, so two exports compare equal
     * only when every table holds the same rows in the same order.
     */
    private Map<HabitsDatabase.TableName, ArrayList> export() {
        Map<HabitsDatabase.TableName, ArrayList> m = new HashMap<>();
        m.put(HabitsDatabase.TableName.HABITS_TABLE, db.getHabitStrings());
        m.put(HabitsDatabase.TableName.REASON_TABLE, db.getReasonStrings());
        m.put(HabitsDatabase.TableName.LOSS_TABLE, db.getLossStrings());
        m.put(HabitsDatabase.TableName.FIRST_DATE, db.getFirstDateStrings());
        m.put(HabitsDatabase.TableName.REWARDS_TABLE, db.getRewardStrings());
        m.put(HabitsDatabase.TableName.ACHIEV_TABLE, db.getAchievementStrings());
        return m;
    }
}
