/*
 * Turns typed decimal text into a Double. A comma is treated as a point, and extra points are
 * removed by joining every part before the last into the integer part. Blank input, or input that
 * reduces to a single point, gives 0.0.
 */
package app.ui;

public abstract class NumberParser {
    // Commas count as decimal points; when there are several points, only the last one is kept.
    public static Double parseDecimal(String text) {
        Double result = 0.;
        // These checks run before trimming, but whitespace-only text still ends at 0.0 after the
        // trim and split below.
        if (text == null || "".equals(text) || ".".equals(text)) return result;
        text = text.replaceAll(",", ".").trim();
        String[] split = text.split("\\.");
        // Example: "1,234.5" becomes "1.234.5" and splits into [1, 234, 5], which rebuilds to
        // "1234.5".
        if(split.length > 2) {
            text = "";
            for (int i = 0; i < split.length; i++) {
                if (i == split.length - 1) text += "." + split[i];
                else text += split[i];
            }
            if (".".equals(text) || "".equals(text)) return result;
            result = Double.parseDouble(text);
        } else {
            if (".".equals(text) || "".equals(text)) return result;
            // Text that is not numeric, such as "abc", makes parseDouble throw a
            // NumberFormatException.
            result = Double.parseDouble(text);
        }
        return result;
    }
}
