/*
 * Gives a uniform float from min inclusive to max exclusive, drawn from one shared Random.
 */
package com.cynemex.base.utils;

import java.util.Random;

public class RandomUtil {

    private static final Random random = new Random();

    public static float nextFloat(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }
}
