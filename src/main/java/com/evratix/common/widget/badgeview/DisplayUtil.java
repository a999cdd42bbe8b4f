/*
 * Converts dp to whole pixels using the screen density.
 */
package com.evratix.common.widget.badgeview;

import android.content.Context;

/**
 * Screen units.
 */
public class DisplayUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds the value: 3 dp at density 1.5 is 4.5, plus 0.5 is
        // 5.0, which gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
