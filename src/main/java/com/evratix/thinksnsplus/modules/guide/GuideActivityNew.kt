/*
 * Opens HomeActivity and then finishes at once, both on first launch and when a new intent reaches
 * an existing instance. When the incoming intent has a "type" string extra, its whole extras
 * bundle is passed on to HomeActivity under the "firebase" key. Otherwise HomeActivity starts with
 * no extras.
 */
package com.evratix.thinksnsplus.modules.guide

import android.content.Intent
import com.us.evtavo.R
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.modules.home.main.HomeActivity

class GuideActivityNew : BaseToolBarActivity<BaseViewModel>(R.layout.fragment_guide_v2,intArrayOf(R.id.guide_banner,R.id.guide_text)) {

    /**
     * Starts true and is set to false once onNewIntent runs.
     */
    var isFirst:Boolean = true

    override fun init() {
        val sharePreferenceManager =  AppApplication.appComponent.component().serviceManager()
        sharePreferenceManager.chatInfoClient
        // Only a non-null "type" extra makes the extras get forwarded, and then the whole bundle
        // is passed, not just "type".
        if (intent?.getStringExtra("type") != null) {
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("firebase", this.intent!!.extras)
            startActivity(intent)
        } else {
            startActivity(Intent(this, HomeActivity::class.java))
        }
        // Removes this activity from the back stack, so pressing back in HomeActivity does not
        // return here.
        finish()
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        isFirst = false
        // Checks the newly delivered intent parameter rather than the one the activity was created
        // with.
        if (intent?.getStringExtra("type") != null) {
            val newIntent = Intent(this, HomeActivity::class.java)
            newIntent.putExtra("firebase", intent.extras)
            startActivity(newIntent)
        } else {
            startActivity(Intent(this, HomeActivity::class.java))
        }
        finish()
    }

    override fun setTitle(): String {
        return ""
    }

    override fun setShowToolbar(): Boolean {
        return false
    }
}
