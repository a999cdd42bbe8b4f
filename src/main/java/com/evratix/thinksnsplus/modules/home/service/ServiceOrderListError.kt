/*
 * Handles a failed service order list request by hiding the loading indicator and passing the
 * exception message to requestError.
 */
package com.evratix.thinksnsplus.modules.home.service

import com.evratix.baseproject.network.AppException

class ServiceOrderListError(private val outer: ServiceOrderListFlow) : (AppException) -> Unit {
    override fun invoke(exception: AppException) {
        outer.model.hideLoading()
        outer.model.requestError(exception.errorMsg)
    }
}
