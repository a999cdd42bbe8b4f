package com.evratix.common.utils;

import android.app.Activity;
import android.view.View;

/**
 * Hides the soft keyboard of a screen, whichever of its views has it.
 */
public class SoftKeyboardUtils {

    public static void hide(Activity activity) {
        View focused = activity.getCurrentFocus();
        DeviceUtils.hideSoftKeyboard(activity, focused != null ? focused : activity.getWindow().getDecorView());
    }
}
