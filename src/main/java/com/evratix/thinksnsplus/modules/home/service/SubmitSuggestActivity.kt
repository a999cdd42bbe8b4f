/*
 * Collects a suggestion and passes it to SuggestViewModel.submitSuggestion after checking that a
 * product is chosen and the text is not empty. The product choices come from the view model's
 * productList, read directly when the picker opens. Only a true submit result is handled; on false
 * the screen stays as it is.
 */
package com.evratix.thinksnsplus.modules.home.service

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.thinksnsplus.dialog.BottomListDialog
import com.lxj.xpopup.XPopup
import com.us.evtavo.R
import org.simple.eventbus.EventBus

/**
 * Sends a suggestion: product, text and contact. Once sent, the suggestion list reloads
 * (EVENT_REFRESH_SUGGEST_LIST) and the screen closes.
 */
class SubmitSuggestActivity : BaseToolBarActivity<SuggestViewModel>(
    R.layout.activity_submit_suggest, intArrayOf(R.id.tv_product_name, R.id.btn_submit)
) {

    private var productId: Int? = null

    override fun setTitle(): String = getString(R.string.submit_suggestion)

    override fun needCenterLoadingDialog(): Boolean = true

    override fun init() {
        mViewModel.loadProductList()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_product_name -> {
                // If loadProductList has not finished, the picker shows whatever the list holds at
                // that moment.
                val products = mViewModel.productList.map { Pair<Int?, String?>(it.key, it.name) }
                XPopup.Builder(this).asCustom(BottomListDialog(this, getString(R.string.product), products) { key, name, _ ->
                    productId = key
                    findViewById<TextView>(R.id.tv_product_name).text = name
                }).show()
            }
            R.id.btn_submit -> {
                val content = findViewById<EditText>(R.id.et_content).text.toString().trim()
                when {
                    productId == null -> showToast(getString(R.string.choose_product))
                    // The contact field is optional and is trimmed like the text.
                    content.isEmpty() -> showToast(getString(R.string.suggest_fill_in))
                    else -> mViewModel.submitSuggestion(productId!!, content,
                        findViewById<EditText>(R.id.et_contact).text.toString().trim())
                }
            }
        }
    }

    override fun setObserver() {
        // Posting the event before finishing lets the suggestion list reload while this screen
        // closes.
        mViewModel.submitResult.observeInActivity(this, Observer {
            if (it) {
                EventBus.getDefault().post("", "EVENT_REFRESH_SUGGEST_LIST")
                finish()
            }
        })
    }
}
