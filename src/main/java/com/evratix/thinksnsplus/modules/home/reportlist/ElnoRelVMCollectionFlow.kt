/*
 * Requests a collection for one id; failures go to collectionError, and each result goes with the
 * caller's position to collectionCollect.
 */
package com.evratix.thinksnsplus.modules.home.reportlist

import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import kotlinx.coroutines.flow.collect

/**
 * 收藏
 * */
suspend fun ElnoRelVM.collectionFlow(id: String, position: Int) {
    requestFlow(
        request = { collectionRequest(id) },
        onError = { collectionError(msg = it) }
    ).collect {
        collectionCollect(position, it)
    }
}
