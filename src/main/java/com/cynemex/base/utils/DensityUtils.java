/*
 * Converts dp to pixels, with the added 0.5 rounding: 3 dp at density 2.75 gives 8.
 */
package com.cynemex.base.utils;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
