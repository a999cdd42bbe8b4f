/*
 * Fetches report info for the given id from the view model's repository.
 */
package com.evratix.thinksnsplus.modules.home.home

class ReportInfoRequest(
        private val model: HomePageViewModel,
        private val id: Int
) {
    suspend operator fun invoke() = model.verifyCodeRepository.getReportInfo(id)
}
