/*
 * Collects a bug report and hands it to SubmitBugViewModel, which holds the product list, the
 * picked photo paths and the submit result. The product picker reads the list loaded in init.
 * Photos picked in the gallery are appended to the view model's list. The submit button checks the
 * fields before calling submit. The screen reacts only to submitResult: true notifies the list and
 * finishes, false shows a toast and keeps the input for another try.
 */
package com.evratix.thinksnsplus.modules.home.service

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.baseproject.utils.picturelib.GlideEngine
import com.evratix.thinksnsplus.dialog.BottomListDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.lxj.xpopup.XPopup
import com.us.evtavo.R
import org.simple.eventbus.EventBus

/**
 * Reports a bug: product, title, description, contact and up to nine photos. A report sent asks
 * the bug list to reload (EVENT_REFRESH_BUG_LIST) and closes the screen.
 */
class SubmitBugActivity : BaseToolBarActivity<SubmitBugViewModel>(
    R.layout.activity_submit_bug, intArrayOf(R.id.tv_product_name, R.id.tv_add_photo, R.id.btn_submit)
) {

    /**
     * Key of the chosen product; it stays null until a choice is made and is checked before
     * submit.
     */
    private var productId: Int? = null

    override fun setTitle(): String = getString(R.string.submit_bug)

    override fun needCenterLoadingDialog(): Boolean = true

    override fun init() {
        mViewModel.loadProductList()
    }

    private fun text(id: Int) = findViewById<EditText>(id).text.toString().trim()

    override fun onClick(v: android.view.View) {
        when (v.id) {
            R.id.tv_product_name -> {
                // If the product list has not arrived yet, the dialog opens empty.
                val products = (mViewModel.productList.value ?: emptyList()).map { Pair<Int?, String?>(it.key, it.name) }
                XPopup.Builder(this).asCustom(BottomListDialog(this, getString(R.string.product), products) { key, name, _ ->
                    productId = key
                    findViewById<TextView>(R.id.tv_product_name).text = name
                }).show()
            }
            // The gallery allows only what is left of nine: with four photos already picked,
            // maxSelectNum gets 5.
            R.id.tv_add_photo -> PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(9 - mViewModel.photoPaths.size)
                .selectionMode(PictureConfig.MULTIPLE)
                .forResult(PictureConfig.CHOOSE_REQUEST)
            R.id.btn_submit -> when {
                productId == null -> showToast(getString(R.string.choose_product))
                // Title and content are required; the contact may be empty.
                text(R.id.et_title).isEmpty() || text(R.id.et_content).isEmpty() -> showToast(getString(R.string.bug_fill_in))
                else -> mViewModel.submit(productId!!, text(R.id.et_title), text(R.id.et_content), text(R.id.et_contact))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Picks are appended, so the count keeps growing across gallery visits; the Android Q
            // path is used when present and the plain path otherwise.
            PictureSelector.obtainMultipleResult(data).forEach {
                mViewModel.photoPaths.add(it.androidQToPath ?: it.path)
            }
            findViewById<TextView>(R.id.tv_photo_count).text = getString(R.string.photo_count, mViewModel.photoPaths.size)
        }
    }

    override fun setObserver() {
        mViewModel.submitResult.observe(this, Observer {
            if (it) {
                EventBus.getDefault().post("", "EVENT_REFRESH_BUG_LIST")
                finish()
            } else {
                showToast(getString(R.string.submit_failed))
            }
        })
    }
}
