package com.evratix.thinksnsplus.modules.home.reportlist

import com.evratix.baseproject.network.AppException

internal suspend fun ElnoRelVM.likeReport(id: String) = run {
    showLoading("")
    repository.likeReport(id)
}

/**
 * Clears the loading that likeReport started, then shows the error message.
 */
internal fun ElnoRelVM.onLikeError(it: AppException) {
    hideLoading()
    showErrorTips(it.errorMsg)
}
