/*
 * Checks that StatisticHolder calls its listener once when set active, and not again when clear()
 * is followed by setActive(false).
 */
package com.example.withoutbadhabits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** StatisticHolder notifies its listener. */
public class LibraryPiecesTest {
    @Test
    public void holderNotifiesListener() {
        // A one-element array lets the lambda count calls, since captured locals must be
        // effectively final.
        int[] calls = {0};
        StatisticHolder holder = new StatisticHolder();
        holder.setListener(() -> calls[0]++);
        holder.setActive(true);
        assertTrue(holder.isActive());
        assertEquals(1, calls[0]);
        holder.clear();
        holder.setActive(false);
        assertEquals(1, calls[0]);
    }
}
