/*
 * Checks ShapeStyle's copy constructor and its clip-bounds setter in a single test.
 */
package app.drawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** ShapeStyle: the copy keeps all but the label; clip bounds. */
public class LibraryPiecesTest {
    @Test
    public void copyDropsLabelAndClipBoundsAreSet() {
        ShapeStyle style = new ShapeStyle().withClipBounds(1, 2, 3, 4);
        style.path = new PathParser.PathData();
        style.viewport = new Viewport();
        style.bounds = new Drawing.Bounds(0, 0, 10, 10);
        style.text = "t";
        style.label = "l";

        // The copy holds the very same path, viewport, bounds and clip-bounds objects as the
        // source, as the assertSame calls require; only the label is not carried over.
        ShapeStyle copy = new ShapeStyle(style);
        assertSame(style.path, copy.path);
        assertSame(style.viewport, copy.viewport);
        assertSame(style.bounds, copy.bounds);
        assertSame(style.clipBounds, copy.clipBounds);
        assertEquals("t", copy.text);
        assertFalse(copy.hasLabel());
        assertTrue(copy.hasClipBounds());
        assertEquals(3, copy.clipBounds.right, 0);
        assertEquals(4, copy.clipBounds.bottom, 0);
        // withClipBounds returns the receiver itself, so calls can be chained, and afterwards the
        // copy's left edge reads 5.
        assertSame(copy, copy.withClipBounds(5, 6, 7, 8));
        assertEquals(5, copy.clipBounds.left, 0);
    }
}
