/*
 * One overload per boxed type, so reading a null field never throws on unboxing.
 */
package com.cynemex.base.utils;

/**
 * Boxed values from beans with null read as empty or zero.
 */
public class TypeUtil {

    public static String nullSafe(String value) {
        return value == null ? "" : value;
    }

    public static long nullSafe(Long value) {
        // A null Long gives 0 instead of a NullPointerException on unboxing.
        return value == null ? 0 : value;
    }

    public static int nullSafe(Integer value) {
        return value == null ? 0 : value;
    }

    public static double nullSafe(Double value) {
        return value == null ? 0 : value;
    }
}
