/*
 * Holds one named record with an optional damage text and id, and is Serializable for Java
 * serialization. The constructors set different subsets of the fields, leaving the rest null or 0.
 */
package com.example.withoutbadhabits;

import java.io.Serializable;

public class HabitRecord implements Serializable {
    String name, damage;
    int id;
    public String getDamage() {
        return this.damage;
    }

    public String getName() {
        return this.name;
    }

    public HabitRecord(String habit_name, String damage) {
        this.name = habit_name;
        this.damage = damage;
    }

    public HabitRecord(String habit_name) {
        this.name = habit_name;
    }

    public HabitRecord() {
    }

    public HabitRecord(int id, String name, String damage){
        this.id = id;
        this.name = name;
        this.damage = damage;
    }
}
