package com.evratix.common.utils.multilanguage;

import java.util.Locale;

/**
 * The language the app shows, as the two-letter code the servers take (e.g. "en"): the default locale's,
 * which a language switch in the app sets.
 */
public enum MultiLanguageService {
    INSTANCE;

    public String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
