package app.diag.cache

import android.content.Context
import android.content.SharedPreferences

/** Small texts the diagnosis screens keep between runs (the fault codes searched). */
class DiagCache private constructor(context: Context) {

    private val prefs: SharedPreferences = context.applicationContext.getSharedPreferences("diag_cache", Context.MODE_PRIVATE)

    fun getString(key: String): String? = prefs.getString(key, null)

    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    companion object {
        /** A view of the one store (the preferences file "diag_cache"); nothing is held between calls. */
        @JvmStatic
        fun getInstance(context: Context): DiagCache = DiagCache(context)
    }
}
