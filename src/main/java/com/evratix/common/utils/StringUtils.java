package com.evratix.common.utils;

public class StringUtils {

    /** True for null, empty and blank text. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }
}
