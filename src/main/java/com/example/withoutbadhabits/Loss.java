package com.example.withoutbadhabits;

/**
 * One loss_table row: b, c, d = day, month, year; e = name; f = reward flag (1 for a reward);
 * g = amount. The (id, g) constructor leaves the other fields at their defaults.
 */
public class Loss {
    int b, c, d;
    String e;
    int f;
    double g;
    int id;
    int habitId;
    public int getDay() {
        return b;
    }

    public int getMonth() {
        return c;
    }

    public int getYear() {
        return d;
    }

    public int getType() {
        return f;
    }

    public double getAmount() {
        return g;
    }

    public Loss(int id, double g){
        this.id = id;
        this.g = g;
    }

    public Loss(int b, int c, int d, String e, int f, double g, int habitId){
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.habitId = habitId;
    }

    public Loss(int id, int b, int c, int d, String e, int f, double g, int habitId){
        this(b, c, d, e, f, g, habitId);
        this.id = id;
    }
}
