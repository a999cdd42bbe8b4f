/*
 * Asks the repository to delete one report, then sets delSuc on success or shows an error tip.
 */
package com.evratix.thinksnsplus.modules.home.reportlist

import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import kotlinx.coroutines.flow.collect

/**
 * 删除报告
 * */
suspend fun ElnoRelVM.deleteReportFlow(
    id: String
) {
    requestFlow(
        request = {
            elnoRelRepository.deleteReport(id)
        },
        onError = {
            showErrorTips(it.errorMsg)
        }
    ).collect {
        // Only code 0 counts as success; any other code shows the reply's msg instead.
        if (it.code == 0) delSuc.value = true else showErrorTips(it.msg)
    }
}
