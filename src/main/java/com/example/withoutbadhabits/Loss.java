/*
 * Carries one loss row between the database and the chart and reward code: a date split into day,
 * month and year, a name, a type, an amount, an id and a habit id. The fields are package-private,
 * so classes in this package can read or set them directly. Getters exist only for the date parts,
 * the type and the amount.
 */
package com.example.withoutbadhabits;

/**
 * One loss_table row; type is 1 for a reward. The (id, amount) constructor leaves the other fields
 * at their defaults.
 */
public class Loss {
    /**
     * Months are 1-based, so buildChartData compares them against Calendar.MONTH plus one.
     */
    int day, month, year;
    String name;
    int type;
    double amount;
    int id;
    int habitId;
    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public int getType() {
        return type;
    }

    public double getAmount() {
        return amount;
    }

    public Loss(int id, double amount){
        this.id = id;
        this.amount = amount;
    }

    public Loss(int day, int month, int year, String name, int type, double amount, int habitId){
        this.day = day;
        this.month = month;
        this.year = year;
        this.name = name;
        this.type = type;
        this.amount = amount;
        this.habitId = habitId;
    }

    /**
     * The constructor delegates first, so the id is the only field this form sets beyond the
     * seven-argument one.
     */
    public Loss(int id, int day, int month, int year, String name, int type, double amount, int habitId){
        this(day, month, year, name, type, amount, habitId);
        this.id = id;
    }
}
