package com.evratix.thinksnsplus.modules.home.reportlist

import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import kotlinx.coroutines.flow.collect

/**
 * 报告分享
 */
suspend fun ElnoRelVM.earnPointFirstShareFlow(
    id: Int
) {
    requestFlow(
        request = {
            elnoRelRepository.earnPointsForShare(2, id)
        },
        error = {
            showErrorTips(it.errorMsg)
        }
    ).collect {
        // This sets the same delSuc flag as deletion, so its observers also react to a successful
        // share.
        delSuc.value = true
    }
}
