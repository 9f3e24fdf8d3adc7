/*
 * Serializable holder that pairs a habit name with an icon resource id and a done flag, all set
 * through the constructor.
 */
package com.example.withoutbadhabits;

import android.app.Activity;

import java.io.Serializable;

public class HabitAndIco extends Activity implements Serializable {
    public int iconRes;
    public String name;
    boolean done;

    public HabitAndIco(String name, int iconRes, boolean done) {
        this.name = name;
        this.iconRes = iconRes;
        this.done = done;
    }
}
