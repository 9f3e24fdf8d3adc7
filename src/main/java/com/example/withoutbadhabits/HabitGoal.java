/*
 * Holds one goal: a title, a current value, a limit and a done flag, plus an id. Each of the two
 * constructors fills a different subset, and unset fields keep Java's defaults.
 */
package com.example.withoutbadhabits;

public class HabitGoal {
    String title;
    double limit;
    double value;
    boolean done;
    int id;
    public boolean isDone() {
        return done;
    }

    public HabitGoal(int id, double value){
        this.id = id;
        this.value = value;
    }

    public HabitGoal(String title, double value, double limit, boolean done){
        this.title = title;
        this.value = value;
        this.limit = limit;
        this.done = done;
    }
}
