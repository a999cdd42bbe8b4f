/*
 * Hosts ManualFragment in fl_content; the activity's view model is the plain BaseViewModel.
 */
package com.evratix.thinksnsplus.modules.manual

import android.content.Context
import android.content.Intent
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.us.evtavo.R

/** The product manuals (ManualFragment's grid); opened from the home page and the service tab. */
class ManualActivity : BaseToolBarActivity<BaseViewModel>(R.layout.activity_manual) {

    companion object {
        /**
         * Opens the screen with a plain Intent that carries no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ManualActivity::class.java))
        }
    }

    override fun setTitle(): String = getString(R.string.product_manual)

    override fun init() {
        // After recreation the restored fragment is reused, so a second grid is never stacked.
        if (supportFragmentManager.findFragmentById(R.id.fl_content) == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_content, ManualFragment()).commitNow()
        }
    }
}
