/*
 * Drawing only nests Bounds, an immutable rectangle whose four float edges are kept as given, with
 * no check that left is below right or top below bottom.
 */
package app.drawing;

public class Drawing {
    public static class Bounds {
        public final float left, top, right, bottom;

        public Bounds(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
