/*
 * When a report-info request fails, clears the loading state and then shows the error message as
 * tips.
 */
package com.evratix.thinksnsplus.modules.home.home

import com.evratix.baseproject.network.AppException

class ReportInfoErrorHandler(
        private val model: HomePageViewModel,
) {
    operator fun invoke(it: AppException) {
        model.hideLoading()
        model.showErrorTips(it.errorMsg)
    }
}
