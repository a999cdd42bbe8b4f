/*
 * Ends loading, then either shows the response message as an error or publishes the report data to
 * commentInfo.
 */
package com.evratix.thinksnsplus.modules.home.home

import com.evratix.common.bean.BaseResult
import com.evratix.thinksnsplus.data.beans.ReportInfoBean

class ReportInfoResultHandler(
        private val model: HomePageViewModel,
) {
    suspend operator fun invoke(result: BaseResult<ReportInfoBean>) {
        model.hideLoading()
        // code 0 marks a successful response
        if (result.code != 0 || result.data == null) {
            model.showErrorTips(result.msg)
        } else {
            model.commentInfo.value = result.data
        }
    }
}
