/*
 * Viewport declares no fields or methods; it is an empty public class.
 */
package app.drawing;

public class Viewport {
}
