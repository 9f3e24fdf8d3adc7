/*
 * Immutable holder for three strings, name, subtitle and detail, stored exactly as passed with no
 * checks.
 */
package app.data;

public class NamedValue {
    public final String name;
    public final String subtitle;
    public final String detail;

    public NamedValue(String name, String subtitle, String detail) {
        this.name = name;
        this.subtitle = subtitle;
        this.detail = detail;
    }
}
