/*
 * Shows the About Us screen with four buttons, each opening a web page in CustomWEBActivity with a
 * localized title. The four button IDs are handed to the base toolbar activity. The activity
 * itself is the click listener and tells the buttons apart in onClick.
 */
package com.evratix.thinksnsplus.modules.settings.aboutus

import android.view.View
import com.us.evtavo.R
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.config.ApiConfig
import com.evratix.baseproject.model.widget.PreferencesManager
import com.evratix.baseproject.utils.LanguageUtils
import com.evratix.baseproject.widget.button.CombinationButton

/**
 *
 * @Describe 关于我们界面
 */
class AboutUsActivity :
BaseToolBarActivity<BaseViewModel>(R.layout.activity_about_us,
    intArrayOf(com.us.thinkcarbay.R.id.bt_privacy_clause, com.us.thinkcarbay.R.id.bt_service_terms, com.us.thinkcarbay.R.id.bt_community_terms, com.us.thinkcarbay.R.id.bt_user_agreement)), View.OnClickListener {
    override fun setTitle(): String {
        return getString(com.launch.core.R.string.about_us)
    }

    override fun init() {
        // Turns on the top divider line of the privacy clause button.
        findViewById<CombinationButton>(R.id.bt_privacy_clause).setTopLineVisible(View.VISIBLE)
    }

    override fun onClick(v: View) {
        // Each branch matches the clicked view by identity against a fresh findViewById lookup. It
        // then passes a page address constant from ApiConfig, 0 as the second argument, and the
        // page title.
        if (v == findViewById<CombinationButton>(R.id.bt_user_agreement)) {
            CustomWEBActivity.start(this, ApiConfig.H5ApiConfig.USER_AGREEMENT,
                0, getString(com.launch.core.R.string.user_agreement))
        } else if (v == findViewById<CombinationButton>(R.id.bt_privacy_clause)) {
            CustomWEBActivity.start(this, ApiConfig.H5ApiConfig.PRIVACY_POLICY,
                0, getString(com.launch.core.R.string.privacy_clause))
        } else if (v == findViewById<CombinationButton>(R.id.bt_service_terms)) {
            CustomWEBActivity.start(this, ApiConfig.H5ApiConfig.SERVICE_AGREEMENT,
                0, getString(com.launch.core.R.string.service_agreement))
        } else if (v == findViewById<CombinationButton>(R.id.bt_community_terms)) {
            val serialNo = PreferencesManager.getInstance(this).get("serialNo")
            // Unlike the other branches, this address is assembled at click time from the current
            // app language, so the community page follows the language setting.
            CustomWEBActivity.start(this, "https://agreements.example/agreement/app/" + LanguageUtils.getLanguage().toString() + "/am1.html",
                0, getString(com.launch.core.R.string.convention_title))
        }
    }

}
