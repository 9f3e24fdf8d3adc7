package com.example.withoutbadhabits;

import java.io.Serializable;

/**
 * Serializable, so any field added must also be serializable. Constructors leave unset fields at
 * their defaults: null strings and an id of 0.
 */
public class HabitRecord implements Serializable {
    String name, date;
    int id;
    public String getDate() {
        return this.date;
    }

    public String getName() {
        return this.name;
    }

    public HabitRecord(String habit_name, String date) {
        this.name = habit_name;
        this.date = date;
    }

    public HabitRecord(String habit_name) {
        this.name = habit_name;
    }

    public HabitRecord() {
    }

    public HabitRecord(int id, String name, String date){
        this.id = id;
        this.name = name;
        this.date = date;
    }
}
