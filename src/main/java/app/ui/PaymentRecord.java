/*
 * Immutable: the three ints are stored as given, with no range check, and read back through plain
 * getters.
 */
package app.ui;

// A day, month and year on which a loss was counted.
public class PaymentRecord {
    private final int day, month, year;

    public PaymentRecord(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    public int getDay() { return day; }
    public int getMonth() { return month; }
    public int getYear() { return year; }
}
