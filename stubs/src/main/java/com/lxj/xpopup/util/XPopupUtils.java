// Stand-in for XPopup's util.XPopupUtils (com.lxj.xpopup, which no registry serves): dp to pixels.
package com.lxj.xpopup.util;

import android.content.Context;

public class XPopupUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
