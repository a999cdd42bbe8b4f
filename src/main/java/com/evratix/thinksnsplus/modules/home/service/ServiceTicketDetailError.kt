/*
 * Handles a failed ticket detail request by hiding loading and showing the exception message with
 * showErrorTips.
 */
package com.evratix.thinksnsplus.modules.home.service

import com.evratix.baseproject.network.AppException

class ServiceTicketDetailError(private val outer: ServiceTicketDetailFlow): (AppException) -> Unit {
    override fun invoke(exception: AppException) {
        outer.model.hideLoading()
        outer.model.showErrorTips(exception.errorMsg)
    }
}
