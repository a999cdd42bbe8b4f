/*
 * Sends a like request for one item, then reports the outcome: the item id on success, an error
 * tip otherwise.
 */
package com.evratix.thinksnsplus.modules.home.service

import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import kotlinx.coroutines.flow.collectLatest

suspend fun BugFeedbackListViewModel.thumbRequest(dataId: Int, categoryId: Int) {
    requestFlow({
        evtaVoRepository.getLikeInfo(dataId, 3, 3, categoryId)
    }, {
        hideLoading()
        showErrorTips(it.errorMsg)
    }, true)
        .collectLatest {
            hideLoading()
            if (it.code == 0) { //成功
                // Emitting dataId lets observers identify the liked item.
                thumbResult.value = dataId
            } else {
                showErrorTips(it.msg)
            }
        }
}
