/*
 * Plain holder of a day, month, year, hour and minute tied to a habit id; the no-argument
 * constructor leaves every field at 0.
 */
package com.example.withoutbadhabits;

public class ProgressSnapshot {
    int day;
    int month;
    int year;

    int minute;
    int hour;
    int habitId;

    /**
     * Minute comes before hour in this parameter order.
     */
    public ProgressSnapshot(int day, int month, int year, int minute, int hour, int habitId){
        this.day = day;
        this.month = month;
        this.year = year;

        this.minute = minute;
        this.hour = hour;
        this.habitId = habitId;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public int getHabitId() {
        return habitId;
    }

    public ProgressSnapshot(){ }
}
