package com.evratix.thinksnsplus.modules.home.changelanguage

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.us.evtavo.R
import com.evratix.baseproject.utils.LanguageUtils
import com.evratix.common.utils.SharePreferenceUtils
import com.evratix.thinksnsplus.modules.home.main.HomeActivity
import java.util.Locale

/**
 * The languages [data] (names) with their codes [ids] at the same index. Choosing one other than the
 * current keeps it, applies it, and opens the app again from its home screen.
 */
class ChangLanguageAdapter(private val data: List<String>, private val context: Context, private val ids: List<String>) :
    RecyclerView.Adapter<ChangLanguageAdapter.LanguageHolder>() {

    companion object {
        const val KEY_LANGUAGE = "app_language"

        /** Applies the language chosen earlier, if any (at the app's start). */
        fun applySavedLanguage(context: Context) {
            val code = SharePreferenceUtils.getString(context, KEY_LANGUAGE)
            if (!code.isNullOrEmpty()) {
                applyLanguage(context, code)
            }
        }

        /** Makes [code] the default locale and the locale of the app's resources. */
        fun applyLanguage(context: Context, code: String) {
            val locale = Locale(code)
            Locale.setDefault(locale)
            val resources = context.applicationContext.resources
            val config = Configuration(resources.configuration)
            config.setLocale(locale)
            resources.updateConfiguration(config, resources.displayMetrics)
        }
    }

    class LanguageHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageHolder =
        LanguageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_change_language, parent, false) as TextView)

    override fun onBindViewHolder(holder: LanguageHolder, position: Int) {
        holder.text.text = data[position]
        holder.text.isSelected = ids[position] == LanguageUtils.getLanguage()
        holder.text.setOnClickListener {
            val code = ids[holder.adapterPosition]
            if (code == LanguageUtils.getLanguage()) {
                return@setOnClickListener
            }
            SharePreferenceUtils.saveString(context, KEY_LANGUAGE, code)
            applyLanguage(context, code)
            context.startActivity(Intent(context, HomeActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }
}
