/*
 * Shows a remote equipment page inside a WebView, with a progress bar that tracks the load. All
 * setup happens in initViewOver: it finds the views, reads the "sn" argument passed through
 * newInstance, applies the WebView settings, and loads a URL that carries sn and the current
 * language. The client assigned after the load call then drives the progress bar until loading
 * reaches 100.
 */
package app.gallery.mode

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.us.evtavo.R
import com.evratix.baseproject.baselib.base.BaseFragment
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.utils.LanguageUtils
import com.evratix.common.dagger.module.HttpClientModule
import okhttp3.HttpUrl

class ModelCoverageFragment : BaseFragment<BaseViewModel>(R.layout.fragment_model_coverage) {
    lateinit var mProgressBar: ProgressBar
    lateinit var mWebView: WebView
    var sn = ""

    companion object {
        /**
         * The bundle becomes the fragment's arguments, and initViewOver later reads its "sn"
         * string from them.
         */
        fun newInstance(bundle: Bundle): ModelCoverageFragment {
            val fragment = ModelCoverageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun init(view: View?, savedInstanceState: Bundle?) {
    }

    /**
     * All view setup lives here rather than in init, so the lateinit views can only be used after
     * this has run.
     */
    override fun initViewOver() {
        super.initViewOver()
        mProgressBar = findViewById(com.launch.core.R.id.pb_bar) as ProgressBar
        mWebView = findViewById(com.launch.core.R.id.wv_about_us) as WebView
        // A missing "sn" argument becomes an empty string.
        sn = arguments?.getString("sn") ?: ""
        mWebView.webChromeClient = WebChromeClient()
        mWebView.webViewClient = WebViewClient()
        //支持 JS
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.useWideViewPort = true
        mWebView.settings.loadWithOverviewMode = true
        mWebView.settings.javaScriptCanOpenWindowsAutomatically = true

        //设置渲染优先级
        mWebView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        mWebView.settings.setSupportZoom(true)
        //设置缩放按钮
        mWebView.settings.builtInZoomControls = true
        // Images load automatically from API 19 upward; on older versions they are not loaded
        // automatically.
        if (Build.VERSION.SDK_INT >= 19) {
            mWebView.settings.loadsImagesAutomatically = true
        } else {
            mWebView.settings.loadsImagesAutomatically = false
        }
        //其他的一些设置
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW // the https page loads nothing over plain http
        }
        mWebView.settings.allowFileAccess = true // 设置允许访问文件数据
        mWebView.settings.setPluginState(WebSettings.PluginState.ON)
        // 开启 DOM storage API 功能
        mWebView.settings.domStorageEnabled = true
        // 不使用缓存
        mWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // sn and the language go into the query as they are, so an absent sn gives "sn=" with
        // nothing after it; the URL returned by toBackend is the one loaded.
        mWebView.loadUrl(HttpClientModule.toBackend(HttpUrl.get("https://h5.vendor.example/equipment/all?theme=thinkbay&sn=$sn&lang=${LanguageUtils.getLanguage()}")).toString())
        // This client is assigned after loadUrl and replaces the plain one set earlier, so
        // progress reports for the page reach this one.
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // For example, a report of 45 shows the bar at 45, and the final 100 hides it; the
                // bar comes back if a later load reports less.
                if (newProgress == 100) {
                    if (mProgressBar.isShown) {
                        mProgressBar.visibility = View.GONE
                    }
                } else {
                    mProgressBar.visibility = View.VISIBLE
                    mProgressBar.progress = newProgress
                }
            }

            override fun onReceivedTitle(view: WebView, title: String) {
            }

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: WebChromeClient.FileChooserParams
            ): Boolean {
                // No chooser here: false lets the page's file input end with no file instead of waiting.
                return false
            }
        }
    }

    override fun lazyLoadData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
