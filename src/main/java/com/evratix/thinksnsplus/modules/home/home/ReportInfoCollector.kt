/*
 * Fetches report info for one id through requestFlow. Failures go to ReportInfoErrorHandler and
 * each result goes to ReportInfoResultHandler.
 */
package com.evratix.thinksnsplus.modules.home.home

import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import kotlinx.coroutines.flow.collectLatest

class ReportInfoCollector(
        private val model: HomePageViewModel,
        private val id: Int
) {

    suspend operator fun invoke() {
        model.requestFlow(
                ReportInfoRequest(model, id)::invoke,
                ReportInfoErrorHandler(model)::invoke,
                true
        ).collectLatest {
            // collectLatest cancels this handler if a newer result arrives before it finishes.
            ReportInfoResultHandler(model).invoke(it)
        }

    }
}
