/*
 * Fetches the product list via helpRepository, then hides loading and either shows the list or an
 * error tip.
 */
package com.evratix.thinksnsplus.modules.home.service

import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import kotlinx.coroutines.flow.collectLatest

suspend fun BugFeedbackListViewModel.loadProductList() {
    requestFlow({
        helpRepository.getProductList()
    }, {
        hideLoading()
        showErrorTips(it.errorMsg)
    }, false)
        .collectLatest {
            hideLoading()
            // A zero code is success; any other code shows the response message instead.
            if (it.code == 0) {
                showProductList(it.data.list)
            } else {
                showErrorTips(it.msg)
            }
        }
}
