/*
 * Ends loading and reports a failed interactive message request through requestError.
 */
package com.evratix.thinksnsplus.modules.home.home

import com.evratix.baseproject.network.AppException

fun HomePageViewModel.handleInteractiveError(error: AppException) {
    hideLoading()
    requestError(error.errorMsg)
}
