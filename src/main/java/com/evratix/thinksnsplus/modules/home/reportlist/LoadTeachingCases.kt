/*
 * Loads teaching cases for one sn through requestFlow, handing the request and its errors to
 * teachingCasesRequest and onTeachingCasesError.
 */
package com.evratix.thinksnsplus.modules.home.reportlist

import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.common.base.TeachingCasesBean
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ElnoRelVM.loadTeachingCases(sn: String) {
    requestFlow(
        { teachingCasesRequest(sn) },
        { onTeachingCasesError(it) }
    ).collectLatest {
        hideLoading()
        if (it.code == 0) {
            // A non-zero code leaves the list unchanged.
            teachingCasesList.value = (it.data as TeachingCasesBean).list
        }
    }
}
