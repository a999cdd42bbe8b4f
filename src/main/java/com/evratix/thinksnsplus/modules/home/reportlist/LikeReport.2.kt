package com.evratix.thinksnsplus.modules.home.reportlist

import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import kotlinx.coroutines.flow.collect

/**
 * 点赞报告
 */

suspend fun ElnoRelVM.like(id: String, position: Int) {
    requestFlow(
        {
            repository.likeReport(id)

        },
        {
            hideLoading()
        }
    ).collect {
        hideLoading()
        if (it.code == 0) {
            val map = HashMap<String, Int>()
            // Any is_thumb other than 1 is reported as state 0, so observers only ever see 0 or 1.
            map["state"] = if (it.data.is_thumb == 1) 1 else 0
            map["count"] = it.data.thumb_count
            map["position"] = position
            addLikeSuc.value = map
        }

    }
}
