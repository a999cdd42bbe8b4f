/*
 * On code 0, publishes the product data by casting productListLiveData to MutableLiveData; any
 * other code passes the message to showErrorTips.
 */
package com.evratix.thinksnsplus.modules.home.comment

import androidx.lifecycle.MutableLiveData
import com.evratix.common.bean.BaseResult
import com.evratix.thinksnsplus.data.beans.ProductBean

fun BaseCommentViewModel.getProductListResult(it: BaseResult<ProductBean>) {
    when (it.code) {
        0 -> {
            (productListLiveData as MutableLiveData<ProductBean>).value = it.data
        }

        else -> {
            showErrorTips(it.msg)
        }
    }
}
