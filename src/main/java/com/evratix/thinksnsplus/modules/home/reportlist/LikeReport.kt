/*
 * Extensions on ElnoRelVM for liking a report: likeFlow runs likeReport through requestFlow, which
 * shows loading, while onLikeError hides it and shows the error message on failure.
 */
package com.evratix.thinksnsplus.modules.home.reportlist

import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.baseproject.network.AppException
import kotlinx.coroutines.flow.collect

internal suspend fun ElnoRelVM.likeReport(id: String) = run {
    showLoading("")
    elnoRelRepository.likeReport(id)
}

internal fun ElnoRelVM.onLikeError(it: AppException) {
    hideLoading()
    showErrorTips(it.errorMsg)
}

/**
 * 点赞报告
 */
suspend fun ElnoRelVM.likeFlow(id: String, position: Int) {
    requestFlow(
        {
            likeReport(id)
        },
        {
            onLikeError(it)
        }
    ).collect {
        hideLoading()
        if (it.code == 0) {
            val map = HashMap<String, Int>()
            // state is 1 only when is_thumb equals 1; any other value, such as 2, becomes 0.
            map["state"] = if (it.data.is_thumb == 1) 1 else 0
            map["count"] = it.data.thumb_count
            map["position"] = position
            addLikeSuc.value = map
        }

    }
}
