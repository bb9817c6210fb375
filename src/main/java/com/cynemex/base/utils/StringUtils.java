/*
 * Null-tolerant string helpers: null reads as "", and other values pass through as text or are
 * trimmed.
 */
package com.cynemex.base.utils;

public class StringUtils {

    public static String nonNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * The text trimmed, "" for null.
     */
    public static String format(String value) {
        return nonNull(value).trim();
    }

    public static String valueOf(Object value) {
        // Non-null objects go through String.valueOf, so 12 gives "12".
        return value == null ? "" : String.valueOf(value);
    }
}
