/*
 * Reads a double from a Number or from any other object's trimmed text, giving 0 when it will not
 * parse.
 */
package com.cynemex.base.utils;

public class ParseUtil {

    /**
     * A number or its text as a double; null or unreadable gives 0.
     */
    public static double parseDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            // Null becomes the text "null", which fails to parse and so gives 0; " 12.5 " parses
            // after the trim.
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
