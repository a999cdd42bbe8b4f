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
        onError = {
            showErrorTips(it.errorMsg)
        }
    ).collect {
        // Points come with no answer to show; only a refusal is told.
        if (it.code != 0) showErrorTips(it.msg)
    }
}
