/*
 * Ends loading and shows the message of a failed advertising request.
 */
package com.evratix.thinksnsplus.modules.home.home

import com.evratix.baseproject.network.AppException

fun HomePageViewModel.handleAdvertisingError(error: AppException) {
    hideLoading()
    showErrorTips(error.errorMsg)
}
