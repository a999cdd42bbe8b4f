/*
 * Sends a bug report via requestFlow and reports the outcome: a failure shows an error tip, and a
 * result sets submitResult.
 */
package com.evratix.thinksnsplus.modules.home.service

import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import kotlinx.coroutines.flow.collect

suspend fun SubmitBugViewModel.submitBugFlow(
    productId: Int,
    descript: String,
    content: String,
    contactWay: String
) {
    requestFlow({
        submitBugRequest(productId, descript, content, contactWay)
    }, {
        // The failure handler also hides loading, so the indicator clears however the request
        // ends.
        hideLoading()
        showErrorTips(it.errorMsg)
    })
        .collect {
            hideLoading()
            // Only a result code of 0 counts as a successful submission
            submitResult.value = it.code == 0
        }
}
