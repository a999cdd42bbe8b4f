/*
 * Runs one service order list fetch. The request reads the filter values held here, and responses
 * or exceptions go to the result or error handler.
 */
package com.evratix.thinksnsplus.modules.home.service

import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import kotlinx.coroutines.flow.collectLatest

class ServiceOrderListFlow(
    val model: ServiceOrderModel,
    val status: String,
    val product: String,
    val perPage: Int,
    val lastId: Int,
    val description: String,
) {
    suspend operator fun invoke() {
        // Each helper gets this instance, so all of them share its model and filters.
        model.requestFlow(
            ServiceOrderListRequest(this)::invoke,
            ServiceOrderListError(this),
            showLoading = true
        ).collectLatest(ServiceOrderListResult(this)::invoke)
    }
}
