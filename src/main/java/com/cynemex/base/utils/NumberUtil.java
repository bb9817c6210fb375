/*
 * Rounds doubles half up through BigDecimal and prints them with no trailing zeros and no
 * exponent.
 */
package com.cynemex.base.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtil {

    /**
     * At most two decimals, trailing zeros dropped: 1.5 gives "1.5", 15.0 gives "15".
     */
    public static String format(double value) {
        return format(value, 2);
    }

    /**
     * Rounded half up to the given decimals, trailing zeros dropped: 0.85 to 1 decimal gives "0.9".
     */
    public static String format(double value, int scale) {
        // BigDecimal.valueOf goes through the double's shortest decimal text, so 0.85 is rounded
        // as 0.85, not as the binary value just below it.
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros();
        // A negative scale, as when 100.00 strips to 1E+2, is set back to 0 so the output is
        // "100".
        return decimal.scale() < 0 ? decimal.setScale(0).toPlainString() : decimal.toPlainString();
    }

    public static int round(float value) {
        // Math.round rounds halves toward positive infinity: -1.5f gives -1.
        return Math.round(value);
    }

    public static double round(double value, int scale) {
        // The same half-up rounding as format but kept as a double: 2.345 to 2 places gives 2.35.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
