/*
 * Scales a byte count by 1024 until it is under 1024 or reaches TB, then formats the figure with
 * US symbols. It can also parse a figure back from text.
 */
package l;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Byte counts as a figure and a unit, e.g. 1536 as "1.5" and "KB". */
public class SizeFormat {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static String[] split(long size) {
        double value = size;
        int unit = 0;
        // Example: 5,000,000 bytes divides twice, to 4.77 with unit MB, which prints as "4.8".
        // Values beyond TB stay in TB.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // US symbols keep the decimal separator a dot in every locale, which is the form that
        // parse's Float.parseFloat accepts.
        String figure = new DecimalFormat(pattern((float) value), new DecimalFormatSymbols(Locale.US)).format(value);
        return new String[]{figure, UNITS[unit]};
    }

    public static String format(long size) {
        String[] parts = split(size);
        return parts[0] + parts[1];
    }

    /** One decimal below 100, none above. */
    public static String pattern(float value) {
        return value < 100 ? "0.0" : "0";
    }

    /** The figure of a size text, or -1 when it holds none. */
    public static float parse(String text) {
        try {
            // trim allows surrounding spaces, but a unit attached, as in "4.8MB", makes parsing
            // fail and return -1.
            return Float.parseFloat(text.trim());
        } catch (Exception e) {
            return -1;
        }
    }
}
