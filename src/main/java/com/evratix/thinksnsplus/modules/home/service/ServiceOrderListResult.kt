/*
 * Handles a service order list response by hiding loading, then publishing the data only when code
 * is 0, otherwise sending the server message to requestError.
 */
package com.evratix.thinksnsplus.modules.home.service

import com.evratix.common.bean.BaseResult
import com.evratix.thinksnsplus.data.beans.ServiceOrderBean

class ServiceOrderListResult(private val outer: ServiceOrderListFlow) {
    operator fun invoke(it: BaseResult<ServiceOrderBean>) {
        outer.model.hideLoading()
        when (it.code) {
            0 -> {
                outer.model.serviceOrderListLiveData().value = it.data
            }
            else -> outer.model.requestError(it.msg)
        }
    }
}
