package com.evratix.common.utils;

import java.util.regex.Pattern;

public class RegexUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    private static final Pattern MOBILE = Pattern.compile("^\\+?[0-9]{6,15}$");

    public static boolean isEmail(CharSequence text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /** A phone number: 6 to 15 digits, with an optional leading +. */
    public static boolean isMobileExact(CharSequence text) {
        return text != null && MOBILE.matcher(text).matches();
    }
}
