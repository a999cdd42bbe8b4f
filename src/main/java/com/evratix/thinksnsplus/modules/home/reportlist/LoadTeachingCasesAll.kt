/*
 * Fetches teaching cases with no sn argument through requestFlow; loading shows before the
 * repository call, and the error path hides it and shows the message.
 */
package com.evratix.thinksnsplus.modules.home.reportlist

import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.common.base.TeachingCasesBean
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ElnoRelVM.loadTeachingCasesAll() {
    requestFlow(
        {
            showLoading("")
            elnoRelRepository.getTeachingCases()
        },
        {
            hideLoading()
            showErrorTips(it.errorMsg)
        }
    ).collectLatest {
        hideLoading()
        // Non-zero codes leave teachingCasesList unchanged.
        if (it.code == 0) {
            teachingCasesList.value = (it.data as TeachingCasesBean).list
        }
    }
}
