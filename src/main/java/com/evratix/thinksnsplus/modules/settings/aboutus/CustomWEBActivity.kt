package com.evratix.thinksnsplus.modules.settings.aboutus

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import com.us.evtavo.R
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.common.dagger.module.HttpClientModule
import okhttp3.HttpUrl

/**
 * A web page under the title bar: the "url" extra, titled with the "title" extra. Links open in the
 * same view. Web addresses go through the backend setting like every other request.
 */
class CustomWEBActivity : BaseToolBarActivity<BaseViewModel>(R.layout.activity_custom_web) {

    companion object {

        fun start(context: Context?, url: String?) {
            start(context, url, "")
        }

        fun start(context: Context?, url: String?, title: String?) {
            context ?: return
            val intent = Intent(context, CustomWEBActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /** type 0, the only kind the callers open, is a plain page. */
        fun start(context: Context?, url: String?, type: Int, title: String?) {
            start(context, url, title)
        }

        fun openUrl(context: Context?, url: String?, title: String?) {
            start(context, url, title)
        }
    }

    override fun setTitle(): String {
        return intent.getStringExtra("title") ?: ""
    }

    override fun init() {
        val webView = findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        val url = intent.getStringExtra("url") ?: return
        val httpUrl = HttpUrl.parse(url)
        webView.loadUrl(if (httpUrl != null) HttpClientModule.toBackend(httpUrl).toString() else url)
    }

    override fun onBackPressed() {
        val webView = findViewById<WebView>(R.id.web_view)
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
