/*
 * Checks how LabelInfo turns a title, subtitle and detail into a NamedValue.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.data.NamedValue;
import org.junit.Test;

/** LabelInfo: sanitized title, toNamedValue. */
public class LibraryPiecesTest {
    @Test
    public void labelBecomesNamedValue() {
        // Null subtitle and detail come out as empty strings, and the space in the title becomes
        // an underscore.
        NamedValue plain = new LabelInfo("Quit beer", null, null).toNamedValue();
        assertEquals("Quit_beer", plain.name);
        assertEquals("", plain.subtitle);
        assertEquals("", plain.detail);

        NamedValue full = new LabelInfo("Quit beer", "now", "d").toNamedValue();
        assertEquals("Quit_beer now", full.name);
        assertEquals("now", full.subtitle);
        assertEquals("d", full.detail);

        String longText = "a b".repeat(30);
        // "a b" repeated 30 times is 90 characters; after spaces become underscores only the first
        // 50 are kept as the title.
        assertEquals(longText.replace(" ", "_").substring(0, 50), new LabelInfo(longText, null, null).title);
        // A null title makes toNamedValue return null.
        assertNull(new LabelInfo(null, "x", "y").toNamedValue());
    }
}
