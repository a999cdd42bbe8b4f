/*
 * Checks two screens reached from the mine tab: About Us, whose buttons each open the web screen
 * with their agreement's URL, and the language list, where choosing a language saves it, applies
 * it to the app and restarts home.
 */
package com.evratix.thinksnsplus.modules.account

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evratix.baseproject.config.ApiConfig
import com.evratix.baseproject.utils.LanguageUtils
import com.evratix.common.utils.SharePreferenceUtils
import com.evratix.thinksnsplus.modules.home.changelanguage.ChangLanguageAdapter
import com.evratix.thinksnsplus.modules.home.changelanguage.ChangeLanguageActivity
import com.evratix.thinksnsplus.modules.home.main.HomeActivity
import com.evratix.thinksnsplus.modules.settings.aboutus.AboutUsActivity
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity
import com.us.evtavo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AboutAndLanguageTest : AccountTestBase() {

    /**
     * Applying a language changes the app's strings and the default locale, so each test ends back
     * in English for the next.
     */
    @After
    fun englishAgain() {
        ChangLanguageAdapter.applyLanguage(RuntimeEnvironment.getApplication(), "en")
    }

    @Test
    fun aboutUsOpensEachAgreementPage() {
        val about = openFromMine(R.string.about_us, AboutUsActivity::class.java)
        val pages = listOf(
            R.id.bt_user_agreement to ApiConfig.H5ApiConfig.USER_AGREEMENT,
            R.id.bt_privacy_clause to ApiConfig.H5ApiConfig.PRIVACY_POLICY,
            R.id.bt_service_terms to ApiConfig.H5ApiConfig.SERVICE_AGREEMENT,
            R.id.bt_community_terms to "https://agreements.example/agreement/app/en/am1.html")
        // nextStartedActivity takes each intent off the queue, so each pass sees only its own
        // button's launch.
        for ((button, url) in pages) {
            about.findViewById<View>(button).performClick()
            val web = shadowOf(about).nextStartedActivity
            assertEquals(CustomWEBActivity::class.java.name, web.component!!.className)
            assertEquals(url, web.getStringExtra("url"))
        }
    }

    @Test
    fun choosingALanguageKeepsAndAppliesIt() {
        val screen = openFromMine(R.string.language, ChangeLanguageActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerview)
        // Measuring and laying out by hand makes the list bind its rows, so the holder at position
        // 1 exists.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // Position 1 is German: the choice reaches LanguageUtils, the saved preference, the app's
        // strings, a fresh home screen and the default locale.
        assertEquals("de", LanguageUtils.getLanguage())
        assertEquals("de", SharePreferenceUtils.getString(screen, ChangLanguageAdapter.KEY_LANGUAGE))
        assertEquals("Sprache", RuntimeEnvironment.getApplication().getString(R.string.language))
        assertEquals(HomeActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals(Locale("de"), Locale.getDefault())
    }
}
