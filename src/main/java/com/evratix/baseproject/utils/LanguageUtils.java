package com.evratix.baseproject.utils;

import com.evratix.common.utils.multilanguage.MultiLanguageService;

/**
 * The code of the language the app shows, for page addresses.
 */
public class LanguageUtils {

    public static String getLanguage() {
        return MultiLanguageService.INSTANCE.getCurrentLanguage();
    }
}
