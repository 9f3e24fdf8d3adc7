/*
 * PathData keeps a float array that starts empty, and count reports its length.
 */
package app.drawing;

public class PathParser {
    public static class PathData {
        float[] points = new float[0];

        public int count() { return points.length; }
    }
}
