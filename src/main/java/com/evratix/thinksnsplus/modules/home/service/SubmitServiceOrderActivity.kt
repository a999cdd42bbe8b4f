/*
 * Collects a service order and hands it to ServiceOrderModel, whose product list, photo list and
 * submit result drive the screen. The chosen product is kept as the key's text. Photos are stored
 * through ServiceOrderModel.getPhotoPaths. The submit button checks only the product and the
 * description. On success the caller gets RESULT_OK; on failure a toast appears and the input
 * stays.
 */
package com.evratix.thinksnsplus.modules.home.service

import android.content.Intent
import android.view.View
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

/**
 * A new service order: product, car, description, contact and photos (SubmitServiceOrderBlock
 * uploads them first). Once sent the screen closes with RESULT_OK.
 */
class SubmitServiceOrderActivity : BaseToolBarActivity<ServiceOrderModel>(
    R.layout.activity_submit_service_order, intArrayOf(R.id.tv_product_name, R.id.tv_add_photo, R.id.btn_submit)
) {

    /**
     * The product key as a string; a product whose key is null leaves this null, so the submit
     * check still asks for a product.
     */
    private var product: String? = null

    override fun setTitle(): String = getString(R.string.submit_service_order)

    override fun needCenterLoadingDialog(): Boolean = true

    override fun init() {
        mViewModel.loadProductList()
    }

    private fun text(id: Int) = findViewById<EditText>(id).text.toString().trim()

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_product_name -> {
                val products = (mViewModel.productList.value ?: emptyList()).map { Pair<Int?, String?>(it.key, it.name) }
                XPopup.Builder(this).asCustom(BottomListDialog(this, getString(R.string.product), products) { key, name, _ ->
                    product = key?.toString()
                    findViewById<TextView>(R.id.tv_product_name).text = name
                }).show()
            }
            R.id.tv_add_photo -> PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(9 - ServiceOrderModel.getPhotoPaths(mViewModel).size)
                .selectionMode(PictureConfig.MULTIPLE)
                .forResult(PictureConfig.CHOOSE_REQUEST)
            R.id.btn_submit -> when {
                product == null -> showToast(getString(R.string.choose_product))
                // Car brand, model, style and contact are passed as typed, empty or not; only the
                // description is required.
                text(R.id.et_content).isEmpty() -> showToast(getString(R.string.order_fill_in))
                else -> mViewModel.submitServiceOrder(product!!, text(R.id.et_car_brand), text(R.id.et_car_model),
                    text(R.id.et_car_style), text(R.id.et_content), text(R.id.et_contact))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Picked paths are added to the list from getPhotoPaths, preferring the Android Q
            // path, and the label then shows that list's new size.
            val photos = ServiceOrderModel.getPhotoPaths(mViewModel)
            PictureSelector.obtainMultipleResult(data).forEach { photos.add(it.androidQToPath ?: it.path) }
            findViewById<TextView>(R.id.tv_photo_count).text = getString(R.string.photo_count, photos.size)
        }
    }

    override fun setObserver() {
        mViewModel.getSubmitSuccess().observe(this, Observer {
            if (it) {
                // RESULT_OK tells the screen that started this one that an order was sent.
                setResult(RESULT_OK)
                finish()
            } else {
                showToast(getString(R.string.submit_failed))
            }
        })
    }
}
