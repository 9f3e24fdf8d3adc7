/*
 * Holds a display title, subtitle and detail, normalizing only the title, and converts them into a
 * NamedValue. fullTitle joins the title and subtitle with a space. toNamedValue turns missing
 * parts into empty strings, and returns null when there is no title.
 */
package app.model;

import app.data.NamedValue;

public class LabelInfo {
    public final String title;
    public final String subtitle;
    public final String detail;

    public LabelInfo(String title, String subtitle, String detail) {
        // Only the title is sanitized; subtitle and detail are stored as given.
        this.title = sanitize(title);
        this.subtitle = subtitle;
        this.detail = detail;
    }

    public final String fullTitle() {
        // A null or empty subtitle leaves the title alone, so no trailing space is added.
        if (this.subtitle == null || this.subtitle.isEmpty()) {
            return this.title;
        }
        return this.title + " " + this.subtitle;
    }

    // Spaces become underscores and the result is capped at 50 characters.
    public final String sanitize(String text) {
        // For example, "Evening run" becomes "Evening_run". A title of 60 characters keeps its
        // first 50.
        if (text == null) {
            return null;
        }
        String clean = text.replace(" ", "_");
        return clean.length() > 50 ? clean.substring(0, 50) : clean;
    }

    public NamedValue toNamedValue() {
        // A null title gives no NamedValue at all. A null subtitle or detail becomes an empty
        // string.
        if (this.title == null) {
            return null;
        }
        return new NamedValue(
                fullTitle(),
                this.subtitle == null ? "" : this.subtitle,
                this.detail != null ? this.detail : ""
        );
    }
}
