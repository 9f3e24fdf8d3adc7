/*
 * Checks that parseDecimal reads a comma as the decimal mark, treats a point before it as
 * grouping, and gives 0 for empty input.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** NumberParser.parseDecimal: comma, several points, empty. */
public class LibraryPiecesTest {
    @Test
    public void parseDecimal() {
        assertEquals(1.5, NumberParser.parseDecimal("1,5"), 0);
        assertEquals(1234.5, NumberParser.parseDecimal("1.234,5"), 0);
        assertEquals(0, NumberParser.parseDecimal(""), 0);
    }
}
