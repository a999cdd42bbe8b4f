/*
 * Shows one manual's content as HTML in a WebView. start passes the manual id as the "id" extra.
 * init reads that id and asks the view model for the detail in the current app language. The
 * observer set up in setObserver then renders the returned info's content.
 */
package com.evratix.thinksnsplus.modules.manual

import android.content.Context
import android.content.Intent
import android.webkit.WebView

import androidx.lifecycle.Observer

import com.us.evtavo.R
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.common.utils.multilanguage.MultiLanguageService

/**
 * 产品说明-------详情
 */
class ManualDetailActivity :
    BaseToolBarActivity<ManualDetailViewModel>(R.layout.activity_manual_detail) {


    companion object {
        fun start(context: Context, id: Int) {
            val intent = Intent(context, ManualDetailActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    override fun setTitle(): String {
        return "Instruction Details"
    }

    override fun init() {
        // If the "id" extra is missing, id 0 is sent to the view model.
        mViewModel.loadManualDetail(intent.getIntExtra("id", 0), MultiLanguageService.INSTANCE.currentLanguage)
    }

    override fun setObserver() {
        super.setObserver()
        mViewModel.getManualDetailLiveData().observeInActivity(this, Observer{
            val info = it.info
            // A response without info leaves the WebView unchanged.
            if (info != null) {
                // The HTML is loaded as inline data with a null base URL, so the content has no
                // page address to resolve relative links against.
                findViewById<WebView>(R.id.webView).loadDataWithBaseURL(
                    null,
                    info.content,
                    "text/html",
                    "utf-8",
                    null
                );
            }
        })
    }

    override fun needCenterLoadingDialog(): Boolean {
        return true
    }
}
