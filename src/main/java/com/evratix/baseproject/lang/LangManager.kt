package com.evratix.baseproject.lang

import java.util.Locale

/** The app's language and country, as the device's locale gives them (e.g. "en", "US"). */
object LangManager {
    @JvmStatic
    fun getLanguage(): String = Locale.getDefault().language

    @JvmStatic
    fun getCountry(): String = Locale.getDefault().country
}
