package com.evratix.common.mysnackbar;

import android.graphics.Color;

/**
 * The kind of a TSnackbar message, which sets its background colour.
 */
public enum Prompt {
    SUCCESS(Color.parseColor("#2E7D32")),
    ERROR(Color.parseColor("#C62828"));

    private final int backgroundColor;

    Prompt(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
