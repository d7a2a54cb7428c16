/*
 * Converts dp to whole pixels; adding 0.5 rounds, so 10 dp at density 2.75 gives 28.
 */
package com.talrera.util;

import android.content.Context;

public class ALDisplayMetricsManager {
    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
