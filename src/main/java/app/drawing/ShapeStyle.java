/*
 * Holds the drawing inputs for one shape (path, viewport, label, bounds, text, clip bounds), each
 * null until set. The has* methods test for presence, and withClipBounds sets the clip rectangle
 * in place, returning this so calls can be chained.
 */
package app.drawing;

public class ShapeStyle {
    PathParser.PathData path = null;
    Viewport viewport = null;
    String label = null;
    Drawing.Bounds bounds = null;
    String text = null;
    Drawing.Bounds clipBounds = null;

    public ShapeStyle() {}

    /**
     * A path that is present but has a count of zero still reports no points.
     */
    public boolean hasPoints() { return path != null && path.count() > 0; }
    public boolean hasViewport() { return viewport != null; }
    public boolean hasLabel() { return label != null; }
    public boolean hasText() { return text != null; }
    public boolean hasBounds() { return bounds != null; }
    public boolean hasClipBounds() {return clipBounds != null;}

    public ShapeStyle withClipBounds(float left, float top, float right, float bottom) {
        clipBounds = new Drawing.Bounds(left, top, right, bottom);
        return this;
    }

    // Copies everything except the label.
    public ShapeStyle(ShapeStyle other) {
        // A null source leaves every field null, the same as the no-argument constructor.
        if(other == null) return;
        // Plain reference assignment, so the copy shares these objects with the source; changes to
        // a shared path or bounds show in both.
        path = other.path;
        viewport = other.viewport;
        bounds = other.bounds;
        text = other.text;
        clipBounds = other.clipBounds;
    }
}
